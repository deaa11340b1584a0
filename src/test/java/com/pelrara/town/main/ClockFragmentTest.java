/*
 * Drives the Clock tab inside the running app under Robolectric. Each test opens the hub with
 * AppDriver and acts through ClockTries or direct view clicks. It checks the outcome in view
 * texts, in dialogs attached to the window's decor view, in sign and gold rows read from the
 * greenDAO session, and in the calendar inserts, logs and toasts that Robolectric records. Steps
 * inside a test depend on their order: signing in brings the calendar offer, and task claims
 * follow the sign-in. The static helpers only read that recorded state, and adSources and
 * newViewGoesBeforeItsAds are reused by LuckTest.
 */
package com.pelrara.town.main;

import static com.pelrara.town.AppDriver.app;
import static com.pelrara.town.AppDriver.run;
import static com.pelrara.town.AppDriver.text;
import static com.pelrara.town.AppDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.DataSetObserver;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.locus.town.greendao.DaoSession;
import com.pelrara.town.AppDriver;
import com.pelrara.town.Backend;
import com.pelrara.town.DataBean.GoldObtainLogEntiy;
import com.pelrara.town.DataBean.SignContinuDayEntity;
import com.pelrara.town.DataBean.SignLogEntity;
import com.pelrara.town.R;
import com.pelrara.town.dao.HubDatabaseHelper;
import com.pelrara.town.dialog.CalendarDialog;
import com.pelrara.town.dialog.GetGoldDialog;
import com.pelrara.town.scManager;
import com.pelrara.town.tries.ClockTries;
import com.today.step.lib.DateUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Clock tab (J13) in the running app, from the hub, through the user's taps of ClockTries:
 * sign-in and its reward, the calendar reminder, the daily tasks, the timed red envelopes.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockFragmentTest {
    /**
     * JUnit takes a rule only from a public field and applies it around each test method.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void firstVisitSignsInPaysThroughTheRewardDialogAndAddsTheReminderOnce() throws Exception {
        // Once the tab first opens, the streak reads 1 and today's cell already shows as signed.
        // The reward dialog is up, yet no type 10 gold log exists: the coins are written only by
        // the ClockTries.sign step.
        Activity hub = AppDriver.hub();
        ClockTries.open(hub);
        assertEquals("已连续签到1天", text(hub, R.id.tv_sign_day));
        assertEquals(Arrays.asList("已签到", "第2天"), days(hub).subList(0, 2));
        assertEquals(1, popups(hub, GetGoldDialog.class));
        assertTrue(AppDriver.texts(hub).contains("连续签到1天，恭喜您获得"));
        assertTrue(logs(10).isEmpty());
        // the Fox wall ad's stand-in shows and reports its exposure to the fragment's listener
        assertEquals("广告", text(hub, R.id.TMAw1));
        assertTrue(ShadowLog.getLogsForTag("========").stream().anyMatch(l -> l.msg.equals("onAdExposure")));

        // Signing pays exactly one type 10 log of 888 coins and turns the sign task's status to
        // its claimable text. The calendar offer then sits on top.
        ClockTries.sign(hub);
        assertEquals(1, logs(10).size());
        assertEquals(888, logs(10).get(0).getGoldNum());
        assertEquals("去领取", status(hub, R.id.task_sign));
        // the reward's video is the day's first
        assertEquals("今日进度:1/10", middle(hub, R.id.task_watch_video));
        assertTrue(ClockTries.top(hub) instanceof CalendarDialog);

        // Accepting the offer inserts 15 events and 15 reminders, and the first event starts
        // tomorrow at 20:00:00.000 local time. The add-plan flag is stored and the dialog is gone.
        ClockTries.calendar(hub);
        List<ContentValues> events = inserts(Events.CONTENT_URI);
        assertEquals(15, events.size());
        assertEquals(15, inserts(Reminders.CONTENT_URI).size());
        assertTrue(events.get(0).getAsString(Events.TITLE).endsWith("做目标，领金币，提现金！"));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // Calendar.set(year, month, date, hour, minute, second) keeps the milliseconds from
        // getInstance, so the next line clears them. For example, at 09:15:42.317 on the 5th this
        // yields the 6th at 20:00:00.000.
        tomorrow.set(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DATE), 20, 0, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        assertEquals(tomorrow.getTimeInMillis(), (long) events.get(0).getAsLong(Events.DTSTART));
        assertTrue(scManager.getInstance(hub).getAddPlan());
        assertEquals(0, popups(hub, CalendarDialog.class));

        // signing again the same day changes nothing
        ClockTries.signCell(hub);
        assertEquals("今天已经签到啦，明天再来吧", ShadowToast.getTextOfLatestToast());
        assertEquals(0, popups(hub, GetGoldDialog.class));
        // The stored streak stays at 1 and no second gold log is written.
        assertEquals(1, HubDatabaseHelper.getInstance(app()).getSignContinuDay());
        assertEquals(1, logs(10).size());
    }

    @Test
    public void yesterdaysStreakRisesOnTodaysCellWithOneRewardDialog() throws Exception {
        // A stored streak of 3 plus a sign log dated one day back make today's sign-in the fourth
        // consecutive day. Setting the add-plan flag first keeps the calendar offer from following
        // the reward.
        session().getSignContinuDayEntityDao().insert(new SignContinuDayEntity(null, 3));
        session().getSignLogEntityDao().insert(new SignLogEntity(null, DateUtils.subtractionOrAddDay(-1)));
        scManager.getInstance(app()).setAddPlan(true);
        Activity hub = AppDriver.hub();
        // run moves the app's clock a second ahead so the hub's posted work completes first.
        run(1000);
        // before the tab has shown, the grid's first cell is today's: a tap on it signs in
        GridView grid = view(hub, R.id.gv_sign);
        assertEquals("今天", days(hub).get(0));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The 2.5 s run lets the sign-in reach its reward dialog, whose text carries 3 + 1 = 4.
        run(2500);
        assertEquals(1, popups(hub, GetGoldDialog.class));
        assertTrue(AppDriver.texts(hub).contains("连续签到4天，恭喜您获得"));

        ClockTries.sign(hub);
        assertEquals(1, logs(10).size());
        // the reminder was added before: not offered again
        assertEquals(0, popups(hub, CalendarDialog.class));

        // Reopening shows four signed cells and then day 5. A streak already paid today brings no
        // second reward dialog.
        ClockTries.open(hub);
        assertEquals("已连续签到4天", text(hub, R.id.tv_sign_day));
        assertEquals(Arrays.asList("已签到", "已签到", "已签到", "已签到", "第5天"), days(hub).subList(0, 5));
        assertEquals(0, popups(hub, GetGoldDialog.class));
    }

    @Test
    public void tasksAreClaimedOnceAndAnOpenedEnvelopeRestartsItsTimer() throws Exception {
        // Nine counts stored beforehand plus the one video the sign-in reward plays make 10 of 10,
        // so the video task becomes claimable.
        scManager.getInstance(app()).setAddPlan(true);
        for (int i = 0; i < 9; i++) {
            scManager.getInstance(app()).addWatchVideoCount();
        }
        Activity hub = AppDriver.hub();
        ClockTries.open(hub);
        ClockTries.sign(hub);
        assertEquals("今日进度:10/10", middle(hub, R.id.task_watch_video));
        assertEquals("去完成", status(hub, R.id.task_walk));

        // The first claim pays the sign task, one type 1 log of 10 coins. The finished row moves
        // to the last child of ln_item_parent and its status button stops being clickable. A tap
        // on it then opens no dialog within 3 s and writes no second log.
        ClockTries.claimTask(hub);
        assertEquals(10, logs(1).get(0).getGoldNum());
        ViewGroup rows = view(hub, R.id.ln_item_parent);
        View sign = view(hub, R.id.task_sign);
        assertEquals("已完成", status(hub, R.id.task_sign));
        assertEquals(sign, rows.getChildAt(rows.getChildCount() - 1));
        assertFalse(sign.findViewById(R.id.ln_status).isClickable());
        ClockTries.tap(hub, sign.findViewById(R.id.ln_status));
        run(3000);
        assertNull(ClockTries.top(hub));
        assertEquals(1, logs(1).size());

        // The next claim pays the video task, 200 coins as type 8. It logs that task's click event
        // but not the gift task's.
        ClockTries.claimTask(hub);
        assertEquals(200, logs(8).get(0).getGoldNum());
        assertEquals("已完成", status(hub, R.id.task_watch_video));
        assertTrue(ShadowLog.getLogsForTag("EventUtils").stream().anyMatch(l -> l.msg.equals("task_watch_video_click")));
        assertFalse(ShadowLog.getLogsForTag("EventUtils").stream().anyMatch(l -> l.msg.equals("task_gift_click")));

        // 6000 steps against a goal of 5000 make the walk task claimable, and its claim pays 50
        // coins as type 9.
        ClockTries.walk(hub);
        assertEquals("今日进度:6000/5000", middle(hub, R.id.task_walk));
        ClockTries.claimTask(hub);
        assertEquals(50, logs(9).get(0).getGoldNum());
        assertEquals("已完成", status(hub, R.id.task_walk));

        // Opening an envelope writes one type 11 log with index 1 and 1 to 5 coins, and moves the
        // gift task to 1 of 3.
        ClockTries.openEnvelope(hub);
        List<GoldObtainLogEntiy> red = logs(11);
        assertEquals(1, red.size());
        assertEquals(1, red.get(0).getIndex());
        assertTrue(red.get(0).getGoldNum() >= 1 && red.get(0).getGoldNum() <= 5);
        assertEquals("今日进度:1/3", middle(hub, R.id.task_gift));
        // the first envelope counts down its 5 minutes again, redrawn once a second
        GridView envelopes = view(hub, R.id.gv_red_envelopes);
        // A one-element array lets the anonymous observer count change notices, since a captured
        // local must be effectively final.
        int[] redraws = {0};
        envelopes.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        // Read as mm:ss, the fresh 5-minute countdown must be between 281 and 300 seconds.
        int left = seconds(text(envelopes.getChildAt(0), R.id.tv_red_time));
        assertTrue(left > 280 && left <= 300);
        // the timer runs on the wall clock, the redraws on the app's
        Thread.sleep(2000);
        run(3000);
        int now = seconds(text(envelopes.getChildAt(0), R.id.tv_red_time));
        // Two wall-clock seconds have surely passed, so the timer dropped by at least 2 and,
        // allowing for time spent in run, by at most 5. Three app seconds at one redraw a second
        // allow up to 4 notices, one to spare.
        assertTrue(now + " after " + left, now <= left - 2 && now >= left - 5);
        assertTrue("redraws " + redraws[0], redraws[0] <= 4);
        assertEquals("可领取", text(envelopes.getChildAt(1), R.id.tv_red_time));
        // Tapping the envelope that is still counting only shows a toast and writes no second type
        // 11 log.
        ClockTries.tap(hub, envelopes.getChildAt(0));
        assertEquals("暂不能领取", ShadowToast.getTextOfLatestToast());
        assertEquals(1, logs(11).size());
    }

    @Test
    public void anOfflineAdTriesTheOtherSourceOnceAndALateOneSkipsTheGoneView() throws Exception {
        Activity hub = AppDriver.hub();
        // AppDriver.network(null) takes the app offline. Its result, kept as online, is passed
        // back later to restore the network.
        NetworkInfo online = AppDriver.network(null);
        ClockTries.open(hub);
        run(3000);
        // While offline, space qb08 is asked of source 0 and then once of source 1, with no
        // further request within 3 s.
        assertEquals(Arrays.asList("source=0", "source=1"), adSources("qb08"));

        AppDriver.network(online);
        // Back online, the rebuilt view asks once more and its quick removal adds no request, for
        // three in all.
        newViewGoesBeforeItsAds(hub, ClockFragment.class);
        assertEquals(3, adSources("qb08").size());
    }

    /** The tab's view is made again, so it asks for its ads, and goes before they come. */
    static void newViewGoesBeforeItsAds(Activity hub, Class<? extends Fragment> tab) {
        FragmentManager fm = ((FragmentActivity) hub).getSupportFragmentManager();
        // Each fragment of the class is detached, then attached so it builds a fresh view that
        // requests its ads, then detached again. commitNow applies each step at once, so the view
        // is gone before run lets any answer through.
        for (Fragment f : fm.getFragments()) {
            if (tab.isInstance(f)) {
                fm.beginTransaction().detach(f).commitNow();
                fm.beginTransaction().attach(f).commitNow();
                fm.beginTransaction().detach(f).commitNow();
            }
        }
        run(1000);
    }

    /** The sources asked for the space's native ads, in order. */
    static List<String> adSources(String space) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("IADController")) {
            // The spaces around " space=qb08 " keep longer space names from matching. The third
            // space-separated word is the source, so "load native source=1 space=qb08 x" yields
            // "source=1".
            if (l.msg.startsWith("load native ") && l.msg.contains(" space=" + space + " ")) {
                out.add(l.msg.split(" ")[2]);
            }
        }
        return out;
    }

    private static int seconds(String mmss) {
        // Expects two-digit minutes: "04:55" gives 4 * 60 + 55 = 295.
        return Integer.parseInt(mmss.substring(0, 2)) * 60 + Integer.parseInt(mmss.substring(3));
    }

    private static String status(Activity hub, int row) {
        // Text of the status label inside the given task row.
        return text(view(hub, row), R.id.tv_status);
    }

    private static String middle(Activity hub, int row) {
        // Text of the progress label inside the given task row.
        return text(view(hub, row), R.id.tv_middle);
    }

    private static List<String> days(Activity hub) {
        List<String> out = new ArrayList<>();
        ViewGroup grid = view(hub, R.id.gv_sign);
        // Only cells the GridView has laid out as children are read, in grid order.
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(text(grid.getChildAt(i), R.id.tv_sign_day_num));
        }
        return out;
    }

    private static int popups(Activity hub, Class<?> type) {
        ViewGroup decor = (ViewGroup) hub.getWindow().getDecorView();
        int n = 0;
        // Only direct children of the decor view are counted, which is where these tests expect
        // their dialogs. Nested views are not searched.
        for (int i = 0; i < decor.getChildCount(); i++) {
            n += type.isInstance(decor.getChildAt(i)) ? 1 : 0;
        }
        return n;
    }

    private static List<ContentValues> inserts(Uri uri) {
        List<ContentValues> out = new ArrayList<>();
        // Robolectric's content resolver records each insert, and exact URI equality keeps events
        // apart from reminders.
        for (ShadowContentResolver.InsertStatement s : shadowOf(app().getContentResolver()).getInsertStatements()) {
            if (s.getUri().equals(uri)) {
                out.add(s.getContentValues());
            }
        }
        return out;
    }

    private static DaoSession session() throws Exception {
        // The helper keeps its DAO session private, so reflection reads it from the singleton. A
        // renamed field fails here with NoSuchFieldException.
        Field f = HubDatabaseHelper.class.getDeclaredField("daoSession");
        f.setAccessible(true);
        return (DaoSession) f.get(HubDatabaseHelper.getInstance(app()));
    }

    /** Today's gold logs of one type. */
    private static List<GoldObtainLogEntiy> logs(int type) throws Exception {
        List<GoldObtainLogEntiy> out = new ArrayList<>();
        for (GoldObtainLogEntiy log : session().getGoldObtainLogEntiyDao().loadAll()) {
            // Dates are compared as yyyy-MM-dd strings, so only logs stored in that form for today
            // count.
            if (log.getObtailnType() == type && log.getTime().equals(DateUtils.getCurrentDate("yyyy-MM-dd"))) {
                out.add(log);
            }
        }
        return out;
    }
}
