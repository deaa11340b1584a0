package com.pelrara.town.tries;

import static com.pelrara.town.AppDriver.app;
import static com.pelrara.town.AppDriver.run;
import static com.pelrara.town.AppDriver.start;
import static com.pelrara.town.AppDriver.startServices;
import static com.pelrara.town.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;
import com.pelrara.town.AppDriver;
import com.pelrara.town.R;
import com.pelrara.town.ali.job.AliveJob;
import com.pelrara.town.api.ApiHelper;
import com.pelrara.town.clean.ResultActivity;
import com.pelrara.town.clean.VirusActivity;
import com.pelrara.town.notify.CSA;
import com.pelrara.town.notify.NotifyManager;
import com.pelrara.town.service.DefaultDownLoadService;
import com.pelrara.town.service.IconService;
import com.pelrara.town.utils.NotificationUtils;
import com.sdk.network.NetWorkManager;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Tries of the background parts: a system broadcast or a push message reaches the running app, the
 * posted notification is opened as a tap would, and the page it opens is shown.
 */
public final class BackgroundTries {
    /** The pages the tries showed, in order. */
    public static final List<Activity> SHOWN = new ArrayList<>();

    private BackgroundTries() {
    }

    /** The phone joins a Wi-Fi network while the user is in another app: the Wi-Fi page (wn). */
    public static void wifiConnected(Activity hub) throws Exception {
        leave(hub);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app().sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        run(7000);
        leave(show(openScene(), "scene-wifi"));
    }

    /** The charger is pulled out while the user is elsewhere: the unplug page. */
    public static void unplugged(Activity hub) throws Exception {
        leave(hub);
        app().sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        run(1000);
        leave(show(openScene(), "scene-unplug"));
    }

    /** A call is answered and ends: the call-ended page tells its length. */
    public static void callEnded(Activity hub) throws Exception {
        leave(hub);
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        // the call's times are read from the wall clock
        Thread.sleep(2000);
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        run(1000);
        leave(show(openScene(), "scene-call"));
    }

    /**
     * The screen goes off and the user unlocks the phone: the unlock page (un); the unlock restarts
     * the timed scenes, so a minute later the virus warning (vw) is posted; it leads on to the scan
     * (VirusActivity), which counts up and opens its result.
     */
    public static void userPresent(Activity hub) throws Exception {
        leave(hub);
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        run(1000);
        Activity unlock = openScene();
        show(unlock, "scene-unlock");
        unlock.findViewById(R.id.close).performClick();
        leave(unlock);
        later(50000);
        Activity warning = openScene();
        show(warning, "scene-warning");
        warning.findViewById(R.id.self_work).performClick();
        Activity scan = followTo(VirusActivity.class);
        run(2500);
        show(scan, "scene-scan");
        for (int i = 0; i < 100 && !scan.isFinishing(); i++) {
            run(100);
        }
        leave(show(followTo(ResultActivity.class), "scene-scan-result"));
    }

    /** An app is uninstalled: the package-removed page, whose button opens the phone clean. */
    public static void packageRemoved(Activity hub) throws Exception {
        leave(hub);
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED,
                Uri.parse("package:com.yu.mobilesafe")));
        run(500);
        Activity removed = openScene();
        show(removed, "scene-removed");
        removed.findViewById(R.id.clean_now).performClick();
        Activity clean = followTo(CSA.class);
        for (int i = 0; i < 100 && !clean.isFinishing(); i++) {
            run(100);
        }
        leave(show(followTo(ResultActivity.class), "scene-clean-result"));
    }

    /** Umeng delivers a push message shown with builder id 1; its notification opens the splash. */
    public static void push(Activity hub) throws Exception {
        Notification n = push(1);
        System.out.println("push notification -> " + shadowOf(n.contentIntent).getSavedIntent().getComponent());
        show(open(n), "push-splash");
    }

    /** Hands a push message with the given builder id to the app's Umeng message handler. */
    public static Notification push(int builderId) {
        UMessage msg = new UMessage();
        msg.builder_id = builderId;
        msg.title = "签到提醒";
        msg.text = "今天的金币还没领";
        msg.ticker = "推送" + builderId;
        PushAgent.getInstance(app()).getMessageHandler().handleMessage(app(), msg);
        for (Notification n : shadowOf(manager()).getAllNotifications()) {
            if (msg.ticker.equals(String.valueOf(n.tickerText))) {
                return n;
            }
        }
        return null;
    }

    /** Coins are earned: the money notification is posted again with the new money. */
    public static void refreshMoney(Activity hub) throws Exception {
        ApiHelper.getInstance(hub).obtailnGoldTypeNum(0, 2000, 0, 1);
        // app time must pass too: a pending layout holds the main thread's other messages
        for (int i = 0; i < 100 && !moneyText().startsWith("余额0.2元"); i++) {
            run(100);
            Thread.sleep(20);
        }
        System.out.println("money notification: " + moneyText());
        show(open(shadowOf(manager()).getNotification(IconService.FOREGROUND_NOTIFY_ID)), "money-open");
    }

    /** The update APK is downloaded from the backend and handed to the package installer. */
    public static void download(Activity hub) throws Exception {
        System.out.println("installer: " + download(hub, "bbf-update.apk"));
    }

    /** Starts the download service on a file of the backend; the installer intent, if one came. */
    public static Intent download(Context context, String file) throws Exception {
        context.startService(new Intent(context, DefaultDownLoadService.class)
                .putExtra(DefaultDownLoadService.URL, System.getProperty(NetWorkManager.BASE_URL_PROPERTY,
                        NetWorkManager.DEFAULT_BASE_URL) + "files/" + file)
                .putExtra(DefaultDownLoadService.FILE_NAME, file));
        startServices();
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = next(Intent.ACTION_VIEW, null)) != null, 10000);
        return found[0];
    }

    /** android-job runs the keep-alive job, which starts MonitorService again. */
    public static void keepAlive(Activity hub) throws Exception {
        System.out.println("alive job: " + runAliveJob() + ", starts " + shadowOf(app()).peekNextStartedService());
        startServices();
    }

    /** Runs the scheduled AliveJob as android-job's job service does when the system starts it. */
    public static Job.Result runAliveJob() {
        JobRequest request = JobManager.instance().getAllJobRequestsForTag(AliveJob.TAG).iterator().next();
        JobProxy.Common common = new JobProxy.Common(Robolectric.buildService(PlatformJobService.class).create().get(),
                new JobCat(AliveJob.class), request.getJobId());
        return common.executeJobRequest(common.getPendingRequest(true, true), null);
    }

    /**
     * The user goes to the home screen or another app: the activity is paused and stopped, and
     * some time passes.
     */
    public static void leave(Activity activity) throws ReflectiveOperationException {
        if (activity.isResumed()) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
        }
        later(10000);
    }

    /**
     * Lets app time pass. NotifyManager's 10-second throttle reads the wall clock, which app time
     * does not move (Robolectric fakes the clock of Android's classes only), so each second passed
     * is also taken off its last show time.
     */
    public static void later(long ms) throws ReflectiveOperationException {
        Field last = NotifyManager.class.getDeclaredField("lastShowTime");
        last.setAccessible(true);
        for (long t = 0; t < ms; t += 1000) {
            run(1000);
            last.setLong(null, last.getLong(null) - 1000);
        }
    }

    /** Opens the scene notification NotifyManager posted, as a tap on it would. */
    public static Activity openScene() throws Exception {
        return open(shadowOf(manager()).getNotification(NotificationUtils.SCENE_NOTIFY_ID));
    }

    public static Activity open(Notification n) throws Exception {
        Activity page = start(shadowOf(n.contentIntent).getSavedIntent());
        run(500);
        return page;
    }

    public static NotificationManager manager() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static String moneyText() {
        Notification n = shadowOf(manager()).getNotification(IconService.FOREGROUND_NOTIFY_ID);
        return n == null ? "" : n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** Starts the activity of the given class that the app asked for, passing over the others. */
    public static Activity followTo(Class<? extends Activity> c) throws Exception {
        Intent next = next(null, c.getName());
        Activity page = next == null ? null : start(next);
        run(500);
        return page;
    }

    /** The next activity intent the app started with this action or class, dropping the others. */
    public static Intent next(String action, String className) {
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (action != null ? action.equals(next.getAction())
                    : next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** Shows the page (texts printed, PNG saved) and keeps it in SHOWN. */
    private static Activity show(Activity page, String name) throws Exception {
        AppDriver.show(page, name);
        SHOWN.add(page);
        return page;
    }

    public static void phone(String state) {
        app().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        run(100);
    }
}
