/*
 * Checks the app's background behaviour from the triggers that set it off, asserting on what lands
 * in the shadow NotificationManager and on the pages the tries open. The Backend rule gives each
 * test its own backend replacement, and setUp resets static state before the test, since the app
 * is rebuilt per test but these fields are not. Tests drive the app through AppDriver and
 * BackgroundTries. scene() reads which page the scene notification would open, and page() and
 * assertPage() read back the activities recorded in BackgroundTries.SHOWN.
 */
package com.pelrara.town;

import static com.pelrara.town.AppDriver.app;
import static com.pelrara.town.AppDriver.hub;
import static com.pelrara.town.AppDriver.run;
import static com.pelrara.town.AppDriver.startServices;
import static com.pelrara.town.AppDriver.texts;
import static com.pelrara.town.AppDriver.waitFor;
import static com.pelrara.town.tries.BackgroundTries.later;
import static com.pelrara.town.tries.BackgroundTries.leave;
import static com.pelrara.town.tries.BackgroundTries.manager;
import static com.pelrara.town.tries.BackgroundTries.moneyText;
import static com.pelrara.town.tries.BackgroundTries.openScene;
import static com.pelrara.town.tries.BackgroundTries.phone;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.pelrara.town.ali.MonitorService;
import com.pelrara.town.ali.job.AliveJob;
import com.pelrara.town.clean.ResultActivity;
import com.pelrara.town.clean.VirusActivity;
import com.pelrara.town.config.AdCache;
import com.pelrara.town.config.SupportAction;
import com.pelrara.town.notify.NotifyManager;
import com.pelrara.town.notify.PackageRemoveActivity;
import com.pelrara.town.notify.PhoneOverNotifyActivity;
import com.pelrara.town.notify.UnplugNotifyActivity;
import com.pelrara.town.notify.un;
import com.pelrara.town.notify.vw;
import com.pelrara.town.notify.wn;
import com.pelrara.town.service.gettui.GeTuiIntentService;
import com.pelrara.town.service.gettui.GeTuiService;
import com.pelrara.town.tries.BackgroundTries;
import com.pelrara.town.utils.NotificationUtils;
import com.sdk.Sdk;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The background parts from their real triggers: system broadcasts to the running app's
 * MonitorService, a push message to the Umeng handler, android-job running the keep-alive job, the
 * money broadcast, the download service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class BackgroundTest {
    /**
     * Each test gets a fresh server on a free loopback port, with the app's base URL property set
     * before the test and cleared after it.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() throws Exception {
        // NotifyManager's and Sdk's state is static and outlives the app of an earlier test
        TestTownApplication.set(NotifyManager.class, "lastShowTime", 0L);
        // Zeroing phoneStartTime lets systemEventsPostScenesThatOpenTheirPages tell, through its
        // phoneStartTime > 0 check, that the call try recorded a start of its own.
        Sdk.isInApp = Sdk.isInMain = Sdk.isInSplash = false;
        NotifyManager.isPhoneStatus = false;
        NotifyManager.phoneStartTime = 0;
        // page() scans SHOWN, so pages left over from an earlier test could otherwise be found in
        // place of this test's.
        BackgroundTries.SHOWN.clear();
    }

    @Test
    public void hubPostsMoneyNotificationAndRefreshesIt() throws Exception {
        Activity hub = hub();
        startServices();
        run(6000);
        // the system refuses an app receiver registered without an export flag (targetSdk 34)
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        // Only this second call runs under the check, so it covers the services the app asked to
        // start after the first call and the six seconds of hub timers. The finally keeps the
        // property from reaching later tests.
        try {
            startServices();
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
        // The \d accepts a single digit, so the day count must be 0 to 9 for the match to pass.
        assertTrue(moneyText(), moneyText().matches("余额0.0元 再坚持\\d天可提现"));
        assertChannels();
        // the money service's foreground notification has its icon
        assertNotNull(shadowOf(manager()).getNotification(1).getSmallIcon());
        BackgroundTries.refreshMoney(hub);
        // startsWith pins only the new amount and leaves the rest of the line free.
        assertTrue(moneyText(), moneyText().startsWith("余额0.2元"));
    }

    @Test
    public void systemEventsPostScenesThatOpenTheirPages() throws Exception {
        Activity hub = hub();
        startServices();
        BackgroundTries.wifiConnected(hub);
        // each page shows the ad cached for its scene, and clears the notification
        assertPage(wn.class, "广告标题");
        // A null here shows that opening the wifi page removed the scene notification.
        assertNull(scene());
        BackgroundTries.callEnded(hub);
        // Integer division drops the part second: a start of 1000 ms and an end of 4500 ms give 3,
        // and the page must show exactly that whole-second count.
        long seconds = (NotifyManager.phoneEndTime - NotifyManager.phoneStartTime) / 1000;
        assertTrue(seconds >= 2 && NotifyManager.phoneStartTime > 0);
        assertPage(PhoneOverNotifyActivity.class, "本次通话 " + seconds + "秒");
        assertPage(PhoneOverNotifyActivity.class, "广告标题");
        BackgroundTries.packageRemoved(hub);
        assertPage(PackageRemoveActivity.class, "立即清理");
        assertPage(ResultActivity.class, "手机清理");
        BackgroundTries.userPresent(hub);
        assertPage(un.class, "广告标题");
        assertPage(vw.class, "立即处理");
        // the scan's final count is the result's
        assertPage(ResultActivity.class, "病毒查杀");
        // The result page must show the same clean_size text as the last VirusActivity the tries
        // recorded.
        assertPage(ResultActivity.class,
                ((TextView) page(VirusActivity.class).findViewById(R.id.clean_size)).getText().toString());
    }

    @Test
    public void scenesNeedNetworkAndKeepTenSecondsApart() throws Exception {
        // No activity is started, so the broadcasts reach only what startServices brought up.
        startServices();
        // The network in place before is kept so the same one can be restored below.
        NetworkInfo online = AppDriver.network(null);
        app().sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        run(1000);
        // While offline, the unplug broadcast posts no scene.
        assertNull(scene());
        AppDriver.network(online);
        app().sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        run(1000);
        assertEquals(UnplugNotifyActivity.class.getName(), scene());
        removed();
        // A removal within ten seconds of the unplug scene leaves that scene in place.
        assertEquals(UnplugNotifyActivity.class.getName(), scene());
        later(10000);
        // plugging in posts nothing, even past the throttle
        app().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        run(1000);
        assertEquals(UnplugNotifyActivity.class.getName(), scene());
        removed();
        // Once past the throttle, the same removal replaces the scene with the package-removed
        // page.
        assertEquals(PackageRemoveActivity.class.getName(), scene());
        // a type with no page opens the hub
        later(10000);
        // Type 99 is sent straight to notifyChange, without a broadcast.
        NotifyManager.notifyChange(app(), 99);
        run(1000);
        assertEquals(TabMainActivity.class.getName(), scene());
    }

    @Test
    public void callsHoldScenesAndScreenOffStopsTimedOnes() throws Exception {
        startServices();
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        removed();
        // While the phone is ringing, the removal posts no scene.
        assertNull(scene());
        // a call that only rang has no length
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        run(1000);
        assertEquals(PhoneOverNotifyActivity.class.getName(), scene());
        Activity call = openScene();
        assertTrue(texts(call).toString(), texts(call).toString().contains("本次通话 已结束"));
        leave(call);
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        later(1000);
        assertEquals(un.class.getName(), scene());
        // With the screen off, 61 seconds pass and un stays. After the next unlock the same wait
        // posts vw, so the timed change waits for the screen to be on.
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        later(61000);
        assertEquals(un.class.getName(), scene());
        app().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        later(61000);
        assertEquals(vw.class.getName(), scene());
    }

    @Test
    public void pushMessagesAndGetuiServices() throws Exception {
        // push(1) returns the notification built for the message, whose tap opens the splash
        // through an immutable PendingIntent.
        Notification custom = BackgroundTries.push(1);
        assertNotNull(custom.contentView);
        assertNotNull(manager().getNotificationChannel(custom.getChannelId()));
        assertTrue(shadowOf(custom.contentIntent).isImmutable());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(custom.contentIntent).getSavedIntent().getComponent().getClassName());
        // id 2 posts the app's own notification besides the default one
        assertNotNull(BackgroundTries.push(2));
        Notification own = shadowOf(manager()).getNotification(2);
        assertEquals("签到提醒", own.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("今天的金币还没领", own.extras.getString(Notification.EXTRA_TEXT));
        // Draining the started-service queue collects every service the two pushes asked for, in
        // any order.
        List<String> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app()).getNextStartedService()) != null) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.contains(GeTuiService.class.getName()));
        assertTrue(started.contains(GeTuiIntentService.class.getName()));
    }

    @Test
    public void aliveJobRunsThroughAndroidJobAndStartsMonitorService() throws Exception {
        // The alive job must already be scheduled as periodic when the app starts, before the test
        // does anything.
        assertTrue(JobManager.instance().getAllJobRequestsForTag(AliveJob.TAG).iterator().next().isPeriodic());
        // The empty loop drains earlier service starts, so the peek below sees the one the job
        // asked for.
        while (shadowOf(app()).getNextStartedService() != null) {
        }
        assertEquals(Job.Result.SUCCESS, BackgroundTries.runAliveJob());
        assertEquals(MonitorService.class.getName(), shadowOf(app()).peekNextStartedService().getComponent().getClassName());
        // it starts in the foreground, with its notification on an existing channel
        startServices();
        assertNotNull(shadowOf(manager()).getNotification(111));
        assertChannels();
        // it goes on polling the screen every ten seconds, and reports it once it is off
        Thread.sleep(1000);
        // waitFor gives up to 15 seconds of real time, more than one ten-second poll, for the
        // screen-off broadcast to be sent.
        shadowOf(app().getSystemService(PowerManager.class)).setIsInteractive(false);
        assertTrue(waitFor(() -> shadowOf(app()).getBroadcastIntents().stream()
                .anyMatch(i -> SupportAction.SCREEN_OFF_MY.equals(i.getAction())), 15000));
    }

    @Test
    public void wifiPageCloseShowsTheCachedVideo() throws Exception {
        // Loading the full-screen video ad first, with 500 ms of app time to finish, gives the
        // close button an ad to play.
        AdCache.getInstance().getFullVideoAdInfo(app());
        run(500);
        // The page is built directly rather than opened from a scene notification.
        wn page = Robolectric.buildActivity(wn.class).setup().get();
        page.findViewById(R.id.close).performClick();
        assertTrue(page.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("AdInfo").stream().anyMatch(l -> l.msg.equals("reward video plays")));
    }

    @Test
    public void downloadServiceSavesTheApkAndOpensTheInstaller() throws Exception {
        Intent install = BackgroundTries.download(app(), "bbf-update.apk");
        assertNotNull(install);
        Uri uri = install.getData();
        // The installer gets a FileProvider content URI with read permission granted, not a plain
        // file path.
        assertEquals("com.ming.bbf.fileprovider", uri.getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The saved file must match the stub server's file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/bbf-update.apk")),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "bbf-update.apk").toPath()));

        // an error answer is neither saved nor installed
        assertNull(BackgroundTries.download(app(), "missing.apk"));
        // No file is left behind by the failed download.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "missing.apk").exists());
    }

    /** The last page of this class a try showed. */
    private static Activity page(Class<? extends Activity> c) {
        Activity found = null;
        for (Activity a : BackgroundTries.SHOWN) {
            // Later entries overwrite earlier matches, so the last one shown wins. When none
            // matches, the result is null.
            found = c.isInstance(a) ? a : found;
        }
        return found;
    }

    private static void assertPage(Class<? extends Activity> c, String text) {
        List<String> texts = texts(page(c));
        for (String t : texts) {
            // A substring match on any shown text passes, so a label with extra words around it
            // still counts.
            if (t.contains(text)) {
                return;
            }
        }
        throw new AssertionError(c.getSimpleName() + " shows no " + text + ": " + texts);
    }

    private static void assertChannels() {
        for (Notification n : shadowOf(manager()).getAllNotifications()) {
            // The channel id is the failure message, naming the notification's missing channel.
            assertNotNull(n.getChannelId(), manager().getNotificationChannel(n.getChannelId()));
        }
    }

    /** The page the scene notification opens, or null when none is posted. */
    private static String scene() {
        Notification n = shadowOf(manager()).getNotification(NotificationUtils.SCENE_NOTIFY_ID);
        // The class name comes from the Intent saved in the notification's content PendingIntent,
        // so it is the page a tap would open.
        return n == null ? null : shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    private static void removed() {
        // The removal broadcast carries a package: URI, and one second of app time lets the
        // receiver post its scene.
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:com.yu.mobilesafe")));
        run(1000);
    }
}
