/*
 * Shows one splash ad over the current screen and closes as soon as the ad is done. onCreate calls
 * finish() and returns when there is no network or IADController says inner ads are off. Otherwise
 * it inflates the layout, sets the app logo and starts loadSplashAd. A load error, the load
 * timeout, a skip and the ad's own time-over each call finish(). A click only sets isClicked, and
 * onResume reads that flag, so the page closes when the user comes back from wherever the ad led.
 */
package com.pelrara.town;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ad.lib.tt.config.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.controller.IADController;
import com.pelrara.town.config.AdPlacement;
import com.sdk.utils.NetworkUtils;
import com.utils.AppUtils;

/**
 * Foreground-return ad (started by TownApplication when the app comes back from the background).
 * It shows a splash ad over the current screen and finishes, which returns to the screen under it.
 */
public class AdvertisementActivity extends Activity {

    /**
     * Load timeout in milliseconds, passed to loadSplashAd as its last argument; when it runs out,
     * onTimeout finishes the page.
     */
    private static final int AD_TIME_OUT = 2000;

    private FrameLayout mSplashContainer;
    private LinearLayout ln_bottom;
    private boolean isClicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so a page that will show no ad finishes without inflating
        // a layout or starting a load.
        if (!NetworkUtils.isNetworkConnected(this) || !IADController.getInstance().isShowInner()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash_tt);
        mSplashContainer = findViewById(R.id.splash_container);
        ln_bottom = findViewById(R.id.ln_bottom);
        ((ImageView) findViewById(R.id.iv_logo)).setImageBitmap(AppUtils.getAppLogoBitmap(this));
        // Called only after the views are found, because onSplashAdLoad writes into
        // mSplashContainer and ln_bottom.
        loadSplashAd();
    }

    private void loadSplashAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdPlacement.getSplash2Id())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(this);
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                finish();
            }

            @Override
            public void onTimeout() {
                finish();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A result can arrive after the page has begun finishing, for instance through the
                // back key; in that case nothing is added.
                if (ad == null || isFinishing()) {
                    finish();
                    return;
                }
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(ad.getSplashView());
                // The bottom logo strip becomes visible only once an ad view is in place.
                ln_bottom.setVisibility(View.VISIBLE);
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        isClicked = true;
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        finish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        finish();
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    /**
     * After a click the user left for the ad; coming back closes the ad page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isClicked) {
            finish();
        }
    }
}
