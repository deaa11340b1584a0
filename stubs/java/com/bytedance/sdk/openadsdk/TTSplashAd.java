/*
 * Stand-in for Pangle's com.bytedance.sdk.openadsdk.TTSplashAd (the ad SDK, not served by any
 * registry): a splash ad whose view shows "广告" with a "跳过" (skip) control in its corner. Once its
 * listener is set, onAdShow is posted shortly after and onAdTimeOver when the display time is
 * over; a tap on the ad reports onAdClicked, a tap on the skip control onAdSkip (and no time over after it).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTSplashAd {
    private static final long SHOW_DELAY = 100;
    private static final long DISPLAY_TIME = 3000;
    /** Interaction type of the ad: opens a landing page. */
    private static final int INTERACTION_LANDING_PAGE = 3;

    private final FrameLayout view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        ad.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, INTERACTION_LANDING_PAGE);
            }
        });
        view.addView(ad);
        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setPadding(24, 12, 24, 12);
        skip.setBackgroundColor(Color.rgb(0x75, 0x75, 0x75));
        skip.setTextColor(Color.WHITE);
        skip.setOnClickListener(v -> {
            if (listener != null) {
                main.removeCallbacksAndMessages(null);
                listener.onAdSkip();
            }
        });
        view.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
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
