/*
 * Stand-in for the maker's ad library com.ad.lib.AdInfo (not served by any registry): one loaded
 * ad with placeholder texts, a solid-colour placeholder image written once to the cache dir (no
 * network), a solid icon Bitmap and, for feed and banner ads, a plain view showing "广告". Its
 * reporter reports impressions and clicks to the request's IAdCallback and plays videos.
 */
package com.ad.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AdInfo {
    private static final String TAG = "AdInfo";
    static final long SHOW_DELAY = 100;
    static final long PLAY_TIME = 1500;
    static final long CLOSE_DELAY = 200;

    private final Context context;
    private final IAdCallback callback;
    private final boolean hasView;
    private final long requestTime;
    private final Reporter reporter = new Reporter();
    private View view;
    private boolean shown;

    /**
     * @param hasView whether the ad brings its own rendered view (feed and banner ads) or is
     *                rendered by the app from its texts and images
     */
    public AdInfo(Context context, IAdCallback callback, boolean hasView, long requestTime) {
        this.context = context;
        this.callback = callback;
        this.hasView = hasView;
        this.requestTime = requestTime;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public String getTitle() {
        return "广告标题";
    }

    public String getSubtitle() {
        return "广告描述";
    }

    public String getButtonLabel() {
        return "查看详情";
    }

    public String getIconUrl() {
        return placeholderImage(context);
    }

    public List<String> getImageList() {
        List<String> images = new ArrayList<>();
        images.add(placeholderImage(context));
        return images;
    }

    public Bitmap getAdIcon() {
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.rgb(0xFF, 0x98, 0x00));
        return icon;
    }

    /** The ad's own view, or null when the app renders the ad itself. */
    public View getView() {
        if (!hasView) {
            return null;
        }
        if (view == null) {
            view = label(context);
            view.setOnClickListener(v -> reporter.click(v, "view"));
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    shown();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    public Reporter getReporter() {
        return reporter;
    }

    static TextView label(Context context) {
        TextView label = new TextView(context);
        label.setText("广告");
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        return label;
    }

    /** Writes the placeholder picture once and returns its path, which image loaders accept. */
    static synchronized String placeholderImage(Context context) {
        File file = new File(context.getCacheDir(), "ad_placeholder.png");
        if (!file.exists()) {
            Bitmap image = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
            image.eraseColor(Color.rgb(0x90, 0xA4, 0xAE));
            try (FileOutputStream out = new FileOutputStream(file)) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                Log.w(TAG, "placeholder image not written", e);
            }
        }
        return file.getAbsolutePath();
    }

    static void post(Runnable runnable, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMs);
    }

    /** Reports the exposure once, shortly after the ad is impressed, rendered or attached. */
    private void shown() {
        if (shown) {
            return;
        }
        shown = true;
        post(callback::onShow, SHOW_DELAY);
    }

    /** Reports impressions and clicks of this ad and plays it when it is a video. */
    public class Reporter {
        private View container;

        public void impress(View container, List<View> clickViews, List<View> creativeViews,
                            String showEvent, String clickEvent) {
            bindClicks(creativeViews, clickEvent);
            impress(container, clickViews, showEvent, clickEvent);
        }

        public void impress(View container, List<View> clickViews, String showEvent, String clickEvent) {
            this.container = container;
            bindClicks(clickViews, clickEvent);
            impress(container, showEvent);
        }

        public void impress(View view, String showEvent) {
            Log.d(TAG, "impress " + showEvent);
            shown();
        }

        public void click(View view, String clickEvent) {
            Log.d(TAG, "click " + clickEvent);
            post(callback::onClicked, 0);
        }

        /** A tap on the dislike view closes the ad: it and the ad's view are hidden. */
        public void bindDislikeView(Activity activity, View dislikeView) {
            if (dislikeView == null) {
                return;
            }
            dislikeView.setOnClickListener(v -> {
                v.setVisibility(View.GONE);
                View ad = container != null ? container : view;
                if (ad != null) {
                    ad.setVisibility(View.GONE);
                }
            });
        }

        public void render() {
            shown();
        }

        /** Plays the video: shown, played to the end (reward verified), then closed. */
        public void showRewardVideo(Activity activity, RewardManager.RewardListener listener) {
            play(listener, true);
        }

        void play(RewardManager.RewardListener listener, boolean reward) {
            Log.d(TAG, reward ? "reward video plays" : "full-screen video plays");
            shown();
            post(() -> {
                callback.onVideoPlayFinish();
                if (listener != null && reward) {
                    listener.onRewardVerify();
                }
            }, SHOW_DELAY + PLAY_TIME);
            post(() -> {
                callback.onVideoClose();
                if (listener != null) {
                    listener.onVideoClose();
                }
            }, SHOW_DELAY + PLAY_TIME + CLOSE_DELAY);
        }

        private void bindClicks(List<View> views, String clickEvent) {
            if (views == null) {
                return;
            }
            for (View v : views) {
                v.setOnClickListener(clicked -> click(clicked, clickEvent));
            }
        }
    }
}
