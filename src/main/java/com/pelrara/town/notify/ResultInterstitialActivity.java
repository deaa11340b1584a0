/*
 * Interstitial page that shows one native ad and closes on a load error, an ad click or the close
 * button, while back is ignored. onCreate binds the views, then fills them from the ad cached for
 * slot 1. If nothing is cached, it loads an ad for the result placement and binds it when it
 * arrives. initAd fills the icon, image and text views and registers the layout and button for
 * impression and click reporting.
 */
package com.pelrara.town.notify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.lib.AdInfo;
import com.ad.lib.AdManager;
import com.ad.lib.IAdCallback;
import com.ad.lib.RequestInfo;
import com.bumptech.glide.Glide;
import com.pelrara.town.R;
import com.pelrara.town.config.AdCache;
import com.pelrara.town.config.AdPlacement;
import com.pelrara.town.helper.NumberHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ResultInterstitialActivity extends Activity implements View.OnClickListener {

/*
* 插屏广告
* */

    RelativeLayout mAdLayout = null;
    ImageView close = null;

    ImageView mAdFrom = null;
    ImageView mAdInfoIcon = null;
    TextView mAdInfoName = null;
    TextView mAdInfoSubName = null;
    ImageView mAdInfoImage = null;
    Button mAdInfoBottom = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial);
        // Views must be found before initInfo, which may fill them at once from the cache. The
        // close listener is attached last.
        initView();
        initInfo();
        initListener();

    }


    public static void start(final Context context) {
        Intent intent = new Intent(context, ResultInterstitialActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initListener() {
        close.setOnClickListener(this);
    }

    private void initInfo() {

        // A cached ad is shown at once, with no network load.
        AdInfo adInfo = AdCache.getInstance().getCacheAdInfo(1);
        if (adInfo != null) {
            initAd(adInfo);
            return;
        }

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setId(AdPlacement.getResultInsertInner());
        requestInfo.setWidth(1080);
        requestInfo.setHeight(1920);
        requestInfo.setType(NumberHelper.getAdType());

        // Callbacks may arrive after the page is gone, hence the isDestroyed check in onADLoaded.
        AdManager.getInstance().getAdController(this, 0).loadNativeAd(requestInfo, new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo adInfo) {
                // An ad that arrives after the page is gone is dropped: Glide refuses a
                // destroyed activity.
                if (!isDestroyed()) {
                    initAd(adInfo);
                }
            }

            @Override
            public void onADError() {
                // A failed load closes the page, so an empty interstitial is never left on screen.
                finish();
            }

            @Override
            public void onClicked() {
                // An ad click also closes the page.
                finish();
            }
        });

    }


    private void initAd(final AdInfo adInfo) {
        if (adInfo.getAdIcon() != null) {
            mAdFrom.setImageBitmap(adInfo.getAdIcon());
        }


        Glide.with(this).load(adInfo.getIconUrl()).into(mAdInfoIcon);

        // Unlike the notify pages, there is no fallback to the icon URL here, so without images
        // the large picture stays empty.
        if (adInfo.getImageList() != null && !adInfo.getImageList().isEmpty()) {
            Glide.with(this).load(adInfo.getImageList().get(0)).into(mAdInfoImage);
        }

        mAdInfoName.setText(adInfo.getTitle());
        mAdInfoSubName.setText(adInfo.getSubtitle());
        mAdInfoBottom.setText(adInfo.getButtonLabel());


        List<View> clickViews = new ArrayList<View>();
        // The whole ad area and its button both count as click targets for the one impression.
        clickViews.add(mAdLayout);
        clickViews.add(mAdInfoBottom);
        adInfo.getReporter().impress(mAdLayout, clickViews, "i_s_a_d", "i_s_c");
        AdCache.getInstance().setInterstitialCache(this);
    }


    private void initView() {
        mAdLayout = findViewById(R.id.ad_layout1);
        close = findViewById(R.id.close);

        mAdFrom = findViewById(R.id.ad_from);
        mAdInfoIcon = findViewById(R.id.ad_info_icon);
        mAdInfoName = findViewById(R.id.ad_info_name);
        mAdInfoSubName = findViewById(R.id.ad_info_sub_name);
        mAdInfoImage = findViewById(R.id.ad_info_image);
        mAdInfoBottom = findViewById(R.id.ad_info_buttom);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                // start() uses plain startActivity, so no caller receives this result.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    /**
     * Left empty so the back key does nothing; the page ends only by the close button, a load
     * error or an ad click.
     */
    @Override
    public void onBackPressed() {
    }

}
