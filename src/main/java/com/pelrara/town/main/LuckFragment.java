/*
 * Drives the earn tab: it shows today's gold against the daily target, the withdrawable total, a
 * list of scratch cards that refreshes on a two-hour schedule with a per-second countdown, four
 * game tiles, and two ad slots. The gold labels and the card list are updated from EventBus events
 * received on the main thread. The countdown runs as a Runnable posted every second on a
 * main-looper Handler; when it reaches zero, setUpdateTime picks the next slot and reloads the
 * cards. Ads are requested only from loadData, and each ad callback checks its container so that a
 * result arriving after unbind is dropped.
 */
package com.pelrara.town.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.ad.lib.AdInfo;
import com.ad.lib.AdManager;
import com.ad.lib.AdViewGeneral;
import com.ad.lib.IAdCallback;
import com.ad.lib.RequestInfo;
import com.bumptech.glide.Glide;
import com.pelrara.town.DataBean.Card;
import com.pelrara.town.R;
import com.pelrara.town.TownApplication;
import com.pelrara.town.api.ApiHelper;
import com.pelrara.town.config.AdCache;
import com.pelrara.town.config.AdPlacement;
import com.pelrara.town.dao.HubDatabaseHelper;
import com.pelrara.town.event.IconEvent;
import com.pelrara.town.event.TodayTotalGoldNumEvent;
import com.pelrara.town.event.TotalGoldNumEvent;
import com.pelrara.town.event.UseCardEvent;
import com.pelrara.town.helper.AnimationUtils;
import com.pelrara.town.helper.NumberHelper;
import com.pelrara.town.main.eggfrenzy.EggFrenzyActivity;
import com.pelrara.town.main.luckwheel.LuckyWheelActivity;
import com.pelrara.town.main.moneytree.MoneyTreeActivity;
import com.pelrara.town.main.redpacketrain.RedPacketActivity;
import com.pelrara.town.utils.ToastUtils;
import com.pelrara.town.widget.LazyLoadFragment;
import com.sdk.Sdk;
import com.today.step.lib.DateUtils;
import com.utils.EventUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bound views are only valid between onCreateView and onDestroyView, because unbinding sets them
 * all to null.
 */
public class LuckFragment extends LazyLoadFragment {
    @BindView(R.id.lv_card)
ListView lvCard;
/**
 * Holds the cards of the current slot; setUpdateTime replaces its data each time the slot changes.
 */
private CardAdapter mCardAdpater;

@BindView(R.id.tv_today_gold)
TextView tvTodayGold;

@BindView(R.id.tv_tixian)
TextView tvTixian;
@BindView(R.id.iv_left_xing)
ImageView ivLeftXing;
@BindView(R.id.iv_right_xing)
ImageView ivRightXing;
@BindView(R.id.video_ad_container)
FrameLayout videoAdContainer;
@BindView(R.id.tv_next_update_time)
TextView tvNextUpdateTime;
/**
 * Seconds left until the next slot boundary, counted down by update_thread.
 */
long treasureTime = 0;
/**
 * Slot start times of the day, filled by updateCardTime; setUpdateTime needs it non-empty.
 */
private List<String>mUpdateTime = new ArrayList<>();
/**
 * Parses a date and time in the device's default time zone, so the slot boundaries follow local
 * clock time.
 */
private SimpleDateFormat mFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

int day = 1;
@BindView(R.id.rl_wheel)
RelativeLayout rlWheel;
@BindView(R.id.rl_tree)
RelativeLayout rlTree;

@BindView(R.id.rl_rain)
RelativeLayout rlRain;
@BindView(R.id.rl_egg)
RelativeLayout rlEgg;
@BindView(R.id.tv_target_icon)
TextView tvTargetIcon;
@BindView(R.id.iv_wheel_logo)
ImageView ivWheelLogo;
@BindView(R.id.iv_tree_logo)
ImageView ivTreeLogo;
@BindView(R.id.iv_rain_logo)
ImageView ivRainLogo;
@BindView(R.id.iv_egg_logo)
ImageView ivEggLogo;
@BindView(R.id.ln_card)
LinearLayout lnCard;
@BindView(R.id.rl_target_icon)
RelativeLayout rlTargetIcon;
@BindView(R.id.sroollview)
ScrollView sroollview;
Unbinder unbinder;
@BindView(R.id.tv_today_gold_describe)
TextView tvTodayGoldDescribe;
@BindView(R.id.container)
FrameLayout container;
/**
 * The native ad's failed load has retried with another type; a load or its second failure clears
 * it.
 */
private boolean adRetried;

@Nullable
@Override
public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_luck, null);
    unbinder  = ButterKnife.bind(this,view);
    return view;
}

@Override
public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
     // Registration has to be done before any event can reach the subscriber methods below; it is
     // undone in onDestroyView.
     EventBus.getDefault().register(this);

    mCardAdpater = new CardAdapter(this.getContext());
    lvCard.setAdapter(mCardAdpater);

    ApiHelper.getInstance(getContext()).todayGoldNum();


    Glide.with(getActivity()).asGif().load("file:///android_asset/wheel.gif")
            .into(ivWheelLogo);
    Glide.with(getActivity()).asGif().load("file:///android_asset/egg.gif")
            .into(ivEggLogo);
    Glide.with(getActivity()).asGif().load("file:///android_asset/rain.gif")
            .into(ivRainLogo);
    Glide.with(getActivity()).asGif().load("file:///android_asset/tree.gif")
            .into(ivTreeLogo);
    rlTargetIcon.setAnimation(AnimationUtils.shake(getActivity()));
    ivLeftXing.setAnimation(AnimationUtils.shake(getActivity()));
    ivRightXing.setAnimation(AnimationUtils.shake(getActivity()));
    // The slot list has to be filled before setUpdateTime runs: with an empty list its loop is
    // skipped and its get(0) throws.
    updateCardTime();
    setUpdateTime();
}



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            EventUtils.logEvent(getActivity(),"open_earn");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the daily target from the application on each resume; updateIcon also refreshes it
        // when gold events arrive.
        tvTargetIcon.setText(TownApplication.getInstance().getTodayTargetIcon()+"");
    }
    /**
     * 更新卡片的更新开奖时间,间隔 每两个小时开一个
     */
    public void updateCardTime() {
        // Clearing first keeps repeated calls from duplicating the twelve entries.
        mUpdateTime.clear();
        mUpdateTime.add("00:00:00");
        mUpdateTime.add("02:00:00");
        mUpdateTime.add("04:00:00");
        mUpdateTime.add("06:00:00");
        mUpdateTime.add("08:00:00");
        mUpdateTime.add("10:00:00");
        mUpdateTime.add("12:00:00");
        mUpdateTime.add("14:00:00");
        mUpdateTime.add("16:00:00");
        mUpdateTime.add("18:00:00");
        mUpdateTime.add("20:00:00");
        mUpdateTime.add("22:00:00");

    }
    /**
     * Below the target, this shows the amount still missing: target 3000 and 1200 earned shows
     * 1800. At or above the target, it shows the amount earned. The target label is refreshed too,
     * since the target may have been loaded after this tab's last resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIcon(TodayTotalGoldNumEvent event) {
        tvTargetIcon.setText(TownApplication.getInstance().getTodayTargetIcon()+"");
        if(event.getGoldNum()< TownApplication.getInstance().getTodayTargetIcon()){
            tvTodayGoldDescribe.setText("距离今日目标");
            tvTodayGold.setText((TownApplication.getInstance().getTodayTargetIcon()- event.getGoldNum())+"");
        }else{
            tvTodayGoldDescribe.setText("今日已领");
            tvTodayGold.setText(event.getGoldNum() + "");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTotalMoney(TotalGoldNumEvent event) {
        // Converts the gold count to a money amount through NumberHelper and adds a currency
        // suffix.
        tvTixian.setText(NumberHelper.getMoney(event.getGoldNum())+"元");
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUseCount(UseCardEvent event) {
        // Reloads the slot's cards so that a card used elsewhere shows its new status, then
        // restarts the countdown.
        setUpdateTime();//更新卡套
        initUseCount();
    }
    /**
     * Finds the first slot start of today still in the future, sets treasureTime to the seconds
     * until then, loads the cards of the slot before it, and starts the per-second countdown.
     */
    public void setUpdateTime() {
        // Any pending tick is removed first, so that repeated calls never leave two countdowns
        // decrementing treasureTime twice per second.
        mHandler.removeCallbacks(update_thread);
        for (int i = 0; i < mUpdateTime.size(); i++) {
            try {
                long t = System.currentTimeMillis();
                // At 09:30:00, the slots up to 08:00:00 give e <= 0 and 10:00:00 gives 1,800,000
                // ms, so treasureTime becomes 1800 and the cards of "today 08:00:00" are loaded.
                long e = mFormat.parse(DateUtils.getCurrentDate("yyyy-MM-dd") + " "+ mUpdateTime.get(i)).getTime() - t;
                if (e > 0) {
                    treasureTime = e / 1000;
                    List<Card>cards = HubDatabaseHelper.getInstance(getContext()).getCards(DateUtils.getCurrentDate("yyyy-MM-dd")
                            +" "+mUpdateTime.get(i==0?0: i-1));
                    mCardAdpater.setData(cards);
                    mHandler.postDelayed(update_thread, 1000);
                    return;
                }
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
        //到第二天了
        long t = System.currentTimeMillis();
        // After 22:00:00 no slot today is in the future, so the count runs to tomorrow's 00:00:00
        // and loads the cards of today's last slot, 22:00:00.
        long e = 0;
        try {
            // Tomorrow's date joined with the first slot, 00:00:00, gives the end of the count.
            e = mFormat.parse(addDay(1) + " "+ mUpdateTime.get(0)).getTime() - t;
            treasureTime = e / 1000;
            List<Card>cards = HubDatabaseHelper.getInstance(getContext()).getCards(DateUtils.getCurrentDate("yyyy-MM-dd")
                    +" "+mUpdateTime.get(mUpdateTime.size() - 1));
            mCardAdpater.setData(cards);
            mHandler.postDelayed(update_thread, 1000);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }


    }

    /**
     * Returns today's date shifted by the given number of days in yyyy-MM-dd format, or null if
     * formatting throws.
     */
    public static String addDay(int day) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, day);
            return dateFormat.format(calendar.getTime());
        } catch (Exception e) {
            return null;
        }

    }
    /**
     * Each tick lowers treasureTime by one second and shows the rest as HH:mm:ss; at zero it hands
     * over to setUpdateTime, which starts the next slot's count.
     */
    Runnable update_thread = new Runnable() {

        @Override
        public void run() {
            treasureTime--;
            if (treasureTime > 0) {
                String time = formatLongToTimeStr(treasureTime);
                tvNextUpdateTime.setText(time);
                mHandler.postDelayed(this, 1000);
            } else {
                // setUpdateTime reposts this Runnable itself, so this branch does not repost it.
                setUpdateTime();
                Message m = new Message();
                m.what = 106;
                mHandler.sendMessage(m);
            }
        }
    };

    /**
     * Bound to the main looper, so the ticks run on the UI thread and may set view text.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {


        }
    };
    /**
     * Splits seconds into hours, minutes and seconds, padding each to two digits: 3725 gives
     * minute 62 and second 5, then hour 1 and minute 2, so "01:02:05".
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        second = l.intValue() ;
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return (hour >= 10 ? hour : "0" +hour) + ":" + (minute >= 10 ? minute : "0" +minute)
                + ":" + (second >= 10 ? second : ("0" + second));
    }

@Override
public void onDestroyView() {
    super.onDestroyView();
    // After unbind, tvNextUpdateTime is null, so the pending tick is removed below to keep it from
    // running against the cleared views.
    unbinder.unbind();
    EventBus.getDefault().unregister(this);
    mHandler.removeCallbacks(update_thread);
}

    @OnItemClick(R.id.lv_card)
    public void toDetail(int pos) {
        //跳转到福袋详情
        if(mCardAdpater.getItem(pos).getStatus()!=0){
            ToastUtils.showShort(getActivity(),"该卡片已刮");
            return;
        }
        Intent intent = new Intent(getContext(),LuckDetailActivity.class);
        // The whole Card is passed as an intent extra, so the extra has to be serializable or
        // parcelable.
        intent.putExtra("CARD", mCardAdpater.getItem(pos));
        startActivity(intent);
    }


@OnClick({R.id.rl_wheel,R.id.rl_tree,R.id.rl_rain,R.id.rl_egg})
public void toGame(View view){

    // Each of the four tiles opens its own game activity; any other id does nothing.
    switch (view.getId()){
        case R.id.rl_wheel:
            startActivity(new Intent(getActivity(), LuckyWheelActivity.class));
            break;
        case R.id.rl_tree:
            startActivity(new Intent(getActivity(), MoneyTreeActivity.class));
            break;
        case R.id.rl_rain:
            startActivity(new Intent(getActivity(), RedPacketActivity.class));
            break;
        case R.id.rl_egg:
            startActivity(new Intent(getActivity(), EggFrenzyActivity.class));
            break;
    }
}

@OnClick(R.id.ln_to_wallet)
public void toWallet(){
    startActivity(new Intent(getContext(), WalletActivity.class));
}

/**
 * 初始化广告
 *
 * @param adType
 */
@Override
public void initAd(int adType, String adPlace) {
    // Loads a native ad for the placement id that AdPlacement maps from adType, at 1280 by 720
    // with request type 2, and shows it in container.
    RequestInfo info = new RequestInfo();
    info.setId(AdPlacement.getTask(adType));
    info.setAdSpace(adPlace);
    info.setWidth(1280);
    info.setHeight(720);

    info.setType(2);
    // adType picks both the controller and the placement id, so the retry in onADError goes
    // through a different controller.
    AdManager.getInstance().getAdController(getActivity(), adType).loadNativeAd(info, new IAdCallback() {
        @Override
        public void onADLoaded(AdInfo info) {
            adRetried = false;
            // The view may be gone (unbound) by now.
            if (container == null) {
                return;
            }
            // With no ready-made view, one is built from the AdInfo and stretched to fill the
            // container.
            if (info.getView() == null) {
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
                View adView = AdViewGeneral.getAdView(getActivity(), info);
                adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                container.addView(adView);

            } else {
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
                container.addView(info.getView());
            }
        }

        @Override
        public void onADError() {
            // On failure, this retries the same placement once with another type: type 1 is
            // retried as 0, and any other type as 1. The retry's own failure ends the chain, as
            // does a view already gone.
            if (adRetried || container == null) {
                adRetried = false;
                return;
            }
            adRetried = true;
            int type = 0;
            if (adType == 1) {
                type = 0;
            } else {
                type = 1;
            }
            initAd(type, adPlace);
        }

        @Override
        public void onClicked() {
            EventUtils.logEvent(getActivity(),"ad_earn_click");
        }

        @Override
        public void onShow() {

        }
    });
}

public void initUseCount(){
}

/**
 * Shows a video feed ad in videoAdContainer: a cached AdInfo under key 2 is used without a
 * request, otherwise one is loaded for the banner-video placement of adType.
 */
public void initVideoAd(int adType, String adPlace) {//adPlace广告位
    AdInfo ad = AdCache.getInstance().getCacheAdInfo(2);
    if (ad != null) {
        settingAdVideo(ad, videoAdContainer);
        return;
    }
    RequestInfo info = new RequestInfo();
    info.setId(AdPlacement.getBannerVideo(adType));
    info.setAdSpace(adPlace);
    info.setWidth(1280);
    info.setHeight(720);
    info.setType(2);
    AdManager.getInstance().getAdController(getActivity(), adType).loadFeedAd(info, new IAdCallback() {
        @Override
        public void onADLoaded(final AdInfo info) {
            // The view may be gone (unbound) by now.
            if (videoAdContainer != null) {
                settingAdVideo(info, videoAdContainer);
            }
        }

        @Override
        public void onClicked() {
            EventUtils.logEvent(getActivity(),"ad_earn_click");
        }

        @Override
        public void onADError() {
        }

        @Override
        public void onShow() {
        }
    });
}

@Override
protected void loadData() {
    // When Sdk.isNoShowAD is set, no ad is requested; otherwise the native ad uses type 4 at place
    // qb08 and the video ad type 0 at place qb26.
    if (!Sdk.isNoShowAD) {
        initAd(4, "qb08");
        initVideoAd(0, "qb26");
    }

}
    /**
     * Replaces whatever the container holds with the ad's own view and makes the container
     * visible.
     */
    public void settingAdVideo(AdInfo info, FrameLayout view) {
        //通过代码逐个添加视图内容
        view.setVisibility(View.VISIBLE);
        view.removeAllViews();
        view.addView(info.getView());

        // Tells AdCache that tab 0 has used its video, with the activity passed along.
        AdCache.getInstance().setTabVideo(0, getActivity());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateIcon(IconEvent event) {
    }
}
