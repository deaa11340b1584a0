package com.pelrara.town.tries;

import static com.pelrara.town.AppDriver.app;
import static com.pelrara.town.AppDriver.follow;
import static com.pelrara.town.AppDriver.popup;
import static com.pelrara.town.AppDriver.run;
import static com.pelrara.town.AppDriver.show;
import static com.pelrara.town.AppDriver.until;
import static com.pelrara.town.AppDriver.view;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.pelrara.town.AppDriver;
import com.pelrara.town.R;
import com.pelrara.town.api.ApiHelper;
import com.pelrara.town.dao.HubDatabaseHelper;
import com.pelrara.town.dialog.ExitDialog;
import com.pelrara.town.dialog.FirstDialog;
import com.pelrara.town.dialog.GetGoldDialog;
import com.pelrara.town.dialog.InstallGetGoldDialog;
import com.pelrara.town.dialog.UpdateDialog;

import java.util.ArrayList;
import java.util.List;

/** The start and the hub's jobs (J1 to J10) as a user and the system drive them on the running hub. */
public final class HubTries {
    private HubTries() {
    }

    /** Taps 走路, 幸运, 打卡 and 首页 in turn; each tap shows its page. */
    public static void tabs(Activity hub) {
        for (int i : new int[] {1, 2, 3, 0}) {
            tab(hub, i);
        }
    }

    /** Presses Back until ExitDialog shows: popups on the hub close first. */
    public static void backToExit(Activity hub) {
        for (int i = 0; i < 5 && popup(hub, ExitDialog.class) == null; i++) {
            hub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            hub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            run(300);
        }
    }

    /** Taps 继续赚金币 on ExitDialog. */
    public static void continueApp(Activity hub) {
        popup(hub, ExitDialog.class).findViewById(R.id.ln_continue).performClick();
        run(300);
    }

    /** Home, then back to the app: the foreground-return ad page shows over the hub until its time is over. */
    public static void foregroundReturn(Activity hub) throws Exception {
        home();
        Activity ad = comeBack(hub);
        run(500);
        show(ad, "foreground-ad");
        run(4000);
    }

    /** On FirstDialog: ticks the agreement, opens the red envelope (a reward video), then taps 立即领取. */
    public static void claimFirstBonus(Activity hub) {
        View dialog = popup(hub, FirstDialog.class);
        ((CheckBox) dialog.findViewById(R.id.cb_check)).setChecked(true);
        dialog.findViewById(R.id.iv_open_bg).performClick();
        for (int i = 0; i < 40 && dialog.findViewById(R.id.rl_get).getVisibility() != View.VISIBLE; i++) {
            run(200);
        }
        dialog.findViewById(R.id.tv_start).performClick();
        run(500);
    }

    /** Taps 立即更新 on UpdateDialog; the download service runs until the package installer opens. */
    public static void update(Activity hub) throws Exception {
        popup(hub, UpdateDialog.class).findViewById(R.id.tv_update).performClick();
        AppDriver.startServices();
        until(() -> {
            Intent last = shadowOf(app()).peekNextStartedActivity();
            return last != null && "application/vnd.android.package-archive".equals(last.getType());
        }, 30000);
    }

    /** The user leaves for the package installer, installs the first listed app and comes back. */
    public static void installListedApp(Activity hub) throws Exception {
        home();
        PackageInfo p = new PackageInfo();
        p.packageName = "com.ming.walk.four";
        shadowOf(app().getPackageManager()).installPackage(p);
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + p.packageName)));
        run(100);
        comeBack(hub);
        run(4000);
    }

    /** Taps 领取奖励 on InstallGetGoldDialog. */
    public static void claimInstallGold(Activity hub) {
        popup(hub, InstallGetGoldDialog.class).findViewById(R.id.btn_double).performClick();
        run(500);
    }

    /** The coins the day's target still lacks are credited, as the app's reward dialogs credit them. */
    public static void reachTarget(Activity hub) throws Exception {
        HubDatabaseHelper db = HubDatabaseHelper.getInstance(hub);
        int target = db.getCurrentDayGoldRewardEntity().getTargetGold();
        ApiHelper.getInstance(hub).obtailnGoldTypeNum(9, target - db.todayGoldNum(), 1, 0);
        until(() -> db.todayGoldNum() >= target, 30000);
        until(() -> false, 1000);
    }

    /** A double-reward GetGoldDialog (as the tabs open it): after its burst, 翻倍 plays the reward video. */
    public static void goldVideo(Activity hub) {
        new GetGoldDialog(hub, 100, true, 9, 0).showDialog();
        run(2500);
        popup(hub, GetGoldDialog.class).findViewById(R.id.btn_double).performClick();
        run(4000);
    }

    /** Shows the activity the app started last (e.g. the interstitial after goldVideo). */
    public static void showStarted(Activity hub) throws Exception {
        Activity next = follow(hub);
        run(500);
        show(next, "started-" + next.getClass().getSimpleName());
    }

    /** The classes (or actions) of the activities started since the last look; the record of them is emptied. */
    public static List<String> started() {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        return names;
    }

    /** Taps the tab at index (0 首页, 1 走路, 2 幸运, 3 打卡). */
    public static void tab(Activity hub, int index) {
        ViewGroup tabs = view(hub, R.id.tab_container);
        ((ViewGroup) tabs.getChildAt(1)).getChildAt(index).performClick();
        run(1000);
    }

    /** Home: the system pauses and stops every started activity of the app. */
    public static void home() {
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        ActivityLifecycleMonitor monitor = ActivityLifecycleMonitorRegistry.getInstance();
        List<Activity> started = new ArrayList<>(monitor.getActivitiesInStage(Stage.RESUMED));
        started.addAll(monitor.getActivitiesInStage(Stage.PAUSED));
        started.addAll(monitor.getActivitiesInStage(Stage.STARTED));
        for (Activity a : started) {
            if (a.getApplication() == app()) {
                if (monitor.getLifecycleStageOf(a) == Stage.RESUMED) {
                    in.callActivityOnPause(a);
                }
                in.callActivityOnStop(a);
            }
        }
    }

    /** Back to the app: the activity is restarted and resumed; returns the activity it started then, if any. */
    public static Activity comeBack(Activity activity) throws Exception {
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnRestart(activity);
        in.callActivityOnStart(activity);
        in.callActivityOnResume(activity);
        return follow(activity);
    }
}
