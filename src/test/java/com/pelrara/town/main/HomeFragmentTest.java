/*
 * Checks the Home tab of the hub. The first test reads the two plan days, the streak, the money
 * broadcast, the barrage and the install icon, then follows the tab's dialogs and links. It then
 * grants coins through ApiHelper to watch the progress and the day's reward. The second test
 * detaches, reattaches and removes the fragment, and reposts CheckInstallEvent, to see that its
 * timed loops end or restart cleanly. until polls for states that arrive asynchronously, while bob
 * and money measure the icon's motion and read the last money broadcast.
 */
package com.pelrara.town.main;

import static com.pelrara.town.AppDriver.app;
import static com.pelrara.town.AppDriver.run;
import static com.pelrara.town.AppDriver.text;
import static com.pelrara.town.AppDriver.texts;
import static com.pelrara.town.AppDriver.until;
import static com.pelrara.town.AppDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrara.town.AppDriver;
import com.pelrara.town.Backend;
import com.pelrara.town.R;
import com.pelrara.town.api.ApiHelper;
import com.pelrara.town.dialog.InstallRewardAppDialog;
import com.pelrara.town.dialog.LawsDialog;
import com.pelrara.town.event.CheckInstallEvent;
import com.pelrara.town.tries.HomeTries;
import com.pelrara.town.tries.WalkTries;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Home tab (J11) in the app started from its launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void homeShowsThePlanStreakMoneyAndBarrageAndLeadsOn() throws Exception {
        Activity hub = AppDriver.hub();
        run(100);
        View one = view(hub, R.id.day_one);
        View two = view(hub, R.id.day_two);
        // until keeps polling for up to 20 s, since the day cards fill in only after their data
        // loads.
        assertTrue(until(() -> "领金币 >".equals(text(one, R.id.tv_get)), 20000));
        assertEquals("任务目标3888金币", text(one, R.id.tv_target_icon_text));
        assertEquals("奖励翻1倍", text(one, R.id.tv_target_money_text));
        assertEquals("进度0.0%", text(one, R.id.tv_number));
        assertEquals("任务目标4888金币", text(two, R.id.tv_target_icon_text));
        assertEquals("奖励翻2倍", text(two, R.id.tv_target_money_text));
        assertEquals("待开始", text(two, R.id.tv_get));
        assertEquals("1", text(hub.getWindow().getDecorView(), R.id.tv_day));
        // The money refresh is a broadcast read back from Robolectric's record of sent intents,
        // and it starts at 0 coins.
        assertTrue(until(() -> money() != null, 20000));
        assertEquals(0, money().getIntExtra("NUMBER", -1));
        assertEquals("0.0", text(hub.getWindow().getDecorView(), R.id.tv_money));

        run(2500);
        ViewGroup barrage = view(hub, R.id.barrageView);
        assertTrue(barrage.getChildCount() > 0);
        // Each barrage line must carry a four-digit tail and one of three amounts.
        assertTrue(((TextView) barrage.getChildAt(0)).getText().toString().matches("尾号\\d{4}刚刚提现了(30|100|200)元"));

        // the diversion list's first app not installed: the floating icon offers it
        assertTrue(until(() -> view(hub, R.id.iv_install_app).getVisibility() == View.VISIBLE, 20000));
        HomeTries.installIcon(hub);
        assertTrue(WalkTries.top(hub) instanceof InstallRewardAppDialog);
        assertTrue(texts(hub).contains("下载安装并打开，领取金币奖励"));

        WalkTries.back(hub);
        HomeTries.rules(hub);
        assertTrue(WalkTries.top(hub) instanceof LawsDialog);
        WalkTries.back(hub);
        // getNextStartedActivity removes the intent it returns, so this loop drains the earlier
        // starts.
        while (shadowOf(hub).getNextStartedActivity() != null) {
            // only what the tap starts counts
        }
        view(hub, R.id.tv_wallet).performClick();
        assertEquals(WalletActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        HomeTries.toLuck(hub);
        // The tab switch shows on the ViewPager, the first child of tab_container, which toLuck
        // leaves on item 2.
        ViewPager pager = (ViewPager) ((ViewGroup) view(hub, R.id.tab_container)).getChildAt(0);
        assertEquals(2, pager.getCurrentItem());

        // coins so far make the progress and the money; the target reached finishes the day
        ApiHelper.getInstance(app()).obtailnGoldTypeNum(12, 1944, 1, 1);
        assertTrue(until(() -> "进度50.0%".equals(text(one, R.id.tv_number)), 20000));
        assertTrue(until(() -> money().getIntExtra("NUMBER", -1) == 1944, 20000));
        assertEquals(1, money().getIntExtra("DAY", -1));
        // A second 1944 reaches 3888. With multiple 1 that is 3888 × 2 = 7776 coins, shown as 0.78
        // yuan, and the get button is hidden.
        ApiHelper.getInstance(app()).obtailnGoldTypeNum(12, 1944, 1, 1);
        // the reward: today's coins times (multiple + 1), in yuan
        assertTrue(until(() -> "已达成，实际奖励0.78元".equals(text(one, R.id.tv_actually)), 20000));
        assertEquals(View.GONE, one.findViewById(R.id.tv_get).getVisibility());
    }

    @Test
    public void barrageAndIconLoopsEndOrRestartWithTheirView() throws Exception {
        Activity hub = AppDriver.hub();
        run(100);
        FragmentManager fm = ((FragmentActivity) hub).getSupportFragmentManager();
        // The test expects the manager to hold a HomeFragment, and the last match found is kept.
        Fragment home = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof HomeFragment) {
                home = f;
            }
        }
        // the view goes before the barrage's 2 s are up
        fm.beginTransaction().detach(home).commitNow();
        // Work queued by the removed view runs during this call, so an error from it fails the
        // test here.
        run(2500);
        fm.beginTransaction().attach(home).commitNow();
        View icon = view(hub, R.id.iv_install_app);
        assertTrue(until(() -> icon.getVisibility() == View.VISIBLE, 20000));

        // a return to the foreground shows the icon again; it bobs at the same pace
        float once = bob(icon);
        assertTrue(once > 0f);
        EventBus.getDefault().post(new CheckInstallEvent());
        // Had the event started a second loop, the icon would cover more ground in the same 240
        // ms.
        assertEquals(once, bob(icon), 0.01f);

        // the ad source asked for just before the fragment goes is not asked for after
        ((BaseFragment) home).getAdInfo("qb08");
        // The fragment is removed right after its request, and the next 1.5 s give a late reply
        // time to come with no view to fill.
        fm.beginTransaction().remove(home).commitNow();
        run(1500);
    }

    /** How far the icon bobs down from y 600 in 240 ms. */
    private static float bob(View icon) {
        // Resetting position and the isUp tag makes each call start from the same state. Twenty
        // idles of 12 ms run 240 ms of main-looper tasks.
        icon.setY(600f);
        icon.setTag(R.string.isUp, false);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(12));
        }
        return icon.getY() - 600f;
    }
    /** The last refresh of the money notification: com.refresh.money with DAY and NUMBER. */
    private static Intent money() {
        Intent last = null;
        // Broadcasts are listed in send order, so the last match wins. The result is null when
        // none was sent, which the until calls wait out.
        for (Intent i : shadowOf(app()).getBroadcastIntents()) {
            if ("com.refresh.money".equals(i.getAction())) {
                last = i;
            }
        }
        return last;
    }
}
