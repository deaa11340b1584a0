/*
 * Runs the walking screen: a step counter fed by WalkEvent, coin and balance totals fed by
 * EventBus events, clickable reward bubbles, a steps-for-coins exchange, a capped reward video and
 * feed ads. Views are bound in onCreateView and the fragment registers with EventBus in
 * onViewCreated; onDestroyView unbinds and unregisters, so the bound fields are usable only
 * between those calls, which is why the native ad callbacks check adGeneral for null. The step
 * figure shown is the reported total minus a baseline stored in HubDatabaseHelper, and changeIcon
 * reads the same baseline to decide whether 1000 steps are available. Bubble clicks and the
 * exchange both open GetGoldDialog, each with its own ad space codes.
 */
package com.pelrara.town.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ad.lib.AdInfo;
import com.ad.lib.AdManager;
import com.ad.lib.AdViewGeneral;
import com.ad.lib.IAdCallback;
import com.ad.lib.RequestInfo;
import com.bumptech.glide.Glide;
import com.pelrara.town.DataBean.WaterIcon;
import com.pelrara.town.R;
import com.pelrara.town.TownApplication;
import com.pelrara.town.WebActivity;
import com.pelrara.town.config.AdCache;
import com.pelrara.town.config.AdPlacement;
import com.pelrara.town.dao.HubDatabaseHelper;
import com.pelrara.town.dialog.DialogLotteryCancelListener;
import com.pelrara.town.dialog.GetGoldDialog;
import com.pelrara.town.dialog.GetRewardDialog;
import com.pelrara.town.dialog.InstallAppDialog;
import com.pelrara.town.event.TodayTotalGoldNumEvent;
import com.pelrara.town.event.TotalGoldNumEvent;
import com.pelrara.town.event.WalkEvent;
import com.pelrara.town.helper.NumberHelper;
import com.pelrara.town.scManager;
import com.pelrara.town.utils.AppUtil;
import com.pelrara.town.utils.ToastUtils;
import com.pelrara.town.widget.LazyLoadFragment;
import com.ming.supercircleview.DashboardView;
import com.ming.supercircleview.SuperCircleView;
import com.ming.supercircleview.waterview.model.Water;
import com.ming.supercircleview.waterview.view.WaterView;
import com.robinhood.ticker.TickerView;
import com.sdk.Sdk;
import com.utils.EventUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 步行记录界面
 */

public class WalkFragment extends LazyLoadFragment {

    @BindView(R.id.tv_step_number)
    TickerView tvStepNumber;
    @BindView(R.id.tv_tv_icon)
    TextView tvTvIcon;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rl_flog)
    RelativeLayout rlFlog;
    @BindView(R.id.ln_watch_video)
    LinearLayout lnWatchVideo;
    @BindView(R.id.ad_general)
    FrameLayout adGeneral;
    @BindView(R.id.iv_change_icon)
    TextView ivChangeIcon;

    @BindView(R.id.superview)
    SuperCircleView superview;
    @BindView(R.id.dash_board_view)
    DashboardView dashBoardView;
    @BindView(R.id.water_view)
    WaterView waterView;

    @BindView(R.id.tv_change_money_describe)
    TextView tvChangeMoneyDescribe;
    @BindView(R.id.iv_gif)
    ImageView ivGif;
    @BindView(R.id.iv_zcw_logo)
    ImageView ivZcwLogo;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.iv_egg)
    ImageView ivEgg;
    @BindView(R.id.tv_today_gold_describe)
    TextView tvTodayGoldDescribe;
    /**
     * Last step total from WalkEvent, plus the day's error steps after 6 o'clock; changeIcon and
     * its close listener subtract the stored baseline from it. It stays 0 until the first
     * WalkEvent, so an exchange tap before then is refused.
     */
    private int mCurrentStepNumber = 0;

    @BindView(R.id.ad_general_two)
    FrameLayout adGeneralTwo;
    @BindView(R.id.ad_general_three)
    FrameLayout adGeneralThree;
    @BindView(R.id.ad_general_four)
    FrameLayout adGeneralFour;
    @BindView(R.id.ad_general_five)
    FrameLayout adGeneralFive;
    @BindView(R.id.ad_general_six)
    FrameLayout adGeneralSix;
    Unbinder unbinder;
    GetRewardDialog dialog;
    /**
     * Reused list of the four bubbles, rebuilt from the stored WaterIcon when the view is created
     * and whenever updateWalk sees a new cycle.
     */
    private List<Water> mWaters = new ArrayList<>();
    private WaterIcon mWaterIcon;
    private int dkIconNumber;

    /**
     * Coins offered per exchange, set by setMoney from the balance tier; it is 0 until setMoney
     * runs.
     */
    private int changeGoldNumber = 0;
    private boolean isDKClick = false;
    /**
     * Ad spaces whose failed load has retried on the other controller; a load or its second
     * failure clears the space.
     */
    private final Set<String> adRetried = new HashSet<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout_ attributes are not applied; the
        // returned view is bound here and unbound in onDestroyView.
        View inflate = inflater.inflate(R.layout.fragment_walk, null);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the @Subscribe methods below run
        // only while the views are bound.
        EventBus.getDefault().register(this);
        tvTvIcon.setText(scManager.getInstance(getActivity()).getIcon() + "");
        tvMoney.setText(scManager.getInstance(getActivity()).getFormatMoney() + "");
        Glide.with(getActivity()).asGif().load("file:///android_asset/walk.gif").into(ivGif);
        // Sets the exchange label and changeGoldNumber before any exchange tap can read them.
        setMoney();

        tvStepNumber.setTypeface(mTypeFace);

        ivChangeIcon.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.breath));

        //水球专区
        mWaterIcon = HubDatabaseHelper.getInstance(Sdk.app()).getWaterIcon();

        // The four bubbles are built from the stored values and tagged item0 to item3.
        mWaters.clear();
        mWaters.add(new Water(mWaterIcon.getOne(), "item0"));
        mWaters.add(new Water(mWaterIcon.getTwo(), "item1"));
        mWaters.add(new Water(mWaterIcon.getThree(), "item2"));
        mWaters.add(new Water(mWaterIcon.getFour(), "item3"));

        waterView.setOnWaterClik(new WaterView.onWaterClik() {
            @Override
            public void onclick(int position, int type) {
                // Type 1 with the gift shown opens the install offer instead of a coin dialog, and
                // this path resets no bubble in storage.
                if (waterView.isShowGift()&&type==1) {//礼物气泡触发下载安装
                    EventUtils.logEvent(getActivity(), "walk_install_click");
                    InstallAppDialog mDialog=new InstallAppDialog(getActivity(),
                            "https://ad.toutiao.com/advertiser_package/dl/39374620_1641722885079054_1578385377885",
                            "手机卡？下载58清理工具就对了！",
                            "下载安装并打开APP试玩一分钟！ \n即可获得1000金币！",
                            R.mipmap.ic_clean_banner, "58清理工具");
                    mDialog.showDialog();
                } else {
                    // Maps the bubble type to the dialog's video ad type: types 0 and 3 give 3,
                    // and any other type gives 1; for example, type 2 gives 1.
                    int addStepType = 1;
                    if (type == 0) {
                        addStepType = 3;
                    } else if (type == 3) {
                        addStepType = 3;
                    }
                    EventUtils.logEvent(getActivity(), "float_click");
                    // The clicked type is reset in storage before the dialog opens, whatever the
                    // user then does in the dialog.
                    HubDatabaseHelper.getInstance(Sdk.app()).resetWaterIcon(type);
                    // position goes in the slot where watchVideo passes 100 and changeIcon passes
                    // changeGoldNumber; the banner shows before the video, and qb20 and qb21 are
                    // this dialog's banner and video spaces.
                    GetGoldDialog dialog = new GetGoldDialog(getActivity(), position, true, 12,1);
                    dialog.setShowVideoFirst(false);
                    dialog.setAdBannerCode("qb20");
                    dialog.setAdVideoSpaceCode("qb21");
                    dialog.setAdVideoType(addStepType);
                    dialog.setAdBannerType(0);
                    dialog.setClickEvent("ad_float_click");
                    dialog.showDialog();
                }
            }
        });

        waterView.setWaters(mWaters);

        // The second bubble is the gift while the promoted cleaner app is not installed.
        waterView.setShowGift(!AppUtil.checkInstallApp(Sdk.app(), "com.yu.mobilesafe"));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs every time the page becomes visible, including each return to it.
        if (isVisibleToUser) {
            EventUtils.logEvent(getActivity(), "open_walk");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWalk(WalkEvent walkEvent) {
        // The displayed count is event steps, plus error steps after 6 o'clock, minus the stored
        // baseline; for example, 5200 steps, 300 error steps at 8 o'clock and a baseline of 1000
        // show 4500.
        mCurrentStepNumber = walkEvent.getStepNumber();
        int currentStep = HubDatabaseHelper.getInstance(getContext()).getCurrentStep();

        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);//时
        // HOUR_OF_DAY runs from 0 to 23, so the correction applies from 7:00 onward; at 6:59 the
        // hour is 6 and the correction is skipped.
        if (hour >6) {//6点以后加上当天的误差步数
            mCurrentStepNumber += HubDatabaseHelper.getInstance(getContext()).getErrorStepByDay();
        }
        superview.setSelect(3);
        tvStepNumber.setText((mCurrentStepNumber - currentStep) + "");

        // getWaterIcon counts the 1800-second cycle down by the clock and refills it when it is
        // over; a new cycle (1800 left) shows the refilled bubbles.
        mWaterIcon = HubDatabaseHelper.getInstance(Sdk.app()).getWaterIcon();
        // Any other remaining time leaves the displayed bubbles as they are.
        if (mWaterIcon.getTiem() == 1800L) {
            mWaters.clear();
            mWaters.add(new Water(mWaterIcon.getOne(), "item0"));
            mWaters.add(new Water(mWaterIcon.getTwo(), "item1"));
            mWaters.add(new Water(mWaterIcon.getThree(), "item2"));
            mWaters.add(new Water(mWaterIcon.getFour(), "item3"));
            waterView.setWaters(mWaters);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIcon(TodayTotalGoldNumEvent todayTotalGoldNumEvent) {
        // Below the daily target the view shows what remains, otherwise what was collected; for
        // example, a target of 500 with 320 collected shows 180, while 500 or more collected shows
        // the collected count itself.
        if (todayTotalGoldNumEvent.getGoldNum() < TownApplication.getInstance().getTodayTargetIcon()) {
            tvTodayGoldDescribe.setText("距离今日目标");
            tvTvIcon.setText((TownApplication.getInstance().getTodayTargetIcon() - todayTotalGoldNumEvent.getGoldNum()) + "");
        } else {
            tvTodayGoldDescribe.setText("今日已领");
            tvTvIcon.setText(todayTotalGoldNumEvent.getGoldNum() + "");
        }
        tvTvIcon.setTypeface(null, Typeface.BOLD);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTotalMoney(TotalGoldNumEvent totalGoldNumEvent) {
        // The coin total is converted by NumberHelper.getMoney and shown with the yuan suffix.
        tvMoney.setText(NumberHelper.getMoney(totalGoldNumEvent.getGoldNum()) + "元");
        tvMoney.setTypeface(null, Typeface.BOLD);
    }

    /**
     * Reward tiers by getRealyMoney: up to 12 pays 100, up to 28 pays 80, above 28 pays 1. The
     * label and changeGoldNumber must change together. This runs only in onViewCreated, so the tier
     * holds for the life of the view.
     */
    public void setMoney() {

        // Each branch calls getRealyMoney again; for example, 14 fails the first test and lands on
        // 80, while 29 falls through to 1.
        if (scManager.getInstance(Sdk.app()).getRealyMoney() <= 12) {
            tvChangeMoneyDescribe.setText("满1000步换100金币");
            changeGoldNumber = 100;
        } else if (scManager.getInstance(Sdk.app()).getRealyMoney() <= 16) {
            tvChangeMoneyDescribe.setText("满1000步换80金币");
            changeGoldNumber = 80;
        } else if (scManager.getInstance(Sdk.app()).getRealyMoney() <= 20) {
            tvChangeMoneyDescribe.setText("满1000步换80金币");
            changeGoldNumber = 80;
        } else if (scManager.getInstance(Sdk.app()).getRealyMoney() <= 28) {
            tvChangeMoneyDescribe.setText("满1000步换80金币");
            changeGoldNumber = 80;
        } else {
            tvChangeMoneyDescribe.setText("满1000步换1金币");
            changeGoldNumber = 1;
        }
    }


    @OnClick({R.id.ln_icon, R.id.ln_money})
    public void toWallet(View view) {
        // The coin row and the balance row both open the wallet; the switch on the clicked id adds
        // nothing for either.
        startActivity(new Intent(getContext(), WalletActivity.class));
        switch (view.getId()) {
            case R.id.ln_icon://金币
                break;
            case R.id.ln_money://余额
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field, and the null checks in initAd's callbacks rely on
        // this for ads that answer after the view is gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.ln_watch_video)
    public void watchVideo() {
        // Today's count of watched reward videos, raised with scManager's count.
        if (HubDatabaseHelper.getInstance(Sdk.app()).getWatchVideo() >= 5) {
            ToastUtils.showShort(getActivity(), "每天最多只能观看5次");
            return;
        }

        // Offers 100 with the video shown first; this dialog sets no ad space codes.
        GetGoldDialog dialog = new GetGoldDialog(getActivity(), 100, true, 19,1);
        dialog.setShowVideoFirst(true);
        dialog.setAdVideoType(0);
        dialog.setAdBannerType(0);
        dialog.showDialog();
    }


    @OnClick(R.id.iv_change_icon)
    public void changeIcon() {
        int currentStep = HubDatabaseHelper.getInstance(getContext()).getCurrentStep();

        // The available steps are the current total minus the stored baseline; for example, a
        // total of 1800 with a baseline of 1000 gives 800, which is refused.
        if ((mCurrentStepNumber - currentStep) < 1000) {
            ToastUtils.showShort(getActivity(), "必须步数大于1000才可以兑换");
            return;
        }

        // The reward is one exchange of changeGoldNumber coins, however many steps above 1000 there
        // are.
        GetGoldDialog dialog = new GetGoldDialog(getActivity(), changeGoldNumber, true, 20,1);
        dialog.setCancelListener(new DialogLotteryCancelListener() {
            @Override
            public void close() {
                // On close, 1000 is written as the baseline and read back, and the counter is
                // redrawn as the last WalkEvent total minus that value.
                HubDatabaseHelper.getInstance(getContext()).setCurrentStep(1000);
                int currentStep = HubDatabaseHelper.getInstance(getContext()).getCurrentStep();
                tvStepNumber.setText((mCurrentStepNumber - currentStep) + "");
            }
        });

        dialog.setAdBannerCode("qb22");
        dialog.setAdVideoSpaceCode("qb23");
        dialog.setClickEvent("ad_change_click");
        dialog.showDialog();

        EventUtils.logEvent(getActivity(), "change_step_click");
    }


    @Override

    public void initAd(int posiType, String adSpaceCode) {
        final RequestInfo requestInfo = new RequestInfo();
        // The placement id comes from the controller index, so a retry with another posiType also
        // requests another placement.
        requestInfo.setId(AdPlacement.getWalk(posiType));
        requestInfo.setAdSpace(adSpaceCode);
        requestInfo.setWidth(1280);
        requestInfo.setHeight(720);
        requestInfo.setType(2); //1：原生广告，2：信息流广告
        AdManager.getInstance().getAdController(getActivity(), posiType).loadNativeAd(requestInfo, new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo adInfo) {
                // A successful load clears the retry mark, so a later failure of this space may
                // retry again.
                adRetried.remove(adSpaceCode);
                // The view may be gone (unbound) by now.
                if (adGeneral == null) {
                    return;
                }
                // Only qb28 builds a view with AdViewGeneral, sized to fill adGeneral, when the ad
                // brings none; qb29 and qb30 add getView() as it is returned, and any other space
                // code is ignored.
                if ("qb28".equalsIgnoreCase(adSpaceCode)) {
                    if (adInfo.getView() == null) {
                        adGeneral.setVisibility(View.VISIBLE);
                        adGeneral.removeAllViews();
                        View adView = AdViewGeneral.getAdView(getActivity(), adInfo);
                        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        adGeneral.addView(adView);
                    } else {
                        adGeneral.setVisibility(View.VISIBLE);
                        adGeneral.removeAllViews();
                        adGeneral.addView(adInfo.getView());
                    }
                } else if ("qb29".equalsIgnoreCase(adSpaceCode)) {
                    adGeneralThree.setVisibility(View.VISIBLE);
                    adGeneralThree.removeAllViews();
                    adGeneralThree.addView(adInfo.getView());
                } else if ("qb30".equalsIgnoreCase(adSpaceCode)) {
                    adGeneralFive.setVisibility(View.VISIBLE);
                    adGeneralFive.removeAllViews();
                    adGeneralFive.addView(adInfo.getView());
                }
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onADError() {
                // Retries once on the other controller: posiType 1 becomes 0, and any other value
                // becomes 1. The retry's own failure ends the space's chain, as does a view
                // already gone.
                if (adRetried.remove(adSpaceCode) || adGeneral == null) {
                    return;
                }
                adRetried.add(adSpaceCode);
                // For example, initAd(1, "qb28") failing retries initAd(0, "qb28"); if that also
                // fails, remove finds the mark and the chain ends.
                int p = posiType == 1 ? 0 : 1;
                initAd(p, adSpaceCode);
            }

            @Override
            public void onClicked() {
                EventUtils.logEvent(getActivity(), "ad_walk_click");
            }
        });

    }


    public void initVideoAd(int posiType, String adSpaceCode, FrameLayout videoAdContainer) {

        // A cached ad from AdCache under key 2 takes priority; a feed ad is requested from
        // AdPlacement.getBannerVideo(posiType) only when there is none.
        AdInfo cacheAdInfo = AdCache.getInstance().getCacheAdInfo(2);
        if (cacheAdInfo != null) {//有缓存则显示缓存
            settingAdVideo(cacheAdInfo, videoAdContainer);
            return;
        }

        //1、创建RequestInfo对象，用于存储请求信息。
        final RequestInfo requestInfo = new RequestInfo();
        //id 广告位id
        requestInfo.setId(AdPlacement.getBannerVideo(posiType));
        //当前广告类别
        requestInfo.setAdSpace(adSpaceCode);
        //广告显示宽度
        requestInfo.setWidth(1280);
        //广告显示高度
        requestInfo.setHeight(720);
        //广告类型 1：原生广告，2：信息流广告
        requestInfo.setType(2);
        //2、调用SDK，获取广告，此函数调用的时候就会执行广告的请求操作。
        AdManager.getInstance().getAdController(getActivity(), posiType).loadFeedAd(requestInfo, new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo adInfo) {
                settingAdVideo(adInfo, videoAdContainer);
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onADError() {

            }

            @Override
            public void onClicked() {
                EventUtils.logEvent(getActivity(), "ad_walk_click");
            }

        });
    }

    @Override
    protected void loadData() {
        // Nothing is requested while Sdk.isNoShowAD is set; otherwise the native ad goes to
        // controller 1 with qb28, and the feed video goes to controller 0 with qb31 into
        // adGeneralTwo.
        if (!Sdk.isNoShowAD) {
            initAd(1, "qb28");
            initVideoAd(0, "qb31", adGeneralTwo);
        }
    }

    public void settingAdVideo(AdInfo adInfo, FrameLayout videoAdContainer) {
        // Used for both cached and freshly loaded ads: the container is cleared before adding so
        // repeated loads don't stack views, and AdCache.setTabVideo is then called with 0.
        videoAdContainer.setVisibility(View.VISIBLE);
        videoAdContainer.removeAllViews();
        videoAdContainer.addView(adInfo.getView());
        AdCache.getInstance().setTabVideo(0, getActivity());

    }

    @OnClick(R.id.rl_shoes)
    public void shoes() {
        // Opens WebActivity with a page address under the key URL and its title under TITLE.
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("URL", "http://contact.example/");
        intent.putExtra("TITLE", "联系我们");
        startActivity(intent);
    }

}
