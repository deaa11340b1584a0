package com.pelrara.town.dialog;

import static com.pelrara.town.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.pelrara.town.AppDriver;
import com.pelrara.town.Backend;
import com.pelrara.town.R;
import com.pelrara.town.config.AdCache;
import com.pelrara.town.dao.HubDatabaseHelper;
import com.pelrara.town.helper.NumberHelper;
import com.pelrara.town.widget.BombView;
import com.sdk.network.bean.Update;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

/** J3, J4, J5, J8, J9, J11, J13-J15, J19, J21: each dialog of dialog/ shows its layout and goes. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    @Rule
    public Backend backend = new Backend();

    private static final String URL = "https://ad.toutiao.com/advertiser_package/dl/39374620_1641722885079054_1578385377885";

    /** Each popup as its caller builds it (the caller's file in the comment). */
    @Test
    public void everyPopupShowsItsLayoutAndDismisses() throws Exception {
        FragmentActivity a = host();
        Update update = new Gson().fromJson("{\"version\":12,\"content\":\"修复已知问题\",\"url\":\"" + URL + "\"}", Update.class);
        Object[][] cases = {
                // GetGoldDialog's follow-up after the double video
                {new GetGoldDialog(a, 120, false, 8, 1), R.id.tv_icon, "120金币"},
                {new ResultDialog(a), R.id.img_close, null}, // no caller
                {new FirstDialog(a, a), R.id.tv_number, "38888"}, // TabMainActivity
                {new InstallGetGoldDialog(a, 1000, 21, "com.yu.mobilesafe", new SimpleCallback()), R.id.tv_icon, "1000金币"},
                {new InstallAppDialog(a, URL, "手机卡？下载58清理工具就对了！", "下载安装并打开APP试玩一分钟！",
                        R.mipmap.ic_clean_banner, "58清理工具"), R.id.tv_title, "手机卡？下载58清理工具就对了！"}, // WalkFragment
                {new InstallRewardAppDialog(a, URL, "水乐乐，健康生活，喝水走路赚现金！", "", R.mipmap.ic_health_banner, "水乐乐"),
                        R.id.tv_number, "1000"}, // TabMainActivity, 6 arguments
                {new InstallRewardAppDialog(a, URL, "水乐乐", "喝水走路赚现金", "file:///none.png", "水乐乐", "立即下载", 800),
                        R.id.tv_number, "800"}, // HomeFragment and TabMainActivity, 8 arguments
                {new CalendarDialog(a), R.id.tv_start_calendar, "开启提醒"}, // ClockFragment
                {new ContinueDialog(a, 4), R.id.tv_after_day, "3天后可提现"}, // TabMainActivity
                {new GetDoubleDialog(a, 2, 4200), R.id.tv_today_icon_number, "4200"}, // TabMainActivity
                {new ExitDialog(a), R.id.tv_exit, "残忍离开"}, // TabMainActivity
                {new WarmDialog(a), R.id.tv_know, "我知道了"}, // TabMainActivity
                {new LawsDialog(a), R.id.iv_close, null}, // HomeFragment
                {new RulesDialog(a, 3), R.id.iv_text, null}, // EggFrenzyActivity
                {new UpdateDialog(a, update), R.id.tv_version, "发现新版本 V12"}, // TabMainActivity
                {new BindWxDialog(a, "成功绑定微信后\n即可提现"), R.id.tv_message, "成功绑定微信后\n即可提现"}, // WalletActivity
        };
        for (Object[] c : cases) {
            CenterPopupView popup = (CenterPopupView) c[0];
            popup.getClass().getMethod("showDialog").invoke(popup);
            AppDriver.run(500); // its ad loads and shows
            assertShown(popup, (int) c[1], (String) c[2]);
            popup.dismiss();
            assertFalse(popup.getClass().getSimpleName(), popup.isAttachedToWindow());
        }
    }

    /** Dialog and TreasureDialog (BaseActivity's window dialogs) and GetRewardDialog (LuckDetailActivity). */
    @Test
    public void windowDialogsAndRewardFragmentShowAndDismiss() throws Exception {
        FragmentActivity a = host();
        Dialog dialog = new Dialog();
        dialog.show(a, "标题", "副标题", null, "取消", null, "确定", null);
        AppDriver.run(100); // the window's first frame attaches it
        View root = rootOf(dialog);
        assertShown(root, R.id.tv_main_text, "标题");
        dialog.dismiss(a);
        AppDriver.run(100);
        assertFalse(root.isAttachedToWindow() || dialog.isShowing());

        TreasureDialog treasure = new TreasureDialog();
        treasure.show(a, "宝箱", null, "开启", null);
        AppDriver.run(100);
        root = rootOf(treasure);
        assertShown(root, R.id.tv_main_text, "宝箱");
        treasure.dismiss(a);
        AppDriver.run(100);
        assertFalse(root.isAttachedToWindow() || treasure.isShowing());

        GetRewardDialog reward = GetRewardDialog.newInstance("x-100-金币");
        reward.setShowAnim(false);
        reward.show(a.getSupportFragmentManager(), "SETTING");
        reward.setButtonSetting(new GetRewardDialog.ButtonSetting("", null, "立即领取", v -> reward.dismiss()));
        AppDriver.run(200);
        root = reward.getView();
        assertShown(root, R.id.tv_number, "100");
        // its button closes it and opens the "keep going" result dialog, whose button closes that
        root.findViewById(R.id.tv_right).performClick();
        AppDriver.run(200);
        assertFalse(root.isAttachedToWindow());
        GetRewardDialog result = (GetRewardDialog) a.getSupportFragmentManager().findFragmentByTag("SETTING");
        assertShown(result.getView(), R.id.tv_title, "恭喜你，继续努力哦");
        View resultRoot = result.getView();
        resultRoot.findViewById(R.id.tv_right).performClick();
        AppDriver.run(200);
        assertFalse(resultRoot.isAttachedToWindow());
    }

    /**
     * A coin reward as ClockFragment's walk task shows it: nothing is credited while the bomb
     * waits and bursts; its end shows the panel, writes the coins and shows the new total.
     */
    @Test
    public void coinRewardIsWrittenWhenTheBombEndsAndTheNewTotalShows() throws Exception {
        FragmentActivity a = host();
        HubDatabaseHelper db = HubDatabaseHelper.getInstance(a);
        db.getGoldRewardList(); // the day rows the hub's Home tab seeds at start
        int before = db.totalGoldNum();
        GetGoldDialog dialog = new GetGoldDialog(a, 50, true, 9, 1, new SimpleCallback());
        dialog.setAdBannerCode("qb18");
        dialog.setAdVideoSpaceCode("qb19");
        dialog.setAdVideoType(1);
        dialog.setClickEvent("ad_day_task_click");
        dialog.showDialog();
        assertTrue(dialog.findViewById(R.id.bomView) instanceof BombView);

        AppDriver.run(1500); // the bomb starts after 1 s and bursts for 0.9 s
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_dialog).getVisibility());
        assertEquals(before, (int) db.totalGoldNum());

        AppDriver.run(600);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_dialog).getVisibility());
        assertEquals("50金币", text(dialog, R.id.tv_icon));
        String total = a.getString(R.string.walk_get_exchange_gold_hint, String.valueOf(before + 50));
        assertTrue(AppDriver.waitFor(() -> total.equals(text(dialog, R.id.tv_my_gold_num)), 10000));
        assertEquals(before + 50, (int) db.totalGoldNum());
        assertEquals("≈" + NumberHelper.getMoney(before + 50) + "元", text(dialog, R.id.tv_my_money_num));
    }

    /**
     * Offline, a failed ad or video request is tried once more (on the other source, or for
     * ResultDialog on the same one while it shows) and the chain then ends.
     */
    @Test
    public void offlineAdRequestsAreTriedOnceMoreThenStop() throws Exception {
        FragmentActivity a = host();
        AppDriver.network(null);

        FirstDialog first = new FirstDialog(a, a); // its red envelope plays a reward video
        first.showDialog();
        ((CheckBox) first.findViewById(R.id.cb_check)).setChecked(true);
        ShadowLog.clear();
        first.findViewById(R.id.iv_open_bg).performClick();
        AppDriver.run(3000);
        assertEquals(2, requests("video"));
        first.dismiss();

        AdCache.getInstance().getCacheAdInfo(0); // no cached ad: the dialog requests its own
        GetGoldDialog gold = new GetGoldDialog(a, 50, true, 9, 1);
        gold.setShowVideoFirst(true);
        ShadowLog.clear();
        gold.showDialog();
        AppDriver.run(3000); // its bomb bursts meanwhile
        assertEquals(2, requests("native"));
        assertEquals(2, requests("video"));
        View doubleButton = gold.findViewById(R.id.btn_double);
        ShadowLog.clear();
        doubleButton.performClick();
        AppDriver.run(3000);
        assertEquals(2, requests("video"));
        assertTrue(doubleButton.isClickable()); // a new tap may try again
        gold.dismiss();

        InstallGetGoldDialog install = new InstallGetGoldDialog(a, 1000, 21, "com.yu.mobilesafe");
        ShadowLog.clear();
        install.showDialog();
        AppDriver.run(3000);
        assertEquals(2, requests("native"));
        install.dismiss();

        ResultDialog result = new ResultDialog(a);
        ShadowLog.clear();
        result.showDialog();
        AppDriver.run(3000);
        assertEquals(2, requests("native"));
        result.dismiss();
        ResultDialog closed = new ResultDialog(a);
        ShadowLog.clear();
        closed.showDialog();
        closed.dismiss(); // its ad source answer and first failure come after it closed
        AppDriver.run(3000);
        assertEquals(1, requests("native"));
    }

    /** InstallGetGoldDialog's close icon counts down 3, 2, 1 and then closes the dialog on a tap. */
    @Test
    public void installRewardClosesByItsIconAfterTheCountdown() throws Exception {
        FragmentActivity a = host();
        InstallGetGoldDialog install = new InstallGetGoldDialog(a, 1000, 21, "com.yu.mobilesafe");
        install.showDialog();
        AppDriver.run(3500);
        View close = install.findViewById(R.id.img_close);
        assertTrue(close.isShown() && close.isClickable());
        AppDriver.tap(a, close);
        assertFalse(install.isShow());
    }

    /**
     * Dialog and TreasureDialog show every text they are given, and a show whose window could not
     * be added leaves them not showing, so the next show adds its view.
     */
    @Test
    public void windowDialogsShowTheirTextsAndShowAgainAfterAFailedAdd() throws Exception {
        ShadowChoreographer.setPaused(true);
        TokenActivity a = Robolectric.buildActivity(TokenActivity.class).setup().get();
        Dialog dialog = new Dialog();
        TreasureDialog treasure = new TreasureDialog();
        a.tokenGone = true;
        dialog.show(a, "标题", null, "确定", null);
        treasure.show(a, "宝箱", null, "开启", null);
        assertFalse(dialog.isShowing() || treasure.isShowing());
        a.tokenGone = false;

        dialog.showReward(a, "标题", "副标题", null, "取消", null, "确定", null, "再看一次视频", "不再提示", null);
        AppDriver.run(100);
        View root = rootOf(dialog);
        assertShown(root, R.id.tv_hint_text, "再看一次视频");
        assertShown(root, R.id.hide_btn, "不再提示");
        dialog.dismiss(a);
        dialog.show(a, "标题", "副标题", null, "取消", null, "确定", null, "明天再来", null, null);
        AppDriver.run(100);
        assertShown(rootOf(dialog), R.id.tv_hint_text, "明天再来");
        dialog.dismiss(a);

        treasure.show(a, "宝箱", null, null, "稍后", null, "开启", null);
        AppDriver.run(100);
        root = rootOf(treasure);
        assertShown(root, R.id.btn_left, "稍后");
        assertShown(root, R.id.btn_right, "开启");
        treasure.dismiss(a);
    }

    /**
     * GetRewardDialog with its coin animation, closed by its icon while the coins are still sent
     * (before any flies) and while they fly: it closes and nothing more runs or opens.
     */
    @Test
    public void rewardClosedDuringItsCoinAnimationOpensNothingMore() throws Exception {
        FragmentActivity a = host();
        for (long sendingMs : new long[]{300, 1800}) {
            GetRewardDialog reward = GetRewardDialog.newInstance("x-100-金币");
            reward.setShowAnim(true);
            reward.show(a.getSupportFragmentManager(), "REWARD");
            reward.setButtonSetting(new GetRewardDialog.ButtonSetting("", null, "立即领取", v -> reward.dismiss()));
            AppDriver.run(1200); // the close icon's countdown
            View root = reward.getView();
            root.findViewById(R.id.tv_right).performClick(); // the coins start
            Thread.sleep(sendingMs);
            if (sendingMs > 1000) {
                AppDriver.run(100); // all 150 coins fly
            }
            root.findViewById(R.id.iv_close).performClick();
            AppDriver.until(() -> false, 3000);
            assertFalse(reward.isAdded());
            assertNull(a.getSupportFragmentManager().findFragmentByTag("SETTING"));
        }
    }

    /** An activity whose window token the window manager no longer takes while tokenGone is set. */
    public static class TokenActivity extends FragmentActivity {
        boolean tokenGone;

        @Override
        public WindowManager getWindowManager() {
            return !tokenGone ? super.getWindowManager() : (WindowManager) Proxy.newProxyInstance(getClassLoader(),
                    new Class<?>[]{WindowManager.class}, (proxy, method, args) -> {
                        throw new WindowManager.BadTokenException("Unable to add window -- token is not valid");
                    });
        }
    }

    /** Ad requests of the kind ("native", "video") the ad stand-in logged since the log was cleared. */
    private static long requests(String kind) {
        return ShadowLog.getLogsForTag("IADController").stream().filter(l -> l.msg.startsWith("load " + kind + " ")).count();
    }

    private static FragmentActivity host() {
        ShadowChoreographer.setPaused(true);
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static void assertShown(View root, int id, String text) {
        String name = root.getClass().getSimpleName();
        assertTrue(name, root.isAttachedToWindow());
        View key = root.findViewById(id);
        assertNotNull(name, key);
        if (text != null) {
            assertEquals(name, text, ((TextView) key).getText().toString());
        }
    }

    private static View rootOf(Object dialog) throws ReflectiveOperationException {
        Field f = dialog.getClass().getDeclaredField("mRootView");
        f.setAccessible(true);
        return (View) f.get(dialog);
    }
}
