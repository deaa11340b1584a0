package com.pelrara.town.tries;

import static com.pelrara.town.AppDriver.run;
import static com.pelrara.town.AppDriver.view;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelrara.town.AppDriver;
import com.pelrara.town.R;
import com.lxj.xpopup.core.CenterPopupView;

import org.robolectric.shadows.ShadowToast;

/** The Walk tab (J12) as a user uses it on the running hub. */
public final class WalkTries {
    /** The step counter's last reading (steps since boot); the day's first reading counts 0. */
    private static int reading = 20000;

    private WalkTries() {
    }

    /** Closes the open popups (the new-user one on a first start), then taps the second tab, "走路". */
    public static void open(Activity hub) {
        back(hub);
        ViewGroup tabs = view(hub, R.id.tab_container);
        ((ViewGroup) tabs.getChildAt(1)).getChildAt(1).performClick();
        run(500);
    }

    /** Opens the tab and walks 1500 steps (then closes what popped up meanwhile). */
    public static void walk(Activity hub) {
        open(hub);
        steps(1500);
        back(hub);
    }

    /** Walks n more steps: the step counter rises by n, and the step service's poll comes. */
    public static void steps(int n) {
        AppDriver.walk(reading);
        reading += n;
        AppDriver.walk(reading);
        run(3500);
    }

    /** Taps the first coin bubble and waits for the reward dialog's bomb to end. */
    public static void collectBubble(Activity hub) {
        open(hub);
        tapBubble(hub, 0);
        run(2500);
    }

    /** Taps the gift bubble (the second one). */
    public static void gift(Activity hub) {
        open(hub);
        tapBubble(hub, 1);
        run(500);
    }

    /**
     * Exchanges steps for coins until the exchange is refused (too few steps left), closing each
     * reward dialog; then walks 1500 steps and exchanges once more.
     */
    public static void exchange(Activity hub) {
        open(hub);
        for (int i = 0; i < 4 && tapExchange(hub); i++) {
            back(hub);
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        steps(1500);
        tapExchange(hub);
        run(2500);
    }

    /** Taps "兑换金币"; true when a reward dialog opened. */
    public static boolean tapExchange(Activity hub) {
        hub.findViewById(R.id.iv_change_icon).performClick();
        run(300);
        return top(hub) != null;
    }

    /** Taps "看视频" and lets the video play. */
    public static void watchVideo(Activity hub) {
        open(hub);
        hub.findViewById(R.id.ln_watch_video).performClick();
        run(3000);
    }


    /** The popup on top of the hub, or null. */
    public static CenterPopupView top(Activity hub) {
        ViewGroup decor = (ViewGroup) hub.getWindow().getDecorView();
        View last = decor.getChildAt(decor.getChildCount() - 1);
        return last instanceof CenterPopupView ? (CenterPopupView) last : null;
    }

    /**
     * Closes the open popups as a user does: a reward dialog with its close button once that is
     * enabled, any other with Back.
     */
    public static void back(Activity hub) {
        for (int i = 0; i < 5 && top(hub) != null; i++) {
            View close = top(hub).findViewById(R.id.img_close);
            if (close != null) {
                run(4000);
                close.performClick();
            } else {
                hub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                hub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            run(300);
        }
    }

    /** A finger on bubble i of the water view, at the place the view draws it. */
    public static void tapBubble(Activity hub, int i) {
        View water = view(hub, R.id.water_view);
        float[][] places = {{0.15f, 0.35f}, {0.38f, 0.7f}, {0.62f, 0.7f}, {0.85f, 0.35f}};
        float x = places[i][0] * water.getWidth();
        float y = places[i][1] * water.getHeight();
        long t = SystemClock.uptimeMillis();
        water.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        water.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
