/*
 * Checks sign streaks, gold totals, daily targets, the seven reward days, the first-open rollback,
 * task counts, scratch cards and the timer rows. Each test calls ApiHelper or HubDatabaseHelper,
 * then reads either the events gathered by the catch-all subscriber, filtered with all or last, or
 * the rows reached through the helper's private DaoSession. setUp swaps the Rx schedulers before
 * it fetches the helpers and registers on the default EventBus last. tearDown unregisters, closes
 * the database and resets both Rx plugin hooks so no handler carries over to the next test.
 */
package com.pelrara.town.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.locus.town.greendao.DaoSession;
import com.pelrara.town.DataBean.Card;
import com.pelrara.town.DataBean.GiftEntiy;
import com.pelrara.town.DataBean.GoldObtainLogEntiy;
import com.pelrara.town.DataBean.GoldRewardEntity;
import com.pelrara.town.DataBean.RedEnvelopes;
import com.pelrara.town.DataBean.SignContinuDayEntity;
import com.pelrara.town.DataBean.SignLogEntity;
import com.pelrara.town.DataBean.TaskEntity;
import com.pelrara.town.DataBean.WaterIcon;
import com.pelrara.town.api.ApiHelper;
import com.pelrara.town.event.CurrentDayEvent;
import com.pelrara.town.event.FirstOpenAppEvent;
import com.pelrara.town.event.GiftEvent;
import com.pelrara.town.event.GoldRewardListEvent;
import com.pelrara.town.event.ObtailnGoldEvent;
import com.pelrara.town.event.SignContinuDayEvent;
import com.pelrara.town.event.SignEvent;
import com.pelrara.town.event.TaskEvent;
import com.pelrara.town.event.TodayTotalGoldNumEvent;
import com.pelrara.town.event.TotalGoldNumEvent;
import com.pelrara.town.event.UpToStandardEvent;
import com.pelrara.town.event.UseCardEvent;
import com.pelrara.town.event.UserMoneyEvent;
import com.sdk.Sdk;
import com.today.step.lib.DateUtils;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The database rules, through ApiHelper and HubDatabaseHelper as the app calls them, on a real
 * SQLite database. ApiHelper's io and main-thread schedulers run in place, so its events arrive
 * before each call returns. Rows of other days are written through the helper's own DAOs.
 */
@RunWith(RobolectricTestRunner.class)
public class HubDatabaseHelperTest {
    /**
     * Every posted event of any type in post order; tests that need only later events clear it
     * first.
     */
    private final List<Object> events = new ArrayList<>();
    private ApiHelper api;
    private HubDatabaseHelper db;
    /**
     * Same yyyy-MM-dd form as the action times the helper stores, so it can be compared to them
     * directly.
     */
    private final String today = DateUtils.getCurrentDate("yyyy-MM-dd");

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        Sdk.init(RuntimeEnvironment.getApplication());
        api = ApiHelper.getInstance(RuntimeEnvironment.getApplication());
        db = HubDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        dao().getDatabase().close();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * EventBus delivers subclasses to supertype subscribers by default, so this one Object handler
     * receives every event posted while the test is registered.
     */
    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    @Test
    public void signStreakRisesOnConsecutiveDaysAndResetsAfterAMissedDay() throws Exception {
        // A five-day streak whose last sign was two days ago: signing today finds the missed day
        // and starts over at 1.
        SignContinuDayEntity streak = new SignContinuDayEntity(null, 5);
        dao().getSignContinuDayEntityDao().insert(streak);
        dao().getSignLogEntityDao().insert(new SignLogEntity(null, DateUtils.subtractionOrAddDay(-2)));
        api.sign(300);
        assertEquals(1, (int) last(SignEvent.class).getSignDays());

        // With yesterday signed and a stored streak of 3, today's sign continues it to 4 and
        // carries the 300 coins given.
        dao().getSignLogEntityDao().deleteAll();
        streak.setDayNum(3);
        dao().getSignContinuDayEntityDao().update(streak);
        dao().getSignLogEntityDao().insert(new SignLogEntity(null, DateUtils.subtractionOrAddDay(-1)));
        api.sign(300);
        SignEvent sign = last(SignEvent.class);
        assertEquals(4, (int) sign.getSignDays());
        assertEquals(300, sign.getGoldNum());
        assertEquals(4, (int) last(SignContinuDayEvent.class).getSignDays());

        // A second sign on the same day keeps the streak at 4 and writes no log: the two rows are
        // yesterday's and today's.
        events.clear();
        api.sign(300);
        assertEquals(4, (int) last(SignEvent.class).getSignDays());
        assertEquals(2, dao().getSignLogEntityDao().count());
        api.getSignContinuDay();
        assertEquals(4, (int) last(SignContinuDayEvent.class).getSignDays());
    }

    @Test
    public void goldSumsIntoTodayAndOverallTotalsAndFiveYuanIsAnnouncedOnce() throws Exception {
        // Seeds the reward days, so the first day's row exists to take the actual gold checked
        // below.
        api.getGoldRewardList();
        // Yesterday's 500 counts only in the overall total, never in today's.
        dao().getGoldObtainLogEntiyDao().insert(
                new GoldObtainLogEntiy(null, 500, 12, 12, DateUtils.subtractionOrAddDay(-1), 0, 0));
        // Today's total counts types 12 and 13 (100 + 200 = 300) but not types 0 or 22; the
        // overall total is 500 + 100 + 200 + 38888 - 3000 = 36688.
        api.obtailnGoldTypeNum(12, 100, 0, 0);
        api.obtailnGoldTypeNum(13, 200, 0, 0);
        api.obtailnGoldTypeNum(0, 38888, 0, 0);
        api.obtailnGoldTypeNum(22, -3000, 0, 0);
        assertEquals(300, (int) last(TodayTotalGoldNumEvent.class).getGoldNum());
        assertEquals(36688, (int) last(TotalGoldNumEvent.class).getGoldNum());
        assertEquals(36688, (int) last(ObtailnGoldEvent.class).getGoldNum());
        assertEquals(300, dao().getGoldRewardEntityDao().queryBuilder().list().get(0).getActualGold());
        // Below the money threshold no UserMoneyEvent is posted.
        assertTrue(all(UserMoneyEvent.class).isEmpty());

        // 36688 + 13312 + 50 = 50050 coins; across this call, the next and the reward update
        // exactly one UserMoneyEvent is posted, carrying 5.
        api.obtailnGoldTypeNum(0, 13312, 0, 0);
        api.obtailnGoldTypeNum(12, 50, 0, 0);
        assertEquals(50050, (int) last(TotalGoldNumEvent.class).getGoldNum());
        // finishing a day's reward keeps the total
        api.updateGoldReward(1);
        assertEquals(50050, (int) last(TotalGoldNumEvent.class).getGoldNum());
        assertEquals(1, all(UserMoneyEvent.class).size());
        assertEquals(5, all(UserMoneyEvent.class).get(0).getMoney());
    }

    @Test
    public void reachingTheTargetFinishesTheDayWritesTheBonusAndPostsOnce() throws Exception {
        api.getGoldRewardList();
        // Day one's target is 3888: 3000 stays short, and the 1000 after it crosses the target at
        // 4000, which is the today figure the single UpToStandardEvent carries.
        api.obtailnGoldTypeNum(12, 3000, 0, 0);
        assertTrue(all(UpToStandardEvent.class).isEmpty());
        api.obtailnGoldTypeNum(13, 1000, 0, 0);
        api.obtailnGoldTypeNum(14, 500, 0, 0);

        List<UpToStandardEvent> reached = all(UpToStandardEvent.class);
        assertEquals(1, reached.size());
        assertEquals(1, reached.get(0).getMultiple());
        assertEquals(4000, reached.get(0).getTodayIcon());
        // The one type-18 bonus row holds 4500, the day's actual gold after the later 500 and not
        // the 4000 at the crossing; the overall total is 4500 earned + 4500 bonus = 9000, while
        // today's total leaves the bonus out.
        List<GoldObtainLogEntiy> bonus = logs(18);
        assertEquals(1, bonus.size());
        assertEquals(4500, bonus.get(0).getGoldNum());
        GoldRewardEntity day1 = last(GoldRewardListEvent.class).getGoldRewardEntities().get(0);
        assertEquals(1, day1.getIsFinished());
        assertEquals(4500, day1.getActualGold());
        assertEquals(today, day1.getActionTime());
        assertEquals(4500, (int) last(TodayTotalGoldNumEvent.class).getGoldNum());
        assertEquals(9000, (int) last(TotalGoldNumEvent.class).getGoldNum());
    }

    @Test
    public void sevenRewardDaysAreSeededOnceInOrder() throws Exception {
        // Two calls still give seven rows, so seeding happens only when the table is empty; day i
        // has index and multiple i and the ith target.
        api.getGoldRewardList();
        api.getGoldRewardList();
        int[] targets = {3888, 4888, 6888, 8888, 10888, 11888, 12888};
        List<GoldRewardEntity> days = last(GoldRewardListEvent.class).getGoldRewardEntities();
        assertEquals(7, days.size());
        for (int i = 0; i < 7; i++) {
            assertEquals(i + 1, days.get(i).getDayIndex());
            assertEquals(i + 1, days.get(i).getMultiple());
            assertEquals(targets[i], days.get(i).getTargetGold());
            assertEquals(0, days.get(i).getIsFinished());
        }
        assertEquals(7, dao().getGoldRewardEntityDao().count());
        api.getCurrentDay();
        // With no day finished, the current day is 1.
        assertEquals(1, (int) last(CurrentDayEvent.class).getDay());
    }

    @Test
    public void firstOpenAnswersOneThenZeroAndRollsABrokenStreakBackOnce() throws Exception {
        // Day one is left started yesterday with 700 coins but unfinished; the first open of today
        // clears its gold and time without counting a break. The assertions read the list loaded
        // here, because greenDAO's identity scope gives the helper these same entity objects.
        api.getGoldRewardList();
        List<GoldRewardEntity> days = dao().getGoldRewardEntityDao().queryBuilder().list();
        days.get(0).setActionTime(DateUtils.subtractionOrAddDay(-1));
        days.get(0).setActualGold(700);
        dao().getGoldRewardEntityDao().update(days.get(0));

        api.getTodayFirstOpenApp();
        FirstOpenAppEvent open = last(FirstOpenAppEvent.class);
        assertEquals(0, open.getIsBreak());
        assertEquals(1, open.getDay());
        assertEquals(0, days.get(0).getActualGold());
        assertEquals("", days.get(0).getActionTime());

        // Once today's first open is saved, the api posts no FirstOpenAppEvent and the helper's
        // own check answers 0.
        api.saveodayFirstOpenApp();
        events.clear();
        api.getTodayFirstOpenApp();
        assertTrue(all(FirstOpenAppEvent.class).isEmpty());
        assertEquals(0, db.getTodayFirstOpenApp());

        // Day one finished three days ago and day two two days ago, so yesterday was missed: day
        // two is rolled back (unfinished, isBack 1, gold 0) and the event reports a break on day
        // 2, while day one stays finished.
        finish(days.get(0), -3);
        finish(days.get(1), -2);
        api.getTodayFirstOpenApp();
        open = last(FirstOpenAppEvent.class);
        assertEquals(1, open.getIsBreak());
        assertEquals(2, open.getDay());
        assertEquals(1, days.get(0).getIsFinished());
        assertEquals(0, days.get(1).getIsFinished());
        assertEquals(1, days.get(1).getIsBack());
        assertEquals(0, days.get(1).getActualGold());

        // With isBack already set, finishing day two again holds: the later check neither answers
        // 1 nor undoes it.
        finish(days.get(1), -2);
        assertEquals(0, db.getTodayFirstOpenApp());
        assertEquals(1, days.get(1).getIsFinished());
    }

    @Test
    public void taskListCountsTodaysLogsPerType() throws Exception {
        api.getGoldRewardList();
        // Yesterday's type-13 log is outside today, so no task counts it.
        dao().getGoldObtainLogEntiyDao().insert(
                new GoldObtainLogEntiy(null, 10, 13, 13, DateUtils.subtractionOrAddDay(-1), 0, 0));
        // One type-10 log and three type-11 logs differing in their last two arguments: the second
        // task shows 2 finished and isReceive 1, while the raw count for type 11 below is 3.
        api.obtailnGoldTypeNum(10, 10, 0, 0);
        api.obtailnGoldTypeNum(11, 10, 0, 1);
        api.obtailnGoldTypeNum(11, 10, 0, 2);
        api.obtailnGoldTypeNum(11, 10, 1, 2);
        api.obtailnGoldTypeNum(2, 10, 0, 0);
        api.getFinshedTask();
        List<TaskEntity> tasks = last(TaskEvent.class).getTasks();
        assertEquals(9, tasks.size());
        assertEquals(1, tasks.get(0).getFinishedNum());
        assertEquals(2, tasks.get(1).getFinishedNum());
        assertEquals(1, tasks.get(1).getIsReceive());
        assertEquals(0, tasks.get(2).getFinishedNum());
        assertEquals(0, tasks.get(0).getIsReceive());
        assertEquals(3, db.getObtailnGoldTypeNum(11));
    }

    @Test
    public void tenCardsAreMadePerDateAndKept() throws Exception {
        // Cards are kept per full date-time string, so the same day at another hour gets its own
        // ten.
        String slot = today + " 12:00:00";
        List<Card> cards = db.getCards(slot);
        assertEquals(10, cards.size());
        for (Card card : cards) {
            assertNotNull(card.getId());
            assertEquals(0, card.getStatus());
            assertTrue(card.getCardResource().startsWith("card/"));
            // Each grid is nine digits 0-8 joined by dashes, with at most two 8s.
            assertTrue(card.getGridView().matches("[0-8](-[0-8]){8}"));
            assertTrue(card.getGridView().replaceAll("[^8]", "").length() <= 2);
        }
        // the app hands a card to LuckDetailActivity in an Intent, then saves it scratched
        Card scratched = copy(cards.get(0));
        scratched.setStatus(1);
        db.updateCard(scratched);
        assertEquals(1, all(UseCardEvent.class).size());

        // Asking for the same slot returns the same ten cards, with the scratched one moved last
        // and its status kept.
        List<Card> again = db.getCards(slot);
        assertEquals(10, again.size());
        assertEquals(cards.get(0).getId(), again.get(9).getId());
        assertEquals(1, again.get(9).getStatus());
        assertEquals(10, db.getCards(today + " 14:00:00").size());
        // Ten for each of the two slots.
        assertEquals(20, dao().getCardDao().count());
    }

    @Test
    public void waterIconAndRedEnvelopeTimersCountDown() throws Exception {
        // A new water timer starts at 1800 s; the bound allows whole seconds lost between the
        // calls.
        WaterIcon water = db.getWaterIcon();
        // whole seconds pass between the calls on a slow machine
        assertTrue(water.getTiem() > 1790L);
        assertTrue(water.getOne() > 0 && water.getFour() > 0);
        // With the stamp 600 s back, reading recomputes 1800 - 600 = 1200 s left; each
        // updateWaterIconDao takes one second off.
        water.setTimeRecord(System.currentTimeMillis() - 600_000L);
        dao().getWaterIconDao().update(water);
        water = db.getWaterIcon();
        long left = water.getTiem();
        assertTrue(left <= 1200L && left > 1190L);
        assertEquals(left - 1, db.updateWaterIconDao(water).getTiem());
        // resetWaterIcon(2) empties the third amount and leaves the second, so the index counts
        // from zero.
        water = db.resetWaterIcon(2);
        assertEquals(0, water.getThree());
        assertTrue(water.getTwo() > 0);
        water.setTiem(0L);
        // A timer at 0 restarts at 1800.
        assertEquals(1800L, db.updateWaterIconDao(water).getTiem());
        // 100 s were left but 200 s have passed, so the expired timer restarts near 1800.
        water.setTiem(100L);
        water.setTimeRecord(System.currentTimeMillis() - 200_000L);
        dao().getWaterIconDao().update(water);
        assertTrue(db.getWaterIcon().getTiem() > 1790L);

        // Reading back recomputes each step from its stamp: 120 s ago leaves at most 180 s, 700 s
        // ago leaves 0, and an unset step stays 0.
        RedEnvelopes red = db.getRedEnvelopes();
        red.setStepOne(1L);
        red.setStepOneCur(System.currentTimeMillis() - 120_000L);
        red.setStepTwo(1L);
        red.setStepTwoCur(System.currentTimeMillis() - 700_000L);
        db.updateRedEnvelopes(red);
        red = db.getRedEnvelopes();
        assertTrue(red.getStepOne() <= 180L && red.getStepOne() > 170L);
        assertEquals(0L, red.getStepTwo());
        assertEquals(0L, red.getStepThree());

        // A second call keeps the six gifts; setGift stamps a start time on the fourth gift alone
        // and keeps each rank position equal to its index.
        api.getGiftList();
        api.getGiftList();
        List<GiftEntiy> gifts = last(GiftEvent.class).getGift();
        assertEquals(6, gifts.size());
        long before = System.currentTimeMillis();
        api.setGift(gifts.get(3));
        gifts = last(GiftEvent.class).getGift();
        for (int i = 0; i < 6; i++) {
            assertEquals(i, gifts.get(i).getRankPosition());
            assertTrue(i == 3 ? gifts.get(i).getStartTime() >= before : gifts.get(i).getStartTime() == 0L);
        }
    }

    /**
     * Marks a reward day finished on the given day offset and writes it through the DAO, bypassing
     * the helper's rules.
     */
    private void finish(GoldRewardEntity day, int daysAgo) throws Exception {
        day.setIsFinished(1);
        day.setActionTime(DateUtils.subtractionOrAddDay(daysAgo));
        dao().getGoldRewardEntityDao().update(day);
    }

    /**
     * Filters every log in memory by obtain type; used to find the type-18 bonus rows.
     */
    private List<GoldObtainLogEntiy> logs(int type) throws Exception {
        List<GoldObtainLogEntiy> list = new ArrayList<>();
        for (GoldObtainLogEntiy log : dao().getGoldObtainLogEntiyDao().loadAll()) {
            if (log.getObtailnType() == type) list.add(log);
        }
        return list;
    }

    private <T> List<T> all(Class<T> type) {
        List<T> list = new ArrayList<>();
        for (Object e : events) {
            if (type.isInstance(e)) list.add(type.cast(e));
        }
        return list;
    }

    /**
     * Fails with the event's simple name when none of that type was posted, else returns the
     * latest one.
     */
    private <T> T last(Class<T> type) {
        List<T> list = all(type);
        assertTrue("no " + type.getSimpleName(), list.size() > 0);
        return list.get(list.size() - 1);
    }

    /**
     * Reads the helper's private session so tests can write rows of other days directly.
     */
    private DaoSession dao() throws Exception {
        Field f = HubDatabaseHelper.class.getDeclaredField("daoSession");
        f.setAccessible(true);
        return (DaoSession) f.get(db);
    }

    /**
     * A serialization round trip gives a separate Card with the same id, as an Intent extra would,
     * so updateCard has to find the row by that id.
     */
    private static Card copy(Card card) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(card);
        return (Card) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

}
