/*
 * Robolectric tests that drive the Walk tab of the hub started from the launcher, under a Backend
 * rule, and check its screen texts, toasts, the database helper's step, bubble and video counts,
 * and the coin logs. Each test calls start() first, which opens the hub, lets app time pass and
 * fetches the database helper used by every later check. The age and coins helpers reach the
 * greenDAO session through the helper's private daoSession field, to move the bubble cycle's time
 * record back or to read coin logs by type.
 */
package com.pelrara.town.main;

import static com.pelrara.town.AppDriver.app;
import static com.pelrara.town.AppDriver.run;
import static com.pelrara.town.AppDriver.texts;
import static com.pelrara.town.AppDriver.view;
import static com.pelrara.town.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.locus.town.greendao.DaoSession;
import com.pelrara.town.AppDriver;
import com.pelrara.town.Backend;
import com.pelrara.town.DataBean.GoldObtainLogEntiy;
import com.pelrara.town.DataBean.WaterIcon;
import com.pelrara.town.R;
import com.pelrara.town.WebActivity;
import com.pelrara.town.dao.HubDatabaseHelper;
import com.pelrara.town.scManager;
import com.pelrara.town.tries.WalkTries;
import com.robinhood.ticker.TickerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Walk tab (J12) in the app started from its launcher. */
@RunWith(RobolectricTestRunner.class)
public class WalkFragmentTest {
    @Rule
    public Backend backend = new Backend();

    private Activity hub;
    private HubDatabaseHelper db;

    /**
     * Sets hub and db, so it must run before any other step of a test.
     */
    private void start() throws Exception {
        hub = AppDriver.hub();
        // the hub binds the step service 5 s after it starts
        run(6000);
        db = HubDatabaseHelper.getInstance(app());
    }

    @Test
    public void stepsAreShownAndExchangedPerThousandUntilTooFewAreLeft() throws Exception {
        start();
        WalkTries.walk(hub);
        // the day's error steps count from 07:00
        int error = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) > 6 ? db.getErrorStepByDay() : 0;
        TickerView steps = view(hub, R.id.tv_step_number);
        // With no error steps the ticker must read exactly "1500".
        assertEquals(String.valueOf(1500 + error), steps.getText());
        assertEquals("满1000步换100金币", ((TextView) view(hub, R.id.tv_change_money_describe)).getText().toString());

        WalkTries.exchange(hub);
        // Whole thousands exchanged by the first exchange: with error 0, 1500 / 1000 = 1, leaving
        // 500 steps, which is why the "more than 1000" toast follows.
        int before = (1500 + error) / 1000;
        assertEquals(before * 1000, db.getCurrentStep());
        assertEquals("必须步数大于1000才可以兑换", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(hub).contains("100金币"));
        // Waits up to 20 s of app time for before + 1 coin logs of type 20, two when error is 0,
        // each of 100 coins.
        assertTrue(waitFor(() -> coins(20).size() == before + 1, 20000));
        for (int c : coins(20)) {
            assertEquals(100, c);
        }
        WalkTries.back(hub);
        assertEquals((before + 1) * 1000, db.getCurrentStep());
        // With error 0, after Back the current step is 2000 and the ticker reads 3000 - 2000 =
        // "1000".
        assertEquals(String.valueOf(3000 + error - (before + 1) * 1000), steps.getText());
    }

    @Test
    public void aCollectedBubblePaysItsCoinsAndComesBackWhenTheHalfHourIsOver() throws Exception {
        start();
        WalkTries.open(hub);
        // Bubble one must hold coins before it is collected, or the coin text below would say
        // nothing.
        int one = db.getWaterIcon().getOne();
        assertTrue(one > 0);
        WalkTries.collectBubble(hub);
        assertTrue(texts(hub).contains(one + "金币"));
        assertTrue(waitFor(() -> coins(12).size() == 1, 20000));
        assertEquals(one, (int) coins(12).get(0));
        // Collecting zeroes the bubble's coins in the database, not only on screen.
        assertEquals(0, db.getWaterIcon().getOne());
        WalkTries.back(hub);
        // the emptied bubble is gone
        WalkTries.tapBubble(hub, 0);
        run(300);
        // No popup on top means a tap on the empty bubble opened nothing.
        assertNull(WalkTries.top(hub));

        // ten minutes later 1200 s of the cycle are left, and the bubble stays empty
        age(600);
        WalkTries.steps(10);
        long left = db.getWaterIcon().getTiem();
        // Up to 20 s below 1200 is allowed for the app time that passed since the record was moved
        // back.
        assertTrue(left <= 1200 && left > 1180);
        WalkTries.tapBubble(hub, 0);
        run(300);
        assertNull(WalkTries.top(hub));
        // once the cycle is over, the next poll refills all four bubbles
        age(1300);
        WalkTries.steps(10);
        WaterIcon water = db.getWaterIcon();
        // Above 1790 s left shows that a fresh cycle has just begun.
        assertTrue(water.getTiem() > 1790);
        assertTrue(water.getOne() > 0 && water.getTwo() > 0 && water.getThree() > 0 && water.getFour() > 0);
        int refilled = water.getOne();
        WalkTries.collectBubble(hub);
        assertTrue(texts(hub).contains(refilled + "金币"));
    }

    @Test
    public void aVideoPaysAHundredCoinsUpToFiveVideosADay() throws Exception {
        start();
        // four reward videos watched elsewhere today
        for (int i = 0; i < 4; i++) {
            scManager.getInstance(app()).addWatchVideoCount();
        }
        WalkTries.watchVideo(hub);
        assertTrue(texts(hub).contains("100金币"));
        assertEquals(5, db.getWatchVideo());
        assertEquals(5, scManager.getInstance(app()).getWatchVideoCount());
        assertTrue(waitFor(() -> coins(19).size() == 1, 20000));
        WalkTries.back(hub);

        // The sixth view opens no popup and only shows the limit toast.
        hub.findViewById(R.id.ln_watch_video).performClick();
        run(300);
        assertNull(WalkTries.top(hub));
        assertEquals("每天最多只能观看5次", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactOpensItsPageAndTheGiftBubbleOffersTheCleanerApp() throws Exception {
        start();
        WalkTries.open(hub);
        hub.findViewById(R.id.rl_shoes).performClick();
        // Takes the started intent off Robolectric's record, so it is checked and then started by
        // hand.
        Intent web = shadowOf(hub).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        Activity page = AppDriver.start(web);
        assertEquals("联系我们", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        int two = db.getWaterIcon().getTwo();
        WalkTries.gift(hub);
        assertNotNull(WalkTries.top(hub));
        assertTrue(texts(hub).contains("手机卡？下载58清理工具就对了！"));
        // The gift bubble leaves bubble two's coins unchanged and logs no type-12 coins.
        assertEquals(two, db.getWaterIcon().getTwo());
        assertTrue(coins(12).isEmpty());
    }

    @Test
    public void anOfflineAdTriesTheOtherSourceOnceAndALateOneSkipsTheGoneView() throws Exception {
        start();
        // Turns the network off and keeps the earlier network info, so that it can be restored
        // below.
        NetworkInfo online = AppDriver.network(null);
        WalkTries.open(hub);
        run(3000);
        // Offline, the qb28 ad request is made with source 1, then once with source 0.
        assertEquals(Arrays.asList("source=1", "source=0"), ClockFragmentTest.adSources("qb28"));

        AppDriver.network(online);
        ClockFragmentTest.newViewGoesBeforeItsAds(hub, WalkFragment.class);
        // Back online, the new view adds a single request, for three in all.
        assertEquals(3, ClockFragmentTest.adSources("qb28").size());
    }

    /** Moves the bubble cycle's last count the given seconds into the past. */
    private void age(int seconds) throws Exception {
        WaterIcon water = db.getWaterIcon();
        // Seconds become milliseconds: age(600) moves the record 600000 ms back.
        water.setTimeRecord(water.getTimeRecord() - seconds * 1000L);
        // The change is written to the database, so the app's next poll sees it.
        session().getWaterIconDao().update(water);
    }

    /** The coins of today's logs of one type, in order. */
    private List<Integer> coins(int type) {
        List<Integer> out = new ArrayList<>();
        // Keeps the logs' order and every log whose type matches; an empty list means none.
        for (GoldObtainLogEntiy log : session().getGoldObtainLogEntiyDao().loadAll()) {
            if (log.getObtailnType() == type) {
                out.add(log.getGoldNum());
            }
        }
        return out;
    }

    private DaoSession session() {
        try {
            // The session is not reached through any public member here, so the private field is
            // read.
            Field f = HubDatabaseHelper.class.getDeclaredField("daoSession");
            f.setAccessible(true);
            return (DaoSession) f.get(db);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test at once instead of yielding null.
            throw new IllegalStateException(e);
        }
    }
}
