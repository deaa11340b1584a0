/*
 * Full-screen notification page for notify type 5 that shows the large ad and, on back, can play a
 * full-video ad before closing. onCreate takes the ad cached for slot 15 into mAdInfo; if none is
 * cached, it asks the cache to fetch a full-video ad. onBackPressed uses mAdInfo, with a
 * one-second delay, to choose between showing that video and the default back behaviour. initBigAd
 * reads the ad cached for slot 5. It either inserts the ad's own view or fills the inherited
 * title, image, icon and button views and registers them for impression and click reporting, using
 * the event names from the hooks below.
 */
package com.pelrara.town.notify;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ad.lib.AdInfo;
import com.ad.lib.RequestInfo;
import com.bumptech.glide.Glide;
import com.pelrara.town.R;
import com.pelrara.town.config.AdCache;
import com.pelrara.town.config.AdPlacement;
import com.sdk.SharedPref;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class EverywhereNotifyActivity extends BaseNotifyActivity {


    /**
     * Set on the first back press and cleared only inside the delayed task. It makes presses
     * during the one-second wait do nothing. volatile makes the write visible to any thread that
     * reads it.
     */
    private volatile boolean isBackPressed = false;
    private AdInfo mAdInfo;

    private Button clickButton;
    private ImageView close;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPref.getOrSetEvFlag(this, false, false);

        // Slot 15 holds the full-video ad. A null here sends back presses to the default handling.
        mAdInfo = AdCache.getInstance().getCacheAdInfo(15);

        if (mAdInfo == null) {
            // The fetch result is not written back to mAdInfo, so this instance keeps the default
            // back behaviour even if the fetch succeeds.
            AdCache.getInstance().getFullVideoAdInfo(this);
        }

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.ev_notify_layout);

    }

    @Override
    protected void initInfo() {


    }

    @Override
    protected void initSmallAd() {

    }

    @Override
    protected void initSmallView() {

    }

    @Override
    protected RequestInfo getSmallPlacementId() {
        // The small and large requests share the placement id and the 1080x1920 size and differ
        // only in type, 1 here against 2 for the large one.
        RequestInfo info = new RequestInfo();
        info.setId(AdPlacement.getEverywhereId());
        info.setWidth(1080);
        info.setHeight(1920);
        info.setType(1);
        return info;
    }

    @Override
    protected RequestInfo getBigPlacementId() {
        RequestInfo info = new RequestInfo();
        info.setId(AdPlacement.getEverywhereId());
        info.setWidth(1080);
        info.setHeight(1920);
        info.setType(2);
        return info;
    }

    @Override
    protected void initView() {
        super.initView();
    }


    @Override
    public void onBackPressed() {


        // Guards against queueing several delayed tasks, which would show the video and call
        // finish more than once.
        if (isBackPressed) return;
        isBackPressed = true;
        MobclickAgent.onEvent(this, "e_v_r_w_s");

        if (mAdInfo != null) {
            // A Handler built without a looper uses the looper of the thread running
            // onBackPressed, so the task runs on the UI thread one second later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MobclickAgent.onEvent(EverywhereNotifyActivity.this, "e_v_r_w_s_s");

                    // The video is started with no callback and the page finishes right after, so
                    // nothing here waits for the video to end.
                    mAdInfo.getReporter().showRewardVideo(EverywhereNotifyActivity.this, null);
                    finish();
                    isBackPressed = false;
                }
            }, 1000);
        } else {
            // With no cached full-video ad, back closes the page at once.
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected int getBigAdNotifyType() {
        // Matches the type 5 case in NotifyManager.gotoPage that routes to this page.
        return 5;
    }

    @Override
    protected int getSmallAdType() {
        return 0;
    }

    @Override
    protected int getBigAdType() {
        return 0;
    }

    @Override
    protected String getEventClickName() {
        return "o_s_c";
    }

    @Override
    protected String getEventName() {
        return "o_s_a_d";
    }

    @Override
    protected String getEventPageName() {
        return "o_s_p";
    }


    @Override
    protected void initBigAd() {
        // Slot 5 is the native ad that NotifyManager.triggerScenes caches for type 5 before
        // posting the notification. If the slot is empty, the large area and the close button stay
        // as the layout left them.
        final AdInfo adInfo = AdCache.getInstance().getCacheAdInfo(5);
        if (adInfo == null){
            return;
        }
        // The close button is tied to the ad's dislike action and shown only once an ad exists.
        adInfo.getReporter().bindDislikeView(this,adCloseButton);

        adCloseButton.setVisibility(View.VISIBLE);
        // An ad that brings its own rendered view replaces anything in bigLayout and skips the
        // field-by-field fill below.
        if ( adInfo.getView() != null){
            bigLayout.removeAllViews();
            bigLayout.addView(adInfo.getView());
            adInfo.getReporter().render();
            return;
        }else {



            if (adInfo.getAdIcon() != null) {
                bigAdFromLogo.setImageBitmap(adInfo.getAdIcon());
            }

            // Without an image list the large picture falls back to the icon URL, so the picture
            // and the icon slot then show the same image.
            if (adInfo.getImageList() != null && adInfo.getImageList().size() > 0) {
                Glide.with(mContext).load(adInfo.getImageList().get(0)).into(bigAdImage);
            } else {
                Glide.with(mContext).load(adInfo.getIconUrl()).into(bigAdImage);
            }
            Glide.with(mContext).load(adInfo.getIconUrl()).into(bigAdIcon);
            bigTitle.setText(adInfo.getTitle());
            bigSubTitle.setText(adInfo.getSubtitle());
            bigButton.setText(adInfo.getButtonLabel());

            // getBigAdType returns 0 here, so only the first branch runs. Types 1 and 2 bind
            // impression and click per view instead.
            if (getBigAdType() == 0) {
                // The whole layout, the button and delete_icon all count as click targets for one
                // impression.
                List<View> clickViews = new ArrayList<View>();
                clickViews.add(bigLayout);
                clickViews.add(bigButton);
                clickViews.add(delete_icon);
                adInfo.getReporter().impress(bigLayout, clickViews, getEventName(), getEventClickName());
            } else if (getBigAdType() == 1 || getBigAdType() == 2) {
                adInfo.getReporter().impress(bigLayout, getEventName());
                adInfo.getReporter().impress(bigButton, getEventName());
                bigLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adInfo.getReporter().click(view, getEventClickName());
                    }
                });

                bigButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adInfo.getReporter().click(view, getEventClickName());
                    }
                });
            }

        }

    }
}
