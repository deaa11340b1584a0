/*
 * Template for notification pages. onCreate() clears the app's notification and keeps the page
 * from closing on an outside touch. It then calls the subclass's initLayout(), the shared
 * initView(), the subclass's initInfo(), and the small-ad hooks before the big ad. While the page
 * lives it is registered with AdCache under its big-ad notify type. The big ad comes from AdCache
 * when one is stored for that type, else from the ad library. It is shown either as a ready-made
 * view or by filling the card's own image and text views.
 */
package com.pelrara.town.notify;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad.lib.AdInfo;
import com.ad.lib.AdManager;
import com.ad.lib.IAdCallback;
import com.ad.lib.RequestInfo;
import com.bumptech.glide.Glide;
import com.pelrara.town.R;
import com.pelrara.town.config.AdCache;
import com.pelrara.town.utils.NotificationUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Page of a scene notification (wn, un, EverywhereNotifyActivity, ...): the subclass gives the
 * layout, which includes the big ad card, and the ad placements and event names; this class binds
 * the shared views, shows the big ad (the one NotifyManager cached for the scene, else a newly
 * loaded one) and closes on the close button.
 */
public abstract class BaseNotifyActivity extends Activity implements View.OnClickListener {

    protected Context mContext;
    protected View close;
    protected View delete_icon;
    protected ImageView adCloseButton;
    protected LinearLayout bigLayout;
    protected ImageView bigAdFromLogo;
    protected ImageView bigAdImage;
    protected ImageView bigAdIcon;
    protected TextView bigTitle;
    protected TextView bigSubTitle;
    protected Button bigButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        NotificationUtils.clearNotification(this);
        setFinishOnTouchOutside(false);
        // initLayout() must set the content view, since initView() looks up the shared ids in it.
        // A layout without R.id.close throws NullPointerException there.
        initLayout();
        initView();
        initInfo();
        // Both small-ad hooks are empty here; subclasses override them to add a small ad.
        initSmallView();
        initSmallAd();
        initBigAd();
        // An ad click finishes the page registered under the scene's type.
        AdCache.getInstance().pushActivity(getBigAdNotifyType(), this);
        MobclickAgent.onEvent(this, getEventPageName());
    }

    @Override
    protected void onDestroy() {
        // Pairs with the pushActivity call in onCreate, so getBigAdNotifyType() must return the
        // same value for the page's whole life.
        AdCache.getInstance().popActivity(getBigAdNotifyType());
        super.onDestroy();
    }

    protected void initView() {
        close = findViewById(R.id.close);
        delete_icon = findViewById(R.id.delete_icon);
        adCloseButton = findViewById(R.id.close_ad);
        bigLayout = findViewById(R.id.big_layout);
        bigAdFromLogo = findViewById(R.id.big_ad_from_logo);
        bigAdImage = findViewById(R.id.big_ad_image);
        bigAdIcon = findViewById(R.id.big_ad_icon);
        bigTitle = findViewById(R.id.big_ad_title);
        bigSubTitle = findViewById(R.id.big_ad_subtitle);
        bigButton = findViewById(R.id.big_btn);
        close.setOnClickListener(this);
    }

    protected void initSmallView() {
    }

    protected void initSmallAd() {
    }

    protected void initBigAd() {
        AdInfo adInfo = AdCache.getInstance().getCacheAdInfo(getBigAdNotifyType());
        if (adInfo != null) {
            showBigAd(adInfo);
            return;
        }
        // The load result arrives later. onADLoaded skips the page once it is finishing, and a
        // failed load leaves the card unfilled.
        AdManager.getInstance().getAdController(this, getBigAdType()).loadNativeAd(getBigPlacementId(), new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo adInfo) {
                if (!isFinishing()) {
                    showBigAd(adInfo);
                }
            }

            @Override
            public void onADError() {
            }

            @Override
            public void onClicked() {
                // Clicking a newly loaded ad closes the page.
                finish();
            }
        });
    }

    private void showBigAd(AdInfo adInfo) {
        // Both display paths bind the dislike action to the close-ad button and show it.
        adInfo.getReporter().bindDislikeView(this, adCloseButton);
        adCloseButton.setVisibility(View.VISIBLE);
        // An ad with its own view replaces the card's content and is rendered by its reporter; the
        // text, image and button views stay unfilled.
        if (adInfo.getView() != null) {
            bigLayout.removeAllViews();
            bigLayout.addView(adInfo.getView());
            adInfo.getReporter().render();
            return;
        }
        if (adInfo.getAdIcon() != null) {
            bigAdFromLogo.setImageBitmap(adInfo.getAdIcon());
        }
        List<String> images = adInfo.getImageList();
        // The main image is the first image in the list, or the icon URL when the list is null or
        // empty.
        Glide.with(mContext).load(images != null && !images.isEmpty() ? images.get(0) : adInfo.getIconUrl()).into(bigAdImage);
        Glide.with(mContext).load(adInfo.getIconUrl()).into(bigAdIcon);
        bigTitle.setText(adInfo.getTitle());
        bigSubTitle.setText(adInfo.getSubtitle());
        bigButton.setText(adInfo.getButtonLabel());
        // The card, the button and the delete icon all count as ad clicks, reported under the
        // subclass's event names.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(bigLayout);
        clickViews.add(bigButton);
        clickViews.add(delete_icon);
        adInfo.getReporter().impress(bigLayout, clickViews, getEventName(), getEventClickName());
    }

    @Override
    public void onClick(View v) {
        // Only the close view is wired to this listener in initView().
        if (v == close) {
            finish();
        }
    }

    protected abstract void initLayout();

    protected abstract void initInfo();

    protected abstract RequestInfo getSmallPlacementId();

    protected abstract RequestInfo getBigPlacementId();

    protected abstract int getBigAdNotifyType();

    protected abstract int getSmallAdType();

    protected abstract int getBigAdType();

    protected abstract String getEventName();

    protected abstract String getEventClickName();

    protected abstract String getEventPageName();
}
