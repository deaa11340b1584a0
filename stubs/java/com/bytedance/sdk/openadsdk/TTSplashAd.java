/*
 * Stand-in for Pangle's com.bytedance.sdk.openadsdk.TTSplashAd (the ad SDK, not served by any
 * registry): a splash ad whose view shows "广告". Once its listener is set, onAdShow is posted
 * shortly after and onAdTimeOver when the display time is over; a tap on the view reports
 * onAdClicked.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTSplashAd {
    private static final long SHOW_DELAY = 100;
    private static final long DISPLAY_TIME = 3000;
    /** Interaction type of the ad: opens a landing page. */
    private static final int INTERACTION_LANDING_PAGE = 3;

    private final TextView view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, INTERACTION_LANDING_PAGE);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        Handler main = new Handler(Looper.getMainLooper());
        main.postDelayed(() -> listener.onAdShow(view, INTERACTION_LANDING_PAGE), SHOW_DELAY);
        main.postDelayed(listener::onAdTimeOver, SHOW_DELAY + DISPLAY_TIME);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
