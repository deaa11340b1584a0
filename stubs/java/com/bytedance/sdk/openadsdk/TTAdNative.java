/*
 * Stand-in for Pangle's com.bytedance.sdk.openadsdk.TTAdNative (the ad SDK, not served by any
 * registry): a splash request "loads" and onSplashAdLoad is posted to the main looper shortly
 * after, never inside the request call.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTAdNative {
    private static final long LOAD_DELAY = 200;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeoutMs) {
        Log.d("TTAdNative", "load splash " + adSlot + " timeout=" + timeoutMs);
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> listener.onSplashAdLoad(new TTSplashAd(context)), LOAD_DELAY);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
