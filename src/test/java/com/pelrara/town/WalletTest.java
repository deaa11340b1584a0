/*
 * Drives the wallet, the web pages and the rules and laws dialogs through the running app, with
 * server answers taken from the Backend rule. Each test opens the hub, runs the app 2000 ms so its
 * start-up work settles, then calls WalletTries helpers that leave the screens they reach in
 * static fields (wallet, records, pages, wheel), which the test reads after each call. A
 * backend.server.put always comes before the action whose request it is meant to answer.
 */
package com.pelrara.town;

import static com.pelrara.town.AppDriver.hub;
import static com.pelrara.town.AppDriver.popup;
import static com.pelrara.town.AppDriver.text;
import static com.pelrara.town.AppDriver.view;
import static com.pelrara.town.tries.WalletTries.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.pelrara.town.dao.HubDatabaseHelper;
import com.pelrara.town.dialog.LawsDialog;
import com.pelrara.town.dialog.RulesDialog;
import com.pelrara.town.tries.WalletTries;
import com.lxj.xpopup.core.CenterPopupView;
import com.sdk.network.bean.LoginVo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 12: the wallet (J19), the web pages (J20), the rules and laws dialogs (J21). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * The channel answer with its cashout flag filled in: 0 hides the WeChat login row and 1 shows
     * it, so String.format(CHANNEL, 1) gives "cashout":1 with noAd kept at 0.
     */
    private static final String CHANNEL = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"cashout\":%d,\"noAd\":0}}";

    @Rule
    public Backend backend = new Backend();

    /**
     * Returns the visibility constant, so tests compare it with View.GONE or View.VISIBLE rather
     * than with a boolean.
     */
    private static int shown(Activity a, int id) {
        return view(a, id).getVisibility();
    }

    /** J19: bind WeChat, log in, cash out 0.3 yuan, and the records list it. */
    @Test
    public void bindLoginCashoutAndRecords() throws Exception {
        Activity hub = hub();
        AppDriver.run(2000);
        // Leaves the opened wallet in WalletTries.wallet, and the login there stores the user read
        // back just below.
        WalletTries.bindAndLogin(hub);
        Activity w = WalletTries.wallet;
        LoginVo user = scManager.getInstance(hub).getUserInfo();
        assertNotNull(user);
        assertEquals(user.getNickName(), text(w, R.id.tv_userName));
        assertEquals(View.GONE, shown(w, R.id.ln_bind));
        assertNotNull(((ImageView) view(w, R.id.iv_userIcon)).getDrawable());

        // The cashout helper can leave a new wallet screen, so w is read again before any of its
        // views are checked.
        WalletTries.cashout(hub);
        w = WalletTries.wallet;
        assertEquals("提现成功，请前往微信查看！", ShadowToast.getTextOfLatestToast());
        // The database total, the application's cached total and the wallet label must all agree
        // after the cashout has taken its coins.
        int total = HubDatabaseHelper.getInstance(hub).totalGoldNum();
        assertEquals(total, TownApplication.getInstance().getTotalIcon());
        assertEquals(String.valueOf(total), text(w, R.id.tv_gold));
        assertTrue(scManager.getInstance(hub).isHaveExchange());
        // the slot is spent: the first tier is selected again and the WeChat slot can't be
        assertEquals(View.VISIBLE, shown(w, R.id.iv_item_one_check));
        // Once the WeChat slot is spent, a tap on it is refused with the sold-out toast and it
        // never gets its check mark.
        tap(view(w, R.id.rl_next_update_one));
        assertEquals(View.GONE, shown(w, R.id.iv_item_four_check));
        assertEquals("已抢完，下次早点来哦！", ShadowToast.getTextOfLatestToast());

        WalletTries.records(hub);
        assertTrue(AppDriver.texts(WalletTries.records).contains("微信提现 0.3元"));
    }

    /** J19: the balance, the channel switch, the tiers, too little money and no bound user. */
    @Test
    public void balanceTiersChannelAndRefusals() throws Exception {
        Activity hub = hub();
        AppDriver.run(2000);
        // With cashout 0 the wallet hides the WeChat login row entirely; the wallet is then opened
        // again with 1 to reach the other cases.
        backend.server.put("getchannelInfo", String.format(CHANNEL, 0));
        WalletTries.open(hub);
        assertEquals(View.GONE, shown(WalletTries.wallet, R.id.ln_login_wechat));

        backend.server.put("getchannelInfo", String.format(CHANNEL, 1));
        WalletTries.open(hub);
        Activity w = WalletTries.wallet;
        assertEquals(View.VISIBLE, shown(w, R.id.ln_login_wechat));
        assertEquals(View.GONE, shown(w, R.id.rl_alipay_way));
        // A zero balance shows "0" coins and the money label "≈ 0.0元".
        assertEquals("0", text(w, R.id.tv_gold));
        assertEquals("≈ 0.0元", text(w, R.id.tv_money));
        tap(view(w, R.id.rl_item_two));
        assertEquals(View.VISIBLE, shown(w, R.id.iv_item_two_check));
        assertEquals(View.GONE, shown(w, R.id.iv_item_one_check));
        // the WeChat slot stays locked at or below 200000 coins
        tap(view(w, R.id.rl_next_update_one));
        assertEquals("已抢完，下次早点来哦！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shown(w, R.id.iv_item_four_check));
        // With the first tier selected and no coins, withdrawing stops at the balance check with
        // its toast.
        tap(view(w, R.id.iv_withdraw));
        assertEquals("当前提现额度不足，赶紧去赚钱吧", ShadowToast.getTextOfLatestToast());

        WalletTries.earn(hub);
        WalletTries.open(hub);
        w = WalletTries.wallet;
        int total = HubDatabaseHelper.getInstance(hub).totalGoldNum();
        assertEquals(String.valueOf(total), text(w, R.id.tv_gold));
        // The money label is the total in units of 10000 coins rounded to two places, e.g. 36688
        // gives Math.round(366.88) = 367, then 3.67, shown as "≈ 3.67元".
        assertEquals("≈ " + Math.round(total / 100.0) / 100.0 + "元", text(w, R.id.tv_money));
        assertEquals("满3000金币", text(w, R.id.tv_next_time_one));
        // After earning, the wallet opens with the WeChat slot selected, and withdrawing still
        // stops because no user is bound.
        assertEquals(View.VISIBLE, shown(w, R.id.iv_item_four_check));
        tap(view(w, R.id.iv_withdraw));
        assertEquals("请先绑定微信", ShadowToast.getTextOfLatestToast());
    }

    /** J19: a refused login and a refused cashout show the server's message and change nothing. */
    @Test
    public void refusedLoginAndCashoutShowTheServersMessage() throws Exception {
        Activity hub = hub();
        AppDriver.run(2000);
        // An empty code gets the server's refusal toast; no user is stored and the bind row stays
        // visible.
        WalletTries.bind(hub, "");
        assertEquals("授权码为空", ShadowToast.getTextOfLatestToast());
        assertNull(scManager.getInstance(hub).getUserInfo());
        assertEquals(View.VISIBLE, shown(WalletTries.wallet, R.id.ln_bind));

        WalletTries.bind(hub, "wx-code-1");
        // the server can't read the user id when its key is not the app's des3key: the id goes encrypted
        backend.server.put("des3key", "not-the-apps-des3key-000");
        // The server answers "用户不存在" (user does not exist), and the checks after it show the
        // coins, the exchange flag, the selected slot and the empty records list all unchanged.
        WalletTries.cashout(hub);
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        int total = HubDatabaseHelper.getInstance(hub).totalGoldNum();
        assertEquals(String.valueOf(total), text(WalletTries.wallet, R.id.tv_gold));
        assertFalse(scManager.getInstance(hub).isHaveExchange());
        assertEquals(View.VISIBLE, shown(WalletTries.wallet, R.id.iv_item_four_check));
        WalletTries.records(hub);
        assertTrue(AppDriver.texts(WalletTries.records).contains("暂无提现记录"));
    }

    /** J20: the agreement, privacy and contact pages load their URL with their title; back closes each. */
    @Test
    public void webPagesOpenTheirUrlAndBackCloses() throws Exception {
        Activity hub = hub();
        AppDriver.run(2000);
        WalletTries.pages(hub);
        // Each pair is the URL and title of a page in the order WalletTries.pages opens them; the
        // first two pages show an empty title.
        String[][] expected = {{"http://protocol2.wallet-app.example/", ""},
                {"http://protocol3.wallet-app.example/", ""}, {"http://contact.example/", "联系我们"}};
        for (int i = 0; i < expected.length; i++) {
            Activity page = WalletTries.pages.get(i);
            assertEquals(expected[i][0], ((WebView) view(page, R.id.webview_layout)).getUrl());
            assertEquals(expected[i][1], text(page, R.id.tv_title));
            // isFinishing shows that back has closed the page that WalletTries.pages left open.
            assertTrue(page.isFinishing());
        }
    }

    /** J21: Home's 规则 opens the laws dialog and its close button closes it; the wheel's rules open and Back closes them. */
    @Test
    public void rulesAndLawsDialogsOpenAndClose() throws Exception {
        Activity hub = hub();
        AppDriver.run(2000);
        WalletTries.laws(hub);
        CenterPopupView laws = popup(hub, LawsDialog.class);
        assertTrue(laws.isShow());
        tap(laws.findViewById(R.id.iv_close));
        assertFalse(laws.isShow());
        // After closing, popup finds no laws dialog left on the hub.
        assertNull(popup(hub, LawsDialog.class));

        WalletTries.rules(hub);
        Activity wheel = WalletTries.wheel;
        CenterPopupView rules = popup(wheel, RulesDialog.class);
        ImageView picture = rules.findViewById(R.id.iv_text);
        // getCreatedFromResId proves the wheel's rules dialog loaded its picture from the
        // lucky-wheel rule image.
        assertEquals(R.mipmap.bg_rule_lucky_wheel, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // Back is sent as a down and then an up event; the rules dialog closes while the wheel
        // activity stays open.
        wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        wheel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(rules.isShow());
        assertFalse(wheel.isFinishing());
    }

}
