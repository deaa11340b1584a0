package com.pelrara.town.tries;

import static com.pelrara.town.AppDriver.app;
import static com.pelrara.town.AppDriver.next;
import static com.pelrara.town.AppDriver.run;
import static com.pelrara.town.AppDriver.show;
import static com.pelrara.town.AppDriver.until;
import static com.pelrara.town.AppDriver.view;
import static com.pelrara.town.AppDriver.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.pelrara.town.AppDriver;
import com.pelrara.town.R;
import com.pelrara.town.TownApplication;
import com.pelrara.town.WebActivity;
import com.pelrara.town.api.ApiHelper;
import com.pelrara.town.dao.HubDatabaseHelper;
import com.pelrara.town.main.WalletActivity;
import com.pelrara.town.main.WalletRecordActivity;
import com.pelrara.town.main.luckwheel.LuckyWheelActivity;
import com.pelrara.town.scManager;
import com.pelrara.town.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/**
 * The wallet's tries (issue 12), on the hub: Home's 钱包 button, binding WeChat (the run plays
 * WeChat's reply), the 0.3-yuan cashout, the records screen, the web pages, the laws and rules
 * dialogs. Each saves the screens it opens.
 */
public final class WalletTries {
    /** The screens the last tries opened: the wallet, the records, the web pages, the lucky wheel. */
    public static Activity wallet;
    public static Activity records;
    public static final List<Activity> pages = new ArrayList<>();
    public static Activity wheel;
    private static Activity hubOfWallet;

    private WalletTries() {
    }

    /** Home's 钱包 button: the wallet with its balance and, once the channel settings are in, the WeChat row. */
    public static void open(Activity hub) throws Exception {
        if (wallet != null && hubOfWallet == hub) {
            wallet.finish();
        }
        tap(view(hub, R.id.tv_wallet));
        wallet = next(hub, WalletActivity.class);
        hubOfWallet = hub;
        settle();
        show(wallet, "wallet");
    }

    /**
     * 去绑定 on the wallet (a finger's tap: the binding gives the click to the row holding it), then
     * 绑定微信 in the dialog, which asks WeChat through WxManager. WeChat is absent here (the
     * dialog says 请先安装微信), so the run plays its part: the user agrees and WeChat replies.
     */
    public static void bindAndLogin(Activity hub) throws Exception {
        bind(hub, "wx-code-" + System.nanoTime());
        show(wallet, "wallet-bound");
    }

    /** As bindAndLogin, with WeChat's reply carrying the given auth code; waits for the server. */
    public static void bind(Activity hub, String code) throws Exception {
        walletOf(hub);
        AppDriver.tap(wallet, view(wallet, R.id.ln_bind));
        show(wallet, "wallet-bind-dialog");
        tap(view(wallet, R.id.tv_bind));
        wechatReplies(code);
        settle();
        until(() -> ((ImageView) view(wallet, R.id.iv_userIcon)).getDrawable() != null, 10000);
    }

    /**
     * The 0.3-yuan WeChat cashout by a bound user with over 200000 coins (credited first as the
     * coins the user walked for, when the balance is lower): the wallet opened afresh selects the
     * WeChat slot, then 立即提现.
     */
    public static void cashout(Activity hub) throws Exception {
        if (scManager.getInstance(hub).getUserInfo() == null) {
            bind(hub, "wx-code-" + System.nanoTime());
        }
        earn(hub);
        open(hub);
        tap(view(wallet, R.id.iv_withdraw));
        settle();
        run(500);
        show(wallet, "wallet-cashout");
    }

    private static void walletOf(Activity hub) throws Exception {
        if (wallet == null || wallet.isFinishing() || hubOfWallet != hub) {
            open(hub);
        }
    }

    /** Over 200000 coins, the WeChat slot's threshold: 200001 walk coins credited when the balance is lower. */
    public static void earn(Activity hub) throws Exception {
        if (HubDatabaseHelper.getInstance(hub).totalGoldNum() <= 200000) {
            ApiHelper.getInstance(hub).obtailnGoldTypeNum(12, 200001, 0, 0);
            waitFor(() -> TownApplication.getInstance().getTotalIcon() > 200000, 5000);
        }
    }

    /** 提现记录 on the wallet: the records screen. */
    public static void records(Activity hub) throws Exception {
        walletOf(hub);
        tap(view(wallet, R.id.tv_record));
        records = next(wallet, WalletRecordActivity.class);
        run(200);
        show(records, "wallet-records");
    }

    /** The wallet's 《用户协议》 and 《隐私政策》, then the Walk tab's 联系我们: each web page shown, then its back button. */
    public static void pages(Activity hub) throws Exception {
        walletOf(hub);
        pages.clear();
        tap(view(wallet, R.id.tv_agreement));
        pages.add(next(wallet, WebActivity.class));
        tap(view(wallet, R.id.tv_private));
        pages.add(next(wallet, WebActivity.class));
        tap(view(hub, R.id.rl_shoes));
        pages.add(next(hub, WebActivity.class));
        for (Activity page : pages) {
            show(page, "web-" + pages.indexOf(page));
            System.out.println("   loads " + ((WebView) view(page, R.id.webview_layout)).getUrl());
            tap(view(page, R.id.iv_back));
        }
    }

    /** Home's 规则: the laws dialog (left open). */
    public static void laws(Activity hub) {
        tap(view(hub, R.id.tv_law));
    }

    /** The Luck tab's lucky wheel, then its 规则: the rules dialog (left open). */
    public static void rules(Activity hub) throws Exception {
        tap(view(hub, R.id.rl_wheel));
        wheel = next(hub, LuckyWheelActivity.class);
        tap(view(wheel, R.id.rl_rule));
        show(wheel, "wheel-rules");
    }

    /**
     * WeChat's reply to the sign-in request as WeChat sends it: a SendAuth.Resp (accepted, with
     * the code) in the extras, through the SDK's message channel, to the app's wxapi entry activity.
     */
    public static void wechatReplies(String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app(), args);
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            if (WXEntryActivity.class.getName().equals(intent.getComponent().getClassName())) {
                AppDriver.start(intent);
                return;
            }
        }
        throw new IllegalStateException("WeChat's reply was not sent");
    }

    /** A tap, then the time ButterKnife's click debounce needs before the next one. */
    public static void tap(View v) {
        v.performClick();
        run(100);
    }
    /** Waits until the server's replies are in (the loading dialog of the last call is gone). */
    public static void settle() throws InterruptedException {
        until(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d == null || !d.isShowing();
        }, 10000);
        run(200);
    }
}
