/*
 * Shows one scratch card passed in the launching Intent under "CARD": it loads the card's
 * background and a coin icon from the app assets, fills a grid adapter from the card's
 * dash-separated grid string, and covers the result with a scratch layer. Once more than 40% of
 * the layer is scratched, the card is set to status 1 and saved through the database helper, the
 * user's card count is raised and a gold dialog opens. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, and a DismissEvent posted elsewhere finishes it. Unless
 * ads are switched off, a bottom banner is loaded into the container.
 */
package com.pelrara.town.main;

import android.animation.ValueAnimator;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ad.lib.AdInfo;
import com.ad.lib.AdManager;
import com.ad.lib.IAdBannerCallback;
import com.ad.lib.IAdCallback;
import com.ad.lib.RequestInfo;
import com.bumptech.glide.Glide;
import com.pelrara.town.BaseActivity;
import com.pelrara.town.DataBean.Card;
import com.pelrara.town.R;
import com.pelrara.town.config.AdPlacement;
import com.pelrara.town.dao.HubDatabaseHelper;
import com.pelrara.town.dialog.GetGoldDialog;
import com.pelrara.town.dialog.GetRewardDialog;
import com.pelrara.town.event.DismissEvent;
import com.pelrara.town.helper.NumberHelper;
import com.pelrara.town.scManager;
import com.pelrara.town.widget.ScratchCard;
import com.sdk.Sdk;
import com.utils.EventUtils;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LuckDetailActivity extends BaseActivity {


    @BindView(R.id.tv_reward_number)
    TextView tvRewardNumber;
    @BindView(R.id.tv_reward_type)
    TextView tvRewardType;
    @BindView(R.id.iv_reward)
    ImageView ivReward;
    @BindView(R.id.iv_backgroup)
    ImageView ivBackgroup;
    @BindView(R.id.scratchCard)
    ScratchCard scratchCard;
    @BindView(R.id.gv_card)
    GridView gvCard;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    /**
     * Read from the Intent in onCreate and used with no null check, so the launching code must put
     * a Card under "CARD"; its status is changed and saved once scratching passes the threshold.
     */
    private Card mCard;
    GetRewardDialog dialog;
    private CardGridAdapter mCardGridAdapter;

    @BindView(R.id.container)
    FrameLayout container;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck_detail);
        ButterKnife.bind(this);
        // Registering here lets updateIcon receive DismissEvent on the main thread; onDestroy
        // unregisters, so the pairing must be kept.
        EventBus.getDefault().register(this);
        mCard = (Card) getIntent().getSerializableExtra("CARD");

        mCardGridAdapter = new CardGridAdapter(this);
        gvCard.setAdapter(mCardGridAdapter);

        Glide.with(this)
                .asBitmap()
                .load("file:///android_asset/" + mCard.getCardResource() + "/details01.png")
                .into(ivBackgroup);

        // One icon index drives both the header image and the adapter, so the two show the same
        // coin; an index of 3, for example, loads icon/coin3.png.
        int rewardIcon = NumberHelper.getRewardIcon();
        Glide.with(this)
                .asBitmap()
                .load("file:///android_asset/icon/coin" + rewardIcon + ".png")
                .into(ivReward);
        mCardGridAdapter.setRewardIcon(rewardIcon);
        tvRewardNumber.setText(mCard.getRewardNumber() + "");
        // Reward type 0 picks the first unit label; every other value picks the second.
        tvRewardType.setText(mCard.getRewardType() == 0 ? "元" : "金币");
        scratchCard.setScratchWidth(100);
        scratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratch(ScratchCard scratchCard, float percent) {
                // percent is a fraction of the covered area, so 0.4 means 40%; a callback with
                // 0.45 runs the reward steps below, while 0.3 does nothing.
                if (percent > 0.4) {
                    scManager.getInstance(Sdk.app()).addUserCardCount();
                    EventUtils.logEvent(LuckDetailActivity.this, "card_click");
                    // The new status is saved before the dialog opens, so the scratched state
                    // persists even if the dialog or activity is closed at once.
                    mCard.setStatus(1);
                    HubDatabaseHelper.getInstance(Sdk.app()).updateCard(mCard);
                    scratchCard.setVisibility(View.GONE);
                    boolean isLast = true;
                    for (int i = 0; i < mCardGridAdapter.getCount(); i++) {
                        if ("8".equalsIgnoreCase(mCardGridAdapter.getItem(i))) {
                            isLast = false;
                        }
                    }
                    showRewardDialog();

                }
            }
        });
        scratchCard.setScratchDrawable(getDrawable(R.mipmap.ic_mongolia));
        // The adapter gets the card before its data, and the grid string is split on "-", so
        // "1-8-3" yields three cells: "1", "8" and "3".
        mCardGridAdapter.setCard(mCard);
        String[] gridContent = mCard.getGridView().split("-");
        mCardGridAdapter.setData(Arrays.asList(gridContent));

        if (!Sdk.isNoShowAD) {

            initAd(0, "qb11");
        }
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    public void showResult(String result) {
        // The dialog is shown with its animation off, and its single button is wired after show;
        // that button only dismisses the dialog.
        GetRewardDialog dialog = GetRewardDialog.newInstance(result);
        dialog.setShowAnim(false);
        dialog.show(getSupportFragmentManager(), "SETTING");
        dialog.setButtonSetting(new GetRewardDialog.ButtonSetting("", null, "立即领取", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Fades the window alpha from 0.3 back to full while the activity is torn down.
        dimBackground(0.3f, 1f);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIcon(DismissEvent event) {
        finish();
    }

    /**
     * Rewrites the window's layout params on every animation frame over 100 ms; with (0.3f, 1f),
     * alpha climbs from 30% to fully opaque.
     */
    private void dimBackground(final float from, final float to) {
        final Window window = getWindow();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = (Float) animation.getAnimatedValue();
                window.setAttributes(params);
            }
        });
        valueAnimator.start();
    }

    /**
     * 显示金币弹窗
     */
    public void showRewardDialog() {
        // A new dialog is built on each call, given its banner and video ad space codes, the
        // normal-get option and the click event name, all before showDialog.
        GetGoldDialog dialog = new GetGoldDialog(LuckDetailActivity.this, NumberHelper.getCard(), true, 17, 1);
        dialog.setAdBannerCode("qb12");
        dialog.setAdVideoSpaceCode("qb13");
        dialog.setShowNormalGet(true);
        dialog.setClickEvent("ad_card_click");
        dialog.showDialog();
    }


    //横幅广告
    @Override
    public void initAd(int value, String adSpace) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setId(AdPlacement.getBannerBottom(value));
        requestInfo.setAdSpace(adSpace);
        requestInfo.setWidth(1280);
        requestInfo.setHeight(720);
        requestInfo.setType(1);
        // On load, the container is made visible and emptied before the ad view is added, so a
        // repeated load replaces the banner rather than stacking it; errors, shows and clicks
        // leave the container as it was.
        AdManager.getInstance().getAdController(this, value).loadBanner(requestInfo, new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo adInfo) {
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
                container.addView(adInfo.getView());
            }

            @Override
            public void onADError() {

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClicked() {

            }
        });
    }

    /**
     * Unlike initAd, this uses ad controller 1 and adds the loaded view without clearing the
     * container, sized by getUnifiedBannerLayoutParams.
     */
    public void loadTecentBanner(String adSpace) {

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setId("YOUR_BANNER_PLACEMENT_ID");
        requestInfo.setAdSpace(adSpace);
        requestInfo.setWidth(1280);
        requestInfo.setHeight(720);
        requestInfo.setType(1);
        AdManager.getInstance().getAdController(this, 1).loadBannerAd(requestInfo, new IAdBannerCallback() {
            @Override
            public void onADLoaded(View view) {
                container.addView(view, getUnifiedBannerLayoutParams());
            }

            @Override
            public void onADError() {

            }

            @Override
            public void onADUnlike() {

            }
        });
    }

    /**
     * The banner spans the full screen width with height equal to width divided by 6.4; a 1080 px
     * wide screen gives 1080 by 169 (168.75 rounded).
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x,
                Math.round(screenSize.x / 6.4f));
    }
}
