/*
 * Ad notification screen for Wi-Fi events, built on BaseNotifyActivity, that also offers a
 * rewarded video on the way out. onCreate reads a cached video ad once into mAdInfo, or asks
 * AdCache to fetch one. initBigAd fills the big slot from a separately cached native ad. The close
 * view and the back key both show the rewarded video, when mAdInfo was present, before finishing.
 * isBackPressed keeps repeated back presses from scheduling the video more than once during its
 * one-second delay.
 */
package com.pelrara.town.notify;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.ad.lib.AdInfo;
import com.ad.lib.RequestInfo;
import com.bumptech.glide.Glide;
import com.pelrara.town.R;
import com.pelrara.town.config.AdCache;
import com.pelrara.town.config.AdPlacement;
import com.sdk.utils.PxUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class wn extends BaseNotifyActivity
{
    private volatile boolean isBackPressed = false;
    private AdInfo mAdInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Cache key 15 is read only here, so later clicks and back presses act on whatever this
        // returned at creation.
        mAdInfo = AdCache.getInstance().getCacheAdInfo(15);
        if (mAdInfo == null)
        {
            AdCache.getInstance().getFullVideoAdInfo(this);
        }
    }

    @Override
    protected void initLayout()
    {
        setContentView(R.layout.wn_notify_layout);
    }

    @Override
    protected int getBigAdNotifyType()
    {
        return 1;
    }

    @Override
    protected void initSmallAd()
    {

    }

    @Override
    protected RequestInfo getSmallPlacementId()
    {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setId(AdPlacement.getWifiBigId());
        // The small slot reuses the Wi-Fi big placement id but asks for 290x153 dp converted to
        // pixels; at a density of 2.0 that is about 580x306.
        int width = PxUtils.dip2px(this, 290);
        int height = PxUtils.dip2px(this, 153);
        requestInfo.setWidth(width);
        requestInfo.setHeight(height);
        requestInfo.setType(1);
        return requestInfo;
    }

    @Override
    protected int getSmallAdType()
    {
        return 0;
    }

    @Override
    protected RequestInfo getBigPlacementId()
    {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setId(AdPlacement.getWifiBigId());
        requestInfo.setWidth(1080);
        requestInfo.setHeight(1920);
        requestInfo.setType(1);
        return requestInfo;
    }

    @Override
    protected int getBigAdType()
    {
        return 0;
    }


    @Override
    protected void initBigAd()
    {
        // The big slot draws from cache key 1, separate from the video held in mAdInfo. With
        // nothing cached, the slot keeps its layout and the close button is not touched.
        AdInfo adInfo = AdCache.getInstance().getCacheAdInfo(1);
        if (adInfo == null) return;
        adInfo.getReporter().bindDislikeView(this, adCloseButton);
        adCloseButton.setVisibility(View.VISIBLE);
        //广告自带视图时直接渲染
        if (adInfo.getView() != null)
        {
            // An ad that carries its own view replaces the slot's contents and is only told to
            // render. The image, text and click wiring below are skipped for it.
            bigLayout.removeAllViews();
            bigLayout.addView(adInfo.getView());
            adInfo.getReporter().render();
            return;
        }
        if (adInfo.getAdIcon() != null)
        {
            bigAdFromLogo.setImageBitmap(adInfo.getAdIcon());
        }
        // The first image of the list is preferred. With no list or an empty one, the icon URL
        // fills the large image as well as the icon.
        if (adInfo.getImageList() != null && adInfo.getImageList().size() > 0)
        {
            Glide.with(mContext).load(adInfo.getImageList().get(0)).into(bigAdImage);
        } else
        {
            Glide.with(mContext).load(adInfo.getIconUrl()).into(bigAdImage);
        }
        Glide.with(mContext).load(adInfo.getIconUrl()).into(bigAdIcon);
        bigTitle.setText(adInfo.getTitle());
        bigSubTitle.setText(adInfo.getSubtitle());
        bigButton.setText(adInfo.getButtonLabel());
        // getBigAdType() returns 0 here, so the reporter gets the layout, button and delete icon
        // together as clickable views, along with both event names.
        if (getBigAdType() == 0)
        {
            List<View> views = new ArrayList<>();
            views.add(bigLayout);
            views.add(bigButton);
            views.add(delete_icon);
            adInfo.getReporter().impress(bigLayout, views, getEventName(), getEventClickName());
        } else if (getBigAdType() == 1 || getBigAdType() == 2)
        {
            adInfo.getReporter().impress(bigLayout, getEventName());
            adInfo.getReporter().impress(bigButton, getEventName());
            bigLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    adInfo.getReporter().click(v, getEventClickName());
                }
            });
            bigButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    adInfo.getReporter().click(v, getEventClickName());
                }
            });
        }
    }

    @Override
    protected void initInfo()
    {

    }

    @Override
    protected void initSmallView()
    {

    }

    @Override
    protected void initView()
    {
        super.initView();
    }

    /**
     * Replaces the base click handling: only the close view reacts. It logs the exit event, adds a
     * second event and the rewarded video when mAdInfo exists, and finishes either way.
     */
    @Override
    public void onClick(View v)
    {
        if (v == close)
        {
            MobclickAgent.onEvent(this, "w_n_r_w_s");
            if (mAdInfo != null)
            {
                MobclickAgent.onEvent(this, "w_n_r_w_s_s");
                mAdInfo.getReporter().showRewardVideo(this, null);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed()
    {
        // The flag is set before the delayed task and cleared inside it, so presses within those
        // 1000 ms return at once. Without an ad, the default back handling runs immediately and
        // the flag stays set.
        if (isBackPressed)
        {
            return;
        }
        isBackPressed = true;
        MobclickAgent.onEvent(this, "w_n_r_w_s");
        if (mAdInfo != null)
        {
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    MobclickAgent.onEvent(wn.this, "w_n_r_w_s_s");
                    mAdInfo.getReporter().showRewardVideo(wn.this, null);
                    finish();
                    isBackPressed = false;
                }
            }, 1000);
        } else
        {
            super.onBackPressed();
        }
    }

    @Override
    protected String getEventName()
    {
        return "w_s_a_d";
    }

    @Override
    protected String getEventClickName()
    {
        return "w_s_c";
    }

    @Override
    protected String getEventPageName()
    {
        return "w_s_p";
    }
}
