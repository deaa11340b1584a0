/*
 * Passes each intent it receives, on create or on reuse, to the WeChat API. The API calls onReq or
 * onResp back, and both close the screen. Only a successful sign-in response leaves a trace: its
 * code goes onto the EventBus. If no API is registered or the intent is not WeChat's, the screen
 * closes at once.
 */
package com.pelrara.town.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelrara.town.event.WXEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives WeChat's replies (declared also as com.ming.bbf.wxapi.WXEntryActivity, where WeChat
 * looks for it). An accepted sign-in posts its code as a WXEvent; the screen then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the intent being handled.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // When handleIntent accepts the intent, the callbacks below do the finishing; otherwise
        // nothing would close this screen.
        if (WxManager.getApi() == null || !WxManager.getApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not acted on.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or denied sign-ins and other response types post nothing and only close the
        // screen.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WXEvent(((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
