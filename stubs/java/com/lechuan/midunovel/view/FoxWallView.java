/*
 * Stand-in for TuiA's com.lechuan.midunovel.view.FoxWallView (the ad SDK, not served by any
 * registry): a floating ad view, laid out in XML, showing "广告". loadAd posts onReceiveAd and then
 * onAdExposure to the main looper; a tap reports onAdClick.
 */
package com.lechuan.midunovel.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class FoxWallView extends TextView {
    private static final long LOAD_DELAY = 200;
    private static final long SHOW_DELAY = 100;
    private FoxListener listener;

    public FoxWallView(Context context) {
        this(context, null);
    }

    public FoxWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("广告");
        setGravity(Gravity.CENTER);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
    }

    public void setAdListener(FoxListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId, String userId) {
        Log.d("FoxWallView", "load slot=" + slotId + " user=" + userId);
        Handler main = new Handler(Looper.getMainLooper());
        main.postDelayed(() -> {
            if (listener != null) {
                listener.onReceiveAd();
            }
        }, LOAD_DELAY);
        main.postDelayed(() -> {
            if (listener != null) {
                listener.onAdExposure();
            }
        }, LOAD_DELAY + SHOW_DELAY);
    }
}
