package com.pelrara.town.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the app's WeChat API, registered once at start, and sends the sign-in request. WeChat
 * answers through wxapi.WXEntryActivity, which hands the reply to getApi().handleIntent.
 */
public class WxManager {
    private static IWXAPI api;

    public static void register(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    public static IWXAPI getApi() {
        return api;
    }

    /**
     * Asks WeChat for the user's authorisation. Returns false when the request could not be
     * handed to WeChat (for example when it is not installed).
     */
    public static boolean login() {
        if (api == null) {
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        return api.sendReq(req);
    }
}
