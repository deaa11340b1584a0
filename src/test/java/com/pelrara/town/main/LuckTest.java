/*
 * Exercises the Luck tab and its games inside the running app with native graphics. Each game is
 * played through LuckTries or opened directly. It is checked by the count of gold logs of its
 * type, its remaining plays in LotteryDataCache and on screen, the reward popup, and the
 * interstitial started when that popup closes. Two tests change the default time zone to put the
 * clock at 22:30 or on another date, and restoreZone puts the earlier zone back after every test.
 * slotStart reproduces the two-hour card slots to give the expected dates and countdowns.
 */
package com.pelrara.town.main;

import static com.pelrara.town.AppDriver.app;
import static com.pelrara.town.AppDriver.hub;
import static com.pelrara.town.AppDriver.run;
import static com.pelrara.town.AppDriver.text;
import static com.pelrara.town.AppDriver.view;
import static com.pelrara.town.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.media.SoundPool;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;


import com.lxj.xpopup.core.CenterPopupView;
import com.pelrara.town.AppDriver;
import com.pelrara.town.Backend;
import com.pelrara.town.InterstitialActivity;
import com.pelrara.town.R;
import com.pelrara.town.TownApplication;
import com.pelrara.town.dao.HubDatabaseHelper;
import com.pelrara.town.helper.LotteryDataCache;
import com.pelrara.town.helper.NumberHelper;
import com.pelrara.town.main.eggfrenzy.EggFrenzyActivity;
import com.pelrara.town.main.luckwheel.LuckyWheelActivity;
import com.pelrara.town.main.moneytree.MoneyTreeActivity;
import com.pelrara.town.main.moneytree.shake.ShakeSound;
import com.pelrara.town.main.redpacketrain.RedPacketActivity;
import com.pelrara.town.main.redpacketrain.RedPacketView;
import com.pelrara.town.tries.LuckTries;
import com.today.step.lib.DateUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * The Luck tab's jobs from the hub through LuckTries (a scratch card, a spin, an egg, a shake, a
 * rain round), then the rules they rest on: the card slot of the hour, plays per day running out
 * and coming back on a new date, the tree not shaking while its reward is open. The scratch layer
 * counts erased pixels, so graphics are native.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LuckTest {
    /**
     * One hour in milliseconds, used for zone offsets and slot arithmetic.
     */
    private static final long HOUR = 3600_000L;

    @Rule
    public Backend backend = new Backend();

    /**
     * JUnit builds a fresh instance per test, so this holds the zone in force before that test
     * changed it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void aScratchedCardPaysOnceShowsUsedAndTheTabShowsTheTotals() throws Exception {
        Activity hub = hub();
        // One scratch pays one type 17 log and finishes the card page.
        Activity detail = LuckTries.scratchCard(hub);
        assertEquals(1, paid(17));
        assertTrue(detail.isFinishing());
        assertRewardClosed(detail);

        // the used card goes to the end of the batch of the current two-hour slot, dimmed
        run(200);
        ListView list = view(hub, R.id.lv_card);
        CardAdapter cards = (CardAdapter) list.getAdapter();
        // slotStart(0) is the even hour at or before now, so 13:40 gives 12:00. All ten cards
        // carry that time, and only the last, the scratched one, has status 1.
        String slot = new SimpleDateFormat("yyyy-MM-dd HH:00:00").format(slotStart(0));
        assertEquals(10, cards.getCount());
        for (int i = 0; i < 10; i++) {
            assertEquals(slot, cards.getItem(i).getDateTime());
            assertEquals(i == 9 ? 1 : 0, cards.getItem(i).getStatus());
        }
        assertEquals(0.3f, list.getChildAt(9).findViewById(R.id.iv_backgroup).getAlpha(), 0.01f);
        while (shadowOf(hub).getNextStartedActivity() != null) {
            // the hub's own earlier starts
        }
        // Tapping the used card shows a toast and starts no page.
        list.performItemClick(list.getChildAt(9), 9, 9);
        assertEquals("该卡片已刮", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hub).getNextStartedActivity());
        // the countdown to the next slot (app time runs ahead of the clock here, so a few seconds)
        String[] hms = text(hub, R.id.tv_next_update_time).split(":");
        // The hh:mm:ss text is turned into seconds and compared with the time left to
        // slotStart(2). At 13:40 that is 14:00, so 1200 s, with 15 s of slack for drift.
        long left = Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
        long expected = (slotStart(2) - System.currentTimeMillis()) / 1000;
        assertTrue(left + " vs " + expected, Math.abs(left - expected) < 15);

        int total = db().totalGoldNum();
        int today = db().todayGoldNum();
        int target = TownApplication.getInstance().getTodayTargetIcon();
        assertTrue(target > 0);
        // waitFor polls for up to 5 s while the totals refresh.
        assertTrue(waitFor(() -> text(hub, R.id.tv_tixian).equals(NumberHelper.getMoney(total) + "元"), 5000));
        // Below target the field shows the coins still needed, otherwise today's total. A target
        // of 3888 with 888 earned today would read 3000.
        String progress = String.valueOf(today < target ? target - today : today);
        assertTrue(waitFor(() -> text(hub, R.id.tv_today_gold).equals(progress), 5000));
        assertEquals(String.valueOf(target), text(hub, R.id.tv_target_icon));
    }

    @Test
    public void after22TheTabShowsTodays22BatchAndCountsToMidnight() throws Exception {
        // a zone in which it is now 22:30
        long now = System.currentTimeMillis();
        // floorMod gives the offset in [0, 24 h) that turns now's UTC time into 22:30 local, and
        // offsets from 12 h up are moved down a day. At 10:00 UTC, 22:30 minus 10:00 is 12.5 h,
        // which becomes -11.5 h, and 10:00 minus 11:30 is 22:30 of the day before.
        long offset = Math.floorMod(22 * HOUR + HOUR / 2 - now, 24 * HOUR);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset >= 12 * HOUR ? offset - 24 * HOUR : offset), "luck"));
        Activity hub = hub();
        LuckTries.luckTab(hub);
        run(1000);
        CardAdapter cards = (CardAdapter) ((ListView) view(hub, R.id.lv_card)).getAdapter();
        // From 22:30 the batch starts at 22:00 today and counts down to midnight. That is 1 h 30
        // min less the seconds already run, so 01:29 or 01:28.
        assertEquals(DateUtils.getCurrentDate("yyyy-MM-dd") + " 22:00:00", cards.getItem(0).getDateTime());
        String left = text(hub, R.id.tv_next_update_time);
        assertTrue(left, left.startsWith("01:29:") || left.startsWith("01:28:"));
    }

    @Test
    public void anOfflineAdTriesTheOtherSourceOnceAndALateOneSkipsTheGoneView() throws Exception {
        Activity hub = hub();
        NetworkInfo online = AppDriver.network(null);
        LuckTries.luckTab(hub);
        run(3000);
        // This is the same check as the Clock tab's, reusing its helpers, but this tab tries
        // source 4 first.
        assertEquals(Arrays.asList("source=4", "source=1"), ClockFragmentTest.adSources("qb08"));

        AppDriver.network(online);
        ClockFragmentTest.newViewGoesBeforeItsAds(hub, LuckFragment.class);
        assertEquals(3, ClockFragmentTest.adSources("qb08").size());
    }

    @Test
    public void aSpinPaysTheWheelAndUsesAPlay() throws Exception {
        Activity wheel = LuckTries.spin(hub());
        // A spin writes one type 13 log and takes the wheel from 10 plays to 9, both on screen and
        // in cache key 2.
        assertEquals(1, paid(13));
        assertEquals("9", text(wheel, R.id.tv_wheel_count));
        assertEquals(9, LotteryDataCache.getGameOverCount(2));
        assertRewardClosed(wheel);
    }

    @Test
    public void aBrokenEggPaysAndUsesAPlay() throws Exception {
        Activity eggs = LuckTries.egg(hub());
        // The egg behaves the same way with type 16 and key 3.
        assertEquals(1, paid(16));
        assertEquals("9", text(eggs, R.id.tv_egg_count));
        assertEquals(9, LotteryDataCache.getGameOverCount(3));
        assertRewardClosed(eggs);
    }

    @Test
    public void aShakePaysWithItsSoundsAndNotAgainWhileTheRewardIsOpen() throws Exception {
        Activity tree = LuckTries.shake(hub());
        assertEquals(1, paid(14));
        assertEquals("9", text(tree, R.id.tv_tree_count));
        // soundPool is private to the ShakeSound singleton, so reflection fetches it to ask its
        // shadow which resources played.
        Field pool = ShakeSound.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        SoundPool sounds = (SoundPool) pool.get(ShakeSound.getInstance());
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.shake_start));
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.shake_end));
        // The shadow vibrator reports the length of the last vibration, here 500 ms.
        assertEquals(500, shadowOf((Vibrator) tree.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertRewardClosed(tree);

        // closing the reward let the tree shake again; while this reward is open, a video or the
        // interstitial covering the screen and leaving it must not let a shake pay once more
        LuckTries.shakePhone();
        // The second shake pays and takes the count to 8, and its reward stays open.
        run(1500);
        assertEquals("8", text(tree, R.id.tv_tree_count));
        // Pause through resume plays the part of another screen covering the tree and leaving. A
        // shake after that must change neither the count, the single open popup, nor the two type
        // 14 logs.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(tree);
        system.callActivityOnStop(tree);
        system.callActivityOnRestart(tree);
        system.callActivityOnStart(tree);
        system.callActivityOnResume(tree);
        LuckTries.shakePhone();
        run(1500);
        assertEquals("8", text(tree, R.id.tv_tree_count));
        assertEquals(1, rewards(tree));
        assertEquals(2, db().getObtailnGoldTypeNum(14));
    }

    @Test
    public void aRainRoundCollectsTapsPaysAndReadiesTheNext() throws Exception {
        Activity rain = LuckTries.rain(hub());
        assertTrue(((RedPacketView) view(rain, R.id.red_packet_test)).getCount() > 0);
        assertEquals(1, paid(15));
        assertEquals("4", text(rain, R.id.tv_egg_count));
        assertEquals(View.VISIBLE, view(rain, R.id.ln_go).getVisibility());
        assertRewardClosed(rain);
    }

    @Test
    public void usedUpPlaysAreRefusedUntilANewDate() throws Exception {
        // Every game key is set to 0 plays left. Keys 2 and 3 are the ones the wheel and egg tests
        // read.
        for (int game : new int[] {2, 3, 4, 6}) {
            LotteryDataCache.setGameOverCount(game, 0);
        }
        Activity wheel = open(LuckyWheelActivity.class);
        view(wheel, R.id.iv_go).performClick();
        run(5000);
        assertEquals("今天的抽奖次数用完啦，明天再来吧！", ShadowToast.getTextOfLatestToast());

        Activity eggs = open(EggFrenzyActivity.class);
        ((RecyclerView) view(eggs, R.id.recycle_view)).getChildAt(0).performClick();
        run(1000);
        assertEquals("今日次数已用完", ShadowToast.getTextOfLatestToast());

        // Robolectric's sensor manager starts with no sensors, and the tree needs an accelerometer
        // before shakePhone can reach it.
        shadowOf(app().getSystemService(android.hardware.SensorManager.class))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Activity tree = open(MoneyTreeActivity.class);
        LuckTries.shakePhone();
        run(1000);
        assertEquals("今天摇钱树的次数已经用完啦，明天再来吧！", ShadowToast.getTextOfLatestToast());

        // Clearing toasts here means the next assertion can only see one raised by the rain
        // screen.
        ShadowToast.reset();
        Activity rain = open(RedPacketActivity.class);
        view(rain, R.id.ln_go).performClick();
        run(1000);
        assertEquals("今日次数已用完", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, view(rain, R.id.ln_go).getVisibility());
        // None of the four games opened a reward popup while refusing.
        for (Activity game : new Activity[] {wheel, eggs, tree, rain}) {
            assertEquals(0, rewards(game));
        }

        // the clock reaches another date: each game starts from its daily plays again
        String day = DateUtils.getCurrentDate("yyyy-MM-dd");
        // UTC+14 and UTC-12 are 26 h apart, so their dates never match and at least one differs
        // from day. The loop stops on that one.
        for (int hours : new int[] {14, -12}) {
            TimeZone.setDefault(new SimpleTimeZone(hours * (int) HOUR, "luck"));
            if (!day.equals(DateUtils.getCurrentDate("yyyy-MM-dd"))) {
                break;
            }
        }
        // On the new date the wheel shows 10 plays again, and keys 4 and 6 hold 10 and 5.
        assertEquals("10", text(open(LuckyWheelActivity.class), R.id.tv_wheel_count));
        assertEquals(10, LotteryDataCache.getGameOverCount(4));
        assertEquals(5, LotteryDataCache.getGameOverCount(6));
    }

    @Test
    public void theEggDownloadPageOpensAndItsBackButtonClosesIt() throws Exception {
        Activity page = open(EggDownLoadActivity.class);
        view(page, R.id.iv_back).performClick();
        run(300);
        assertTrue(page.isFinishing());
    }

    /** Today's gold logs of the type, once the first is written. */
    private static int paid(int type) throws InterruptedException {
        // Polls for up to 5 s until the first log appears, then runs 500 ms more so a duplicate
        // write would be counted too.
        waitFor(() -> db().getObtailnGoldTypeNum(type) > 0, 5000);
        run(500);
        return db().getObtailnGoldTypeNum(type);
    }

    /** The reward dialog is gone and, as its close path has it, the interstitial ad page opens. */
    private static void assertRewardClosed(Activity game) {
        assertEquals(0, rewards(game));
        // getNextStartedActivity removes the intent it returns, and the first start after the
        // reward must be the interstitial.
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), next.getComponent().getClassName());
    }

    private static int rewards(Activity activity) {
        // Only CenterPopupView instances directly under the decor view are counted.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int n = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            n += decor.getChildAt(i) instanceof CenterPopupView ? 1 : 0;
        }
        return n;
    }

    /** Start of the two-hour slot `later` hours after the one holding now. */
    private static long slotStart(int later) {
        Calendar c = Calendar.getInstance();
        // Integer division floors the hour to an even one. The lenient Calendar rolls hour 24 over
        // to the next day's 00:00, so at 23:10 slotStart(2) is midnight.
        c.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY) / 2 * 2 + later);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static Activity open(Class<? extends Activity> screen) throws Exception {
        // Starts the screen through AppDriver and gives it 300 ms of app time to settle.
        Activity activity = AppDriver.start(new Intent(app(), screen));
        run(300);
        return activity;
    }

    private static HubDatabaseHelper db() {
        // The database helper's shared instance for the app context.
        return HubDatabaseHelper.getInstance(app());
    }
}
