package com.pelrara.town.config;

import android.app.Activity;
import android.content.Context;

import com.ad.lib.AdInfo;
import com.ad.lib.AdManager;
import com.ad.lib.IAdCallback;
import com.ad.lib.RequestInfo;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.controller.IADConfig;
import com.controller.IADController;
import com.pelrara.town.helper.NumberHelper;
import com.manager.AdFactory;
import com.manager.CacheSuccess;
import com.manager.scenes.FullVideoRequestInfo;
import com.sdk.Sdk;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide holder of preloaded ads, all kept in one map keyed by slot number: 8 locker, 15
 * full-screen video, 0 dialog, 1 interstitial, 2 tab video. getNativeAdInfo and getFeedAdInfo use
 * adStyle itself as the key, so a style equal to one of those numbers overwrites that slot.
 */
public class AdCache {

    private static AdCache mCache = new AdCache();

    public static AdCache getInstance() {
        return mCache;
    }

    private Map<Integer, AdInfo> adCache = new HashMap<>();

    private TTDrawFeedAd mDrawAds = null;

    public TTDrawFeedAd getDrawFeed() {
        return mDrawAds;
    }

    /**
     * Activities kept by ad style so that an ad click can finish them. Each entry keeps its
     * Activity alive until popActivity removes it or a later push replaces it.
     */
    private Map<Integer, Activity> mActivityMap = new HashMap<>();

    public void pushActivity(int adStyle, Activity activity) {
        mActivityMap.put(adStyle, activity);
    }

    public void popActivity(int adStyle) {
        if (mActivityMap.containsKey(adStyle)) {
            mActivityMap.remove(adStyle);
        }
    }

    public void initCache(Context context) {
        initLocker(context);

    }

    /**
     * Loads the locker ad into slot 8. After an error the private overload tries up to three more
     * times, so there are four requests at most.
     */
    public void initLocker(Context context) {
        RequestInfo requestInfo = AdFactory.getRequestInfo(8);
        AdManager.getInstance().getAdController(context, requestInfo.getAdType()).loadNativeAd(requestInfo, new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo adInfo) {
                adCache.put(8, adInfo);
            }

            @Override
            public void onADError() {
                initLocker(context, 0);
            }

            @Override
            public void onClicked() {
                // Only a click on the ad from this first request sets this flag. The retry
                // overload leaves it unchanged.
                Sdk.isEnabled = true;
            }
        });
    }

    private void initLocker(Context context, int times) {
        // Retries pass times 0, 1 and 2. The call with 3 stops.
        if (times > 2) {
            return;
        }
        RequestInfo requestInfo = AdFactory.getRequestInfo(8);
        AdManager.getInstance().getAdController(context, requestInfo.getAdType()).loadNativeAd(requestInfo, new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo adInfo) {
                adCache.put(8, adInfo);
            }

            @Override
            public void onADError() {
                initLocker(context, times + 1);
            }

            @Override
            public void onClicked() {

            }
        });
    }


    /**
     * True while less than 20 minutes have passed, since the quotient must stay at 1 or below. 19
     * minutes 59 seconds gives 1 and true; 20 minutes gives 2 and false.
     */
    private boolean isLessTwentyMinutes(long value) {
        long now = System.currentTimeMillis();
        long interval = now - value;
        long result = interval / (600 * 1000);
        return !(result > 1);
    }


    /**
     * Hands out the cached locker ad once, then starts loading the next one with the application
     * context. A stale entry makes this return null; the entry is dropped and a reload starts.
     */
    public AdInfo getLocker() {
        if (adCache.containsKey(8)) {
            long adTime = adCache.get(8).getRequestTime();
            if (isLessTwentyMinutes(adTime)) {
                AdInfo adInfo = adCache.get(8);
                adCache.remove(8);
                initLocker(Sdk.app());
                return adInfo;
            } else {
                adCache.remove(8);
                initLocker(Sdk.app());
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Loads a full-screen video into slot 15 and reports the impression at load time, with no
     * views. Every request, retries included, logs the request event, and a success also logs the
     * second event.
     */
    public void getFullVideoAdInfo(final  Context context) {
        FullVideoRequestInfo requestInfo = new FullVideoRequestInfo();
        MobclickAgent.onEvent(context,"f_v_r_q");
        AdManager.getInstance().getAdController(context, 0).loadFullScrenAd(requestInfo, new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo adInfo) {
                if (adInfo != null) {
                    MobclickAgent.onEvent(context,"f_v_r_q_r_s");
                    adCache.put(15, adInfo);
                    adInfo.getReporter().impress(null, null, "w_s_f_a_d", "w_s_f_c");
                }

            }

            @Override
            public void onADError() {
                getFullVideoAdInfo(context, 0);
            }

            @Override
            public void onClicked() {

            }

            @Override
            public void onVideoClose() {
                // Closing the video starts loading the next one, so slot 15 is refilled after each
                // showing.
                getFullVideoAdInfo(Sdk.app());
            }

            @Override
            public void onVideoPlayFinish() {

            }

            @Override
            public void onVideoSkip() {

            }
        });
    }


    public void getFullVideoAdInfo(final Context context, int times) {
        // Same limit as the other retry helpers: four requests at most, counting the first.
        if (times > 2)
            return;
        MobclickAgent.onEvent(context,"f_v_r_q");
        FullVideoRequestInfo requestInfo = new FullVideoRequestInfo();
        AdManager.getInstance().getAdController(context, 0).loadFullScrenAd(requestInfo, new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo adInfo) {
                if (adInfo != null) {
                    MobclickAgent.onEvent(context,"f_v_r_q_r_s");
                    adCache.put(15, adInfo);
                    adInfo.getReporter().impress(null, null, "w_s_f_a_d", "w_s_f_c");
                }

            }

            @Override
            public void onADError() {
                getFullVideoAdInfo(context, times + 1);
            }

            @Override
            public void onClicked() {

            }

            @Override
            public void onVideoClose() {
                getFullVideoAdInfo(Sdk.app());
            }

            @Override
            public void onVideoPlayFinish() {

            }

            @Override
            public void onVideoSkip() {

            }
        });
    }

    /**
     * One-shot read. The entry is removed, and an empty slot returns null.
     */
    public AdInfo getCacheAdInfo(int adStyle) {
        AdInfo adInfo = adCache.get(adStyle);
        adCache.remove(adStyle);
        return adInfo;
    }

    public void getNativeAdInfo(final Context context, final int adStyle, final CacheSuccess cb) {
        RequestInfo requestInfo = AdFactory.getRequestInfo(adStyle);
        IADConfig iadConfig = IADController.getInstance().getAdConfig(adStyle);
        AdManager.getInstance().getAdController(context, iadConfig.getType()).loadNativeAd(requestInfo, new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo adInfo) {
                adCache.put(adStyle, adInfo);
                cb.success(adInfo);
            }

            @Override
            public void onADError() {
                getNativeAdInfo(context, adStyle, cb, 0);
            }

            @Override
            public void onClicked() {
                // A click finishes the activity registered for this style through pushActivity.
                if (mActivityMap.containsKey(adStyle)) {
                    mActivityMap.get(adStyle).finish();
                }
            }
        });
    }

    private void getNativeAdInfo(final Context context, final int adStyle, final CacheSuccess cb, int times) {
        if (times > 2) {
            return;
        }
        RequestInfo requestInfo = AdFactory.getRequestInfo(adStyle);
        IADConfig iadConfig = IADController.getInstance().getAdConfig(adStyle);
        AdManager.getInstance().getAdController(context, iadConfig.getType()).loadNativeAd(requestInfo, new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo adInfo) {
                adCache.put(adStyle, adInfo);
                cb.success(adInfo);
            }

            @Override
            public void onADError() {
                getNativeAdInfo(context, adStyle, cb, times + 1);
            }

            @Override
            public void onClicked() {
                if (mActivityMap.containsKey(adStyle)) {
                    mActivityMap.get(adStyle).finish();
                }
            }
        });
    }

    public void getFeedAdInfo(final Context context, final int adStyle, final CacheSuccess cb) {
        RequestInfo requestInfo = AdFactory.getRequestInfo(adStyle);
        IADConfig iadConfig = IADController.getInstance().getAdConfig(adStyle);
        AdManager.getInstance().getAdController(context, iadConfig.getType()).loadFeedAd(requestInfo, new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo adInfo) {
                adCache.put(adStyle, adInfo);
                cb.success(adInfo);
            }

            @Override
            public void onADError() {
                getFeedAdInfo(context, adStyle, cb, 0);
            }

            @Override
            public void onClicked() {
                if (mActivityMap.containsKey(adStyle)) {
                    mActivityMap.get(adStyle).finish();
                }
            }
        });
    }

    private void getFeedAdInfo(final Context context, final int adStyle, final CacheSuccess cb, int times) {
        if (times > 2) {
            return;
        }
        RequestInfo requestInfo = AdFactory.getRequestInfo(adStyle);
        IADConfig iadConfig = IADController.getInstance().getAdConfig(adStyle);
        AdManager.getInstance().getAdController(context, iadConfig.getType()).loadFeedAd(requestInfo, new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo adInfo) {
                adCache.put(adStyle, adInfo);
                cb.success(adInfo);
            }

            @Override
            public void onADError() {
                getFeedAdInfo(context, adStyle, cb, times + 1);
            }

            @Override
            public void onClicked() {
                if (mActivityMap.containsKey(adStyle)) {
                    mActivityMap.get(adStyle).finish();
                }
            }
        });
    }



    /**
     * Loads the dialog ad into slot 0. There is no attempt limit: while loads fail, requests
     * alternate between styles 1 and 0, and any style other than 1 moves to 1.
     */
    public void setDialogCache(int adStyle, Activity activity) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setId(AdPlacement.getDialog(adStyle));
        requestInfo.setWidth(320);
        requestInfo.setHeight(720);
        requestInfo.setType(NumberHelper.getAdType());

        AdManager.getInstance().getAdController(activity, adStyle).loadNativeAd(requestInfo, new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo adInfo) {
                adCache.put(0, adInfo);
            }

            @Override
            public void onADError() {

                // switch to the other ad source and retry
                int nextStyle = adStyle == 1 ? 0 : 1;
                setDialogCache(nextStyle, activity);
            }

            @Override
            public void onClicked() {

            }

            @Override
            public void onShow() {

            }
        });

    }

    /**
     * Uses the style 0 dialog ID at 1080x1920 and stores the ad in slot 1. A failed load is not
     * retried.
     */
    public void setInterstitialCache(Activity activity) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setId(AdPlacement.getDialog(0));
        requestInfo.setWidth(1080);
        requestInfo.setHeight(1920);
        requestInfo.setType(NumberHelper.getAdType());

        AdManager.getInstance().getAdController(activity, 0).loadNativeAd(requestInfo, new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo adInfo) {
                adCache.put(1, adInfo);
            }

            @Override
            public void onADError() {

            }

            @Override
            public void onClicked() {

            }
        });
    }


    /**
     * Stores the feed video in slot 2. A failed load is not retried.
     */
    public void setTabVideo(int adStyle, Activity activity) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setId(AdPlacement.getBannerVideo(adStyle));
        requestInfo.setWidth(1280);
        requestInfo.setHeight(720);
        requestInfo.setType(2);

        AdManager.getInstance().getAdController(activity, adStyle).loadFeedAd(requestInfo, new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo adInfo) {
                adCache.put(2, adInfo);
            }

            @Override
            public void onADError() {

            }

            @Override
            public void onClicked() {

            }

            @Override
            public void onShow() {

            }
        });
    }


}
