/*
 * Stand-in for the maker's ad library com.controller.IADController (not served by any registry):
 * the ad controller of one network (source). Every request "loads": a placeholder AdInfo is posted
 * to the main looper a little later, never inside the request call; with no network connected the
 * request fails the same way, through onADError. Native ads of type 2, feed and
 * banner ads bring their own view; other native ads and videos are rendered by the app. Inner ads
 * are always allowed, and every scene is served by source 0.
 */
package com.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.ad.lib.AdInfo;
import com.ad.lib.IAdBannerCallback;
import com.ad.lib.IAdCallback;
import com.ad.lib.RequestInfo;
import com.sdk.utils.NetworkUtils;

public class IADController {
    private static final String TAG = "IADController";
    private static final long LOAD_DELAY = 200;
    private static final IADController INSTANCE = new IADController(null, 0);

    private final Context context;
    private final int source;

    public IADController(Context context, int source) {
        this.context = context;
        this.source = source;
    }

    public static IADController getInstance() {
        return INSTANCE;
    }

    public IADConfig getAdConfig(int scene) {
        return new IADConfig(0);
    }

    public boolean isShowInner() {
        return true;
    }

    public void loadNativeAd(RequestInfo requestInfo, IAdCallback callback) {
        load("native", requestInfo, callback, requestInfo.getType() == 2);
    }

    public void loadFeedAd(RequestInfo requestInfo, IAdCallback callback) {
        load("feed", requestInfo, callback, true);
    }

    public void loadBanner(RequestInfo requestInfo, IAdCallback callback) {
        load("banner", requestInfo, callback, true);
    }

    public void loadFullScrenAd(RequestInfo requestInfo, IAdCallback callback) {
        load("video", requestInfo, callback, false);
    }

    public void loadBannerAd(RequestInfo requestInfo, IAdBannerCallback callback) {
        Log.d(TAG, "load banner view source=" + source + " " + requestInfo);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            TextView banner = new TextView(context);
            banner.setText("广告");
            callback.onADLoaded(banner);
        }, LOAD_DELAY);
    }

    private void load(String kind, RequestInfo requestInfo, IAdCallback callback, boolean hasView) {
        Log.d(TAG, "load " + kind + " source=" + source + " " + requestInfo);
        long requestTime = System.currentTimeMillis();
        if (!NetworkUtils.isNetworkConnected(context)) {
            new Handler(Looper.getMainLooper()).postDelayed(callback::onADError, LOAD_DELAY);
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> callback.onADLoaded(new AdInfo(context, callback, hasView, requestTime)), LOAD_DELAY);
    }
}
