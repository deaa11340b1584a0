/*
 * Drives the running app under Robolectric through its hub screen, one test per job, against the
 * Backend rule, and checks popups, started activities, the clipboard, database rows and stored
 * preference state. The tests act on the app through AppDriver and HubTries. They read the app's
 * own greenDAO session by reflection so that records can be moved back by whole days, which forces
 * the date-dependent branches such as the streak day, the warning and the doubled reward. A test
 * that needs a reply settled before it asserts first calls inPlace. tearDown resets every RxJava
 * hook after each test.
 */
package com.pelrara.town.hub;

import static com.pelrara.town.AppDriver.answerPermissions;
import static com.pelrara.town.AppDriver.app;
import static com.pelrara.town.AppDriver.follow;
import static com.pelrara.town.AppDriver.hub;
import static com.pelrara.town.AppDriver.launch;
import static com.pelrara.town.AppDriver.popup;
import static com.pelrara.town.AppDriver.run;
import static com.pelrara.town.AppDriver.text;
import static com.pelrara.town.AppDriver.texts;
import static com.pelrara.town.AppDriver.until;
import static com.pelrara.town.AppDriver.view;
import static com.pelrara.town.tries.HubTries.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.locus.town.greendao.DaoSession;
import com.locus.town.greendao.GoldObtainLogEntiyDao;
import com.lxj.xpopup.core.CenterPopupView;
import com.pelrara.town.AdvertisementActivity;
import com.pelrara.town.AppDriver;
import com.pelrara.town.Backend;
import com.pelrara.town.DataBean.FirstOpenAppLogEntity;
import com.pelrara.town.DataBean.GoldObtainLogEntiy;
import com.pelrara.town.DataBean.GoldRewardEntity;
import com.pelrara.town.InterstitialActivity;
import com.pelrara.town.R;
import com.pelrara.town.TabMainActivity;
import com.pelrara.town.dao.HubDatabaseHelper;
import com.pelrara.town.dialog.ContinueDialog;
import com.pelrara.town.dialog.ExitDialog;
import com.pelrara.town.dialog.FirstDialog;
import com.pelrara.town.dialog.GetDoubleDialog;
import com.pelrara.town.dialog.InstallGetGoldDialog;
import com.pelrara.town.dialog.InstallRewardAppDialog;
import com.pelrara.town.dialog.UpdateDialog;
import com.pelrara.town.dialog.WarmDialog;
import com.pelrara.town.event.CheckInstallEvent;
import com.pelrara.town.event.DaoLiuEvent;
import com.pelrara.town.event.ObtailnGoldEvent;
import com.pelrara.town.helper.NumberHelper;
import com.pelrara.town.scManager;
import com.pelrara.town.tries.HubTries;
import com.sdk.network.NetWorkManager;
import com.today.step.lib.DateUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** The hub's jobs J2 to J10, each on the running app against the backend replacement, and the branches they rest on. */
@RunWith(RobolectricTestRunner.class)
public class HubJobsTest {
    /**
     * Each test gets its own backend replacement; a test swaps a single endpoint's reply through
     * backend.server.put with a JSON string.
     */
    @Rule
    public Backend backend = new Backend();
    /**
     * Filled by on only after a test registers this instance with EventBus, so it stays empty in
     * every test that never registers.
     */
    private final List<ObtailnGoldEvent> goldEvents = new ArrayList<>();

    /**
     * EventBus's default thread mode delivers on the posting thread, so an event is in the list as
     * soon as its post returns.
     */
    @Subscribe
    public void on(ObtailnGoldEvent event) {
        goldEvents.add(event);
    }

    /**
     * The first comeback covers the hub with the ad page, and the app reposts the sticky
     * DaoLiuEvent. A second comeback, this time from the ad page, must neither stack another page
     * nor post CheckInstallEvent. The ad page then closes by itself without starting anything, and
     * the original hub keeps running.
     */
    @Test
    public void comingBackFromTheBackgroundShowsTheAdPageOverTheSameScreenAndRechecksInstalls() throws Exception {
        Activity splash = launch();
        answerPermissions(splash, true);
        run(4000);
        Activity hub = follow(splash);
        assertFalse(started().contains(AdvertisementActivity.class.getName()));
        // removeStickyEvent returns the removed event or null, so this both waits for the hub's
        // sticky post and clears it, and the later non-null check can only pass on a fresh post.
        assertTrue(until(() -> EventBus.getDefault().removeStickyEvent(DaoLiuEvent.class) != null, 30000));

        HubTries.home();
        Activity ad = HubTries.comeBack(hub);
        assertTrue(ad instanceof AdvertisementActivity);
        assertNotNull(EventBus.getDefault().getStickyEvent(DaoLiuEvent.class));
        run(500);
        assertTrue(texts(ad).contains("广告"));

        // Cleared first, so the null check below proves the second comeback posted nothing.
        EventBus.getDefault().removeStickyEvent(CheckInstallEvent.class);
        HubTries.home();
        assertNull(HubTries.comeBack(ad));
        assertNull(EventBus.getDefault().getStickyEvent(CheckInstallEvent.class));

        // Gives the ad page time to run to its end. It must finish with no next activity, which
        // leaves the hub underneath.
        run(4000);
        assertTrue(ad.isFinishing());
        assertNull(shadowOf(ad).getNextStartedActivity());
        assertFalse(hub.isFinishing());
    }

    /**
     * The first open shows FirstDialog with 38888, and claiming it writes one gold log of type 0.
     * A reopen on the same day must show no dialog and award nothing. With the first day finished
     * yesterday, a reopen shows ContinueDialog for day 2. With the days finished three and two
     * days ago instead, WarmDialog shows and ContinueDialog does not.
     */
    @Test
    public void firstOpenBonusThenTheStreakDayOnALaterDayOrTheWarningAfterARollback() throws Exception {
        Activity hub = hub();
        FirstDialog first = waitPopup(hub, FirstDialog.class);
        assertEquals("38888", text(first, R.id.tv_number));
        HubTries.claimFirstBonus(hub);
        assertTrue(until(() -> logs(0).size() == 1 && logs(0).get(0).getGoldNum() == 38888, 30000));
        assertNull(popup(hub, FirstDialog.class));
        assertTrue(scManager.getInstance(app()).getFirstOpen());
        run(500);

        // From here io work runs inline, so the reopened hub's database reads finish before its
        // popups are checked.
        inPlace();
        // Registered only now, so the event from the claim above is not counted, and the empty
        // check proves a same-day reopen posts no gold.
        EventBus.getDefault().register(this);
        hub = reopen(hub);
        assertNull(popup(hub, FirstDialog.class));
        assertNull(popup(hub, ContinueDialog.class));
        assertNull(popup(hub, WarmDialog.class));
        assertTrue(goldEvents.isEmpty());

        List<GoldRewardEntity> days = dao().getGoldRewardEntityDao().queryBuilder().list();
        // Day one finished yesterday and the first-open log moved to yesterday: the reopened hub
        // sees a new day after one finished day, and the dialog reports the second day.
        finish(days.get(0), -1);
        openedYesterday();
        hub = reopen(hub);
        ContinueDialog streak = waitPopup(hub, ContinueDialog.class);
        assertEquals("恭喜您连续2天完成目标", text(streak, R.id.tv_continue_day));
        assertEquals("5天后可提现", text(streak, R.id.tv_after_day));

        // Day one finished three days ago and day two finished two days ago leave yesterday with
        // no finished day; the reopened hub must show WarmDialog rather than ContinueDialog.
        finish(days.get(0), -3);
        finish(days.get(1), -2);
        openedYesterday();
        hub = reopen(hub);
        assertNotNull(waitPopup(hub, WarmDialog.class));
        assertNull(popup(hub, ContinueDialog.class));
    }

    /**
     * Back pressed while FirstDialog is up dismisses it and opens ExitDialog with its leave
     * prompt; continuing closes ExitDialog and leaves the hub running.
     */
    @Test
    public void backOnTheHubOpensExitDialogAndContinueClosesIt() throws Exception {
        Activity hub = hub();
        waitPopup(hub, FirstDialog.class);
        HubTries.backToExit(hub);
        assertNull(popup(hub, FirstDialog.class));
        assertNotNull(popup(hub, ExitDialog.class));
        assertTrue(texts(hub).contains("今天的金币还没领完 确定要离开吗？"));
        HubTries.continueApp(hub);
        assertNull(popup(hub, ExitDialog.class));
        assertFalse(hub.isFinishing());
    }

    /**
     * setup takes the hub through create, start and resume. After 6000 ms it holds exactly one
     * PACKAGE_ADDED receiver and has unbound nothing. Destroy must unregister that receiver and
     * unbind one service connection.
     */
    @Test
    public void destroyedHubLetsGoOfItsPackageReceiverAndTheStepService() throws Exception {
        launch(); // and with it the system's part in binding the step service
        ActivityController<TabMainActivity> hub = Robolectric.buildActivity(TabMainActivity.class).setup();
        run(6000);
        assertEquals(1, packageReceivers());
        assertTrue(shadowOf(app()).getUnboundServiceConnections().isEmpty());
        hub.pause().stop().destroy();
        assertEquals(0, packageReceivers());
        assertEquals(1, shadowOf(app()).getUnboundServiceConnections().size());
    }

    /**
     * Counts every registered receiver whose filter includes ACTION_PACKAGE_ADDED, whatever else
     * it listens for. A second registration counts again, so the expected 1 also rules out
     * registering twice.
     */
    private static int packageReceivers() {
        int n = 0;
        for (ShadowApplication.Wrapper w : shadowOf(app()).getRegisteredReceivers()) {
            n += w.intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED) ? 1 : 0;
        }
        return n;
    }

    /**
     * The backend offers version 12. Clicking update downloads the apk into external storage under
     * the package_version name and opens the package installer on a content URI. A later reply of
     * version 11 must bring up no dialog.
     */
    @Test
    public void newerServerVersionOffersTheUpdateWhoseDownloadOpensThePackageInstaller() throws Exception {
        Activity hub = hub();
        run(5000);
        // checkUpdateInfo's request reaches the backend replacement and its reply comes back as an Update
        UpdateDialog dialog = waitPopup(hub, UpdateDialog.class);
        assertEquals("发现新版本 V12", text(dialog, R.id.tv_version));
        assertEquals("1. 修复已知问题\n2. 提升稳定性", text(dialog, R.id.tv_content));
        HubTries.update(hub);
        assertNull(popup(hub, UpdateDialog.class));
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.ming.bbf.fileprovider/external/com.ming.bbf_12.apk", install.getDataString());
        // Compares the downloaded file with the file the backend serves, so the download must be
        // byte-exact.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/bbf-update.apk")),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "com.ming.bbf_12.apk").toPath()));

        backend.server.put("update", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"version\":11,\"content\":\"\",\"url\":\"\"}}");
        // Inline io lets the repeated check's request and reply finish within the run(100) below,
        // so the null check is a real result and not a reply still pending.
        inPlace();
        ((TabMainActivity) hub).checkUpdateInfo();
        run(100);
        assertNull(popup(hub, UpdateDialog.class));
    }

    /**
     * On start the hub puts the backend's paster text on the clipboard. A reply whose data is null
     * must leave a clip the user set untouched.
     */
    @Test
    public void pasterTextLandsOnTheClipboard() throws Exception {
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        Activity hub = hub();
        run(5000);
        assertTrue(until(() -> clip.hasPrimaryClip() && "步步发：走路也能赚零花钱".equals(clip.getText().toString()), 30000));

        clip.setPrimaryClip(ClipData.newPlainText("", "用户的文字"));
        backend.server.put("paster", "{\"code\":0,\"msg\":\"ok\",\"data\":null}");
        inPlace();
        ((TabMainActivity) hub).getPaster();
        run(100);
        assertEquals("用户的文字", clip.getText().toString());
    }

    /**
     * The rotation starts as 0,0,0,1 and becomes 0,1,0,1 once the hub loads the backend's
     * strategy. An empty strategy list afterwards must keep the rotation it already has.
     */
    @Test
    public void serverStrategyReplacesTheVideoSourceRotation() throws Exception {
        assertEquals(List.of(0, 0, 0, 1), NumberHelper.videoType);
        Activity hub = hub();
        assertTrue(until(() -> NumberHelper.videoType.equals(List.of(0, 1, 0, 1)), 30000));
        // Starts the rotation from its first entry, so the four reads below return the list in
        // order: 0,1,0,1.
        scManager.getInstance(app()).setAdVideoType(0);
        List<Integer> sources = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            sources.add(NumberHelper.getVideoAdType());
        }
        assertEquals(List.of(0, 1, 0, 1), sources);

        backend.server.put("getAdstrategy", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"list\":[]}}");
        inPlace();
        ((TabMainActivity) hub).getAdStrategy();
        run(100);
        assertEquals(List.of(0, 1, 0, 1), NumberHelper.videoType);
    }

    /**
     * The backend lists two apps and the first is already installed, so its state is 1. After
     * about 10.5 s the second is offered in InstallRewardAppDialog with its 1000-gold title. The
     * download opens the installer on a file-provider download URI. Claiming after the install
     * writes one type-21 log of 1000 and sets that package's state to 4.
     */
    @Test
    public void listedAppIsOfferedAndItsInstallEarnsTheRewardWrittenAsType21() throws Exception {
        backend.server.put("getDaoLiuList", "{\"code\":0,\"msg\":\"ok\",\"data\":["
                + offer("com.yu.mobilesafe", "手机安全管家") + "," + offer("com.ming.walk.four", "走路计步") + "]}");
        install("com.yu.mobilesafe");
        Activity hub = hub();
        run(1000);
        View icon = view(hub, R.id.iv_install_app);
        assertTrue(until(() -> icon.getVisibility() == View.VISIBLE, 30000));
        // state reads the value the app stores per package through getHaveShowInstall; the
        // installed listed package is expected to hold 1.
        assertEquals(1, state("com.yu.mobilesafe"));
        // 10500 ms passes the hub's delay before it pops the offer dialog.
        run(10500);
        InstallRewardAppDialog dialog = popup(hub, InstallRewardAppDialog.class);
        assertEquals("安装走路计步，领1000金币", text(dialog, R.id.tv_title));
        HubTries.started();
        dialog.findViewById(R.id.ln_download).performClick();
        // The download runs off the main thread, so this waits until an activity start is recorded
        // instead of checking once.
        assertTrue(until(() -> shadowOf(app()).peekNextStartedActivity() != null, 30000));
        Intent installer = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(installer.getData().toString().startsWith("content://com.ming.bbf.fileprovider/download/"));

        HubTries.installListedApp(hub);
        InstallGetGoldDialog gold = popup(hub, InstallGetGoldDialog.class);
        assertEquals("1000金币", text(gold, R.id.tv_icon));
        HubTries.claimInstallGold(hub);
        assertTrue(until(() -> logs(21).size() == 1 && logs(21).get(0).getGoldNum() == 1000, 30000));
        assertEquals(4, state("com.ming.walk.four"));
        assertNull(popup(hub, InstallGetGoldDialog.class));
    }

    /**
     * A base URL no backend answers makes the backend calls fail, so the hub falls back to its
     * fixed apps. The uninstalled mobilesafe package gets state 2 and the installed walk.four gets
     * 1. The offer dialog still appears after 10.5 s, but iv_install_app stays gone.
     */
    @Test
    public void withTheServerDownTheFixedAppsAreOfferedWithoutTheIcon() throws Exception {
        System.setProperty(NetWorkManager.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        install("com.ming.walk.four");
        Activity hub = hub();
        assertTrue(until(() -> state("com.yu.mobilesafe") == 2, 30000));
        assertEquals(1, state("com.ming.walk.four"));
        run(10500);
        InstallRewardAppDialog dialog = popup(hub, InstallRewardAppDialog.class);
        assertEquals("手机卡？下载58清理工具就对了！", text(dialog, R.id.tv_title));
        assertEquals(View.GONE, view(hub, R.id.iv_install_app).getVisibility());
    }

    /**
     * Reaching the target on day one shows GetDoubleDialog with day 1 and 3888. After every record
     * is moved back a day, reaching it again while the hub is stopped shows nothing. Coming back
     * shows the dialog with day 2 and 4888.
     */
    @Test
    public void reachingTheDaysTargetShowsGetDoubleDialogOrOnResumeWhenTheHubWasStopped() throws Exception {
        Activity hub = hub();
        inPlace();
        HubTries.reachTarget(hub);
        GetDoubleDialog reached = waitPopup(hub, GetDoubleDialog.class);
        assertEquals("1", text(reached, R.id.tv_continue_day));
        assertEquals("3888", text(reached, R.id.tv_today_icon_number));
        reached.findViewById(R.id.ln_go).performClick();

        // Moves every gold log back one day, so none of them counts toward today's total when the
        // target is reached again.
        for (GoldObtainLogEntiy log : dao().getGoldObtainLogEntiyDao().loadAll()) {
            log.setTime(DateUtils.subtractionOrAddDay(-1));
            dao().getGoldObtainLogEntiyDao().update(log);
        }
        finish(dao().getGoldRewardEntityDao().queryBuilder().list().get(0), -1);
        HubTries.home();
        HubTries.reachTarget(hub);
        assertNull(popup(hub, GetDoubleDialog.class));
        HubTries.comeBack(hub);
        reached = popup(hub, GetDoubleDialog.class);
        assertEquals("2", text(reached, R.id.tv_continue_day));
        assertEquals("4888", text(reached, R.id.tv_today_icon_number));
    }

    /**
     * The TestScheduler stands in for the computation scheduler, so the countdown only moves when
     * the test advances it. The first trigger shows "3 s" with close disabled, and three virtual
     * seconds later close is enabled.
     */
    @Test
    public void rewardVideoInGetGoldDialogOpensTheInterstitialWithItsCountdown() throws Exception {
        TestScheduler seconds = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> seconds);
        Activity hub = hub();
        HubTries.goldVideo(hub);
        Activity ad = follow(hub);
        assertTrue(ad instanceof InterstitialActivity);
        assertEquals("广告标题", text(ad.getWindow().getDecorView(), R.id.ad_info_name));
        seconds.triggerActions();
        run(100);
        assertEquals("3 s", text(ad.getWindow().getDecorView(), R.id.tvCode));
        assertFalse(view(ad, R.id.close).isEnabled());
        seconds.advanceTimeBy(3, TimeUnit.SECONDS);
        run(100);
        assertTrue(view(ad, R.id.close).isEnabled());
    }

    /**
     * Resets every RxJava hook, including the io handler from inPlace and the computation handler
     * from the video test, so neither carries into the next test.
     */
    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** The app's io work (database and backend calls) runs in place, so its result is known on return. */
    private static void inPlace() {
        // trampoline runs each scheduled task on the calling thread, queued behind any task
        // already running there.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    /**
     * Polls for the popup, then fails with texts(activity) in the message if it never appeared,
     * which shows what was on screen instead.
     */
    private static <T extends CenterPopupView> T waitPopup(Activity activity, Class<T> type) throws Exception {
        until(() -> popup(activity, type) != null, 30000);
        assertNotNull("no " + type.getSimpleName() + " on " + activity + ": " + texts(activity), popup(activity, type));
        return popup(activity, type);
    }

    /** The app opened again: the hub ends and a new one starts. */
    private static Activity reopen(Activity hub) throws Exception {
        // onDestroy is called through instrumentation, so the old hub releases its receivers and
        // connections as on a real close. A fresh TabMainActivity then starts, and 500 ms lets its
        // startup run.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(hub);
        hub = AppDriver.start(new Intent(app(), TabMainActivity.class));
        run(500);
        return hub;
    }

    /**
     * Builds one offer entry for the getDaoLiuList reply. Every offer shares one apk path and a
     * reward of 1000, and the name appears both as divAppName and inside appWriting, which the
     * dialog title assertion relies on.
     */
    private static String offer(String pkg, String name) {
        return "{\"divAppPackageName\":\"" + pkg + "\",\"divAppName\":\"" + name + "\",\"url\":\"{base}files/walk-four.apk\","
                + "\"appWriting\":\"安装" + name + "，领1000金币\",\"appImg\":\"\",\"appDownwriting\":\"立即下载\",\"rewardNum\":1000}";
    }

    /**
     * A bare PackageInfo with only the package name registered in Robolectric's package manager is
     * enough for the app's installed-package lookups to find it.
     */
    private static void install(String pkg) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        shadowOf(app().getPackageManager()).installPackage(p);
    }

    private static int state(String pkg) {
        return scManager.getInstance(app()).getHaveShowInstall(pkg);
    }

    /**
     * daoSession is a private field of the helper's singleton. It is read by reflection so the
     * tests edit the same session the app uses, and a missing field surfaces as
     * IllegalStateException.
     */
    private static DaoSession dao() {
        try {
            Field f = HubDatabaseHelper.class.getDeclaredField("daoSession");
            f.setAccessible(true);
            return (DaoSession) f.get(HubDatabaseHelper.getInstance(app()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Gold logs of one obtain type: 0 holds the first-open bonus and 21 the install reward, as the
     * tests above assert.
     */
    private static List<GoldObtainLogEntiy> logs(int type) {
        return dao().getGoldObtainLogEntiyDao().queryBuilder().where(GoldObtainLogEntiyDao.Properties.ObtailnType.eq(type)).list();
    }

    /**
     * Marks a reward day finished and sets its action and finish times to daysAgo relative to
     * today: -1 is yesterday and -3 three days back.
     */
    private static void finish(GoldRewardEntity day, int daysAgo) {
        day.setIsFinished(1);
        day.setActionTime(DateUtils.subtractionOrAddDay(daysAgo));
        day.setFinishTime(DateUtils.subtractionOrAddDay(daysAgo));
        dao().getGoldRewardEntityDao().update(day);
    }

    /**
     * Moves every first-open log to yesterday, so the next open counts as the first one of a new
     * day.
     */
    private static void openedYesterday() {
        for (FirstOpenAppLogEntity log : dao().getFirstOpenAppLogEntityDao().loadAll()) {
            log.setTime(DateUtils.subtractionOrAddDay(-1));
            dao().getFirstOpenAppLogEntityDao().update(log);
        }
    }
}
