package com.pelrara.town.tries;

import static com.pelrara.town.AppDriver.run;
import static com.pelrara.town.AppDriver.text;
import static com.pelrara.town.AppDriver.view;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.provider.CalendarContract.Calendars;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.core.CenterPopupView;
import com.pelrara.town.AppDriver;
import com.pelrara.town.R;
import com.pelrara.town.dialog.CalendarDialog;

import org.robolectric.fakes.BaseCursor;

/** The Clock tab (J13) as a user uses it on the running hub: taps on what the screen shows. */
public final class ClockTries {
    private ClockTries() {
    }

    /** Taps the fourth tab, "打卡". The first visit of the day signs in and shows the sign reward. */
    public static void open(Activity hub) throws Exception {
        ViewGroup tabs = view(hub, R.id.tab_container);
        tap(hub, ((ViewGroup) tabs.getChildAt(1)).getChildAt(3));
        run(3000);
    }

    /** On the sign reward: "收下奖励" plays the video; the paid dialog that follows is closed. */
    public static void sign(Activity hub) throws Exception {
        run(2000);
        tapOnTop(hub, R.id.btn_double);
        run(2500);
        close(hub);
    }

    /** Taps the first sign cell not signed yet: today's, or once today is signed the next day's. */
    public static void signCell(Activity hub) throws Exception {
        ViewGroup grid = view(hub, R.id.gv_sign);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (!text(grid.getChildAt(i), R.id.tv_sign_day_num).equals("已签到")) {
                tap(hub, grid.getChildAt(i));
                break;
            }
        }
        run(1000);
    }

    /**
     * On the reminder popup, taps its button that adds the reminders to the calendar. The phone's
     * calendar provider (Robolectric's resolver, which records the inserts) has one calendar, id 1.
     */
    public static void calendar(Activity hub) throws Exception {
        shadowOf(hub.getContentResolver()).setCursor(Calendars.CONTENT_URI, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public long getLong(int column) {
                return 1;
            }

            @Override
            public void close() {
            }
        });
        tapOnTop(hub, R.id.tv_start_calendar);
        run(500);
    }

    /** Claims the first daily task that shows "去领取" and closes its reward dialog. */
    public static void claimTask(Activity hub) throws Exception {
        ViewGroup rows = view(hub, R.id.ln_item_parent);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View status = rows.getChildAt(i).findViewById(R.id.ln_status);
            if (text(status, R.id.tv_status).equals("去领取")) {
                tap(hub, status);
                close(hub);
                show(status);
                return;
            }
        }
    }

    /** Opens the first red envelope that reads "可领取" and closes its reward dialog. */
    public static void openEnvelope(Activity hub) throws Exception {
        ViewGroup grid = view(hub, R.id.gv_red_envelopes);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (text(grid.getChildAt(i), R.id.tv_red_time).equals("可领取")) {
                tap(hub, grid.getChildAt(i));
                close(hub);
                return;
            }
        }
    }

    /** The user walks 6000 steps; the hub reads the step service every 3 s. */
    public static void walk(Activity hub) throws Exception {
        AppDriver.walk(1000);
        AppDriver.walk(7000);
        run(3500);
        show(view(hub, R.id.task_walk));
    }

    /** The reward dialog on top: its coins land after the bomb, then its close waits 3 s. */
    private static void close(Activity hub) throws Exception {
        run(6000);
        tapOnTop(hub, R.id.img_close);
        run(500);
    }

    /** Scrolls the view into sight, as the user does to look at it. */
    private static void show(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        run(100);
    }

    /** The popup shown on top of the screen, or null. */
    public static CenterPopupView top(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View last = decor.getChildAt(decor.getChildCount() - 1);
        return last instanceof CenterPopupView ? (CenterPopupView) last : null;
    }

    /** Taps a view of the popup on top, once the hub's offers are closed. */
    private static void tapOnTop(Activity hub, int id) {
        settle(hub);
        tap(hub, top(hub).findViewById(id));
    }

    /** The hub's own offers (new-user bonus, update, install) show at their times: Back closes them. */
    private static void settle(Activity activity) {
        while (top(activity) != null && top(activity).popupInfo.dismissOnBackPressed && !(top(activity) instanceof CalendarDialog)) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            run(300);
        }
    }

    /** A finger's tap on the screen where the view shows, scrolled into sight first. */
    public static void tap(Activity activity, View v) {
        show(v);
        settle(activity);
        AppDriver.tap(activity, v);
        run(100);
    }
}
