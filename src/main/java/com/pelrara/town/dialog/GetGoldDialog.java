/*
 * Shows a centered popup that awards gold coins, fills its ad container with a native ad, and can
 * play a rewarded video for a doubled award. onCreate registers on the EventBus and loads an ad
 * from AdCache or the network. If isDouble is set, it runs the BombView animation before showing
 * the reward panel; otherwise the panel appears at once. It reports the award through ApiHelper
 * unless doubleBtNoDoubleGet is set. Tapping the double button plays a rewarded video. When that
 * video closes, this dialog dismisses and, 500 ms later, opens the interstitial activity and a new
 * non-double GetGoldDialog holding the extra coins. The chainable setters are read in onCreate,
 * initView and the ad requests, so they only take effect if called before those run.
 */
package com.pelrara.town.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.lib.AdInfo;
import com.ad.lib.AdManager;
import com.ad.lib.AdViewGeneral;
import com.ad.lib.IAdCallback;
import com.ad.lib.RequestInfo;
import com.ad.lib.RewardManager;
import com.pelrara.town.InterstitialActivity;
import com.pelrara.town.R;
import com.pelrara.town.TownApplication;
import com.pelrara.town.api.ApiHelper;
import com.pelrara.town.config.AdCache;
import com.pelrara.town.config.AdPlacement;
import com.pelrara.town.event.DismissEvent;
import com.pelrara.town.event.ObtailnGoldEvent;
import com.pelrara.town.helper.AnimationUtils;
import com.pelrara.town.helper.DensityUtils;
import com.pelrara.town.helper.NumberHelper;
import com.pelrara.town.scManager;
import com.pelrara.town.widget.BombView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.sdk.SharedPref;
import com.sdk.network.ApiService;
import com.sdk.network.NetWorkManager;
import com.sdk.network.bean.AdSourceVo;
import com.sdk.network.bean.ResponseData;
import com.sdk.network.callback.LoadingHttpCallback;
import com.utils.AppUtils;
import com.utils.EventUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GetGoldDialog extends CenterPopupView {
    private ImageView mCancelIv;
    private BombView bomView;
    private RelativeLayout rl_dialog;
    private TextView tvGoldHint;
    private TextView tvTotalGoldHint;
    private TextView tvTotalMoneyHint;
    private LinearLayout tvGoldDouble;

    /**
     * Coin amount shown on the panel and sent with the award report; the follow-up dialog after a
     * double video receives this plus downloadIconNum.
     */
    private int goldNum;
    private Activity activity;
    /**
     * When true, initView starts the close-button countdown through refreshHandler.
     */
    private boolean isCountDownTimer = true;
    /**
     * Selects the bomb-animation path in onCreate and shows the double button in initView. It is
     * reported to obtailnGoldTypeNum as 0 when true and 1 when false.
     */
    private boolean isDouble = true;
    /**
     * Passed through to the award report and to the follow-up dialog; the value 12 makes video
     * requests use adVideoType instead of NumberHelper.getVideoAdType().
     */
    private int type = 0;
    private int index = 0;
    public ApiService mApiService;
    private FrameLayout adContainer;
    /**
     * When true, showDialog starts a rewarded video right after showing the popup.
     */
    private boolean showVideoFirst = false;
    private Integer titleLogo;
    private String titleDescribe;
    private ImageView iv_title_logo;
    private ImageView img_flash;
    private AdListener adListener;
    private int adVideoType = 0;
    private int adBannerType = 0;
    /**
     * Event name logged through EventUtils whenever any ad, video or full-screen video reports a
     * click.
     */
    private String clickEvent = "";
    private TextView tv_normal_video;
    /**
     * In double mode, shows the full-screen video link in place of the close icon.
     */
    private boolean showNormalGet = false;
    /**
     * Set only by onCoinReward with type 0, and added to goldNum for the follow-up dialog.
     */
    private int downloadIconNum = 0;
    /**
     * When true, initView relabels the double button, hides the close icon and shows the app-wide
     * coin total. onCreate then skips the award report.
     */
    private boolean doubleBtNoDoubleGet = false;
    private String adVideoSpaceCode;
    private String adBannerCode;
    private TextView tv_double;
    // Ad and video load errors in a row; the second one ends that retry chain.
    private int adErrors = 0;
    /**
     * Shared by showRewardVideo and doubleWatchVideo, so one counter covers both retry chains; a
     * verified reward resets it to 0.
     */
    private int videoErrors = 0;
    /**
     * Countdown step read and advanced by refreshHandler; it returns to 3 when the countdown ends,
     * so a later run starts over.
     */
    private  int count = 3 ;
    // Close button countdown: 3, 2, 1 seconds, then the button becomes clickable
    private WeakHandler refreshHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The first message shows cancel_3 and schedules the next step one second later. The
            // images then go cancel_3, cancel_2, cancel_1 at 0, 1 and 2 seconds, and at 3 seconds
            // the last branch restores gray_close. Every step except the last keeps the button
            // unclickable.
            if (count == 3){
                count = 2;
                mCancelIv.setImageResource(R.drawable.cancel_3);
                refreshHandler.sendEmptyMessageDelayed(0, 1000);
                mCancelIv.setClickable(false);
            }else if (count ==2){
                mCancelIv.setClickable(false);
                count = 1;
                mCancelIv.setImageResource(R.drawable.cancel_2);
                refreshHandler.sendEmptyMessageDelayed(0, 1000);
            }else if (count ==1){
                mCancelIv.setClickable(false);
                count = 0;
                mCancelIv.setImageResource(R.drawable.cancel_1);
                refreshHandler.sendEmptyMessageDelayed(0, 1000);
            }else{
                count =3;
                mCancelIv.setClickable(true);
                mCancelIv.setImageResource(R.mipmap.gray_close);
            }


            return false;
        }
    });
    private TextView tv_icon;

    public enum GetType {
        COMMON, DOUBLE,
    }
    private GetType getType = GetType.DOUBLE;

    /**
     * Builds the XPopup with back-press and outside-touch dismissal turned off, so only the
     * dialog's own controls close it. A null simpleCallback is passed from the shorter
     * constructor.
     */
    public GetGoldDialog(Activity activity, int goldNum, boolean isDouble, int type, int index, SimpleCallback simpleCallback) {
        super(activity);
        this.activity = activity;
        this.goldNum = goldNum;
        this.isDouble = isDouble;
        this.type = type;
        this.index = index;
        new XPopup.Builder(activity).setPopupCallback(simpleCallback).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(this);
        // Retrofit-style service used by getBannerAdInfo and getVideoAdInfo to ask the server
        // which ad source to use.
        mApiService = NetWorkManager.getInstance().create(ApiService.class);
    }

    public GetGoldDialog(Activity activity, int goldNum, boolean isDouble, int type, int index) {
        this(activity, goldNum, isDouble, type, index, null);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        bomView = findViewById(R.id.bomView);
        rl_dialog = findViewById(R.id.rl_dialog);
        adContainer = findViewById(R.id.ad_container);
        AdInfo cacheAdInfo;
        // Uses the cached dialog ad at index 0 when there is one; otherwise it loads a new ad with
        // the banner ad type. Either way, settingAd refills the cache for the next dialog.
        if ((cacheAdInfo =AdCache.getInstance().getCacheAdInfo(0))!= null) {
            settingAd(cacheAdInfo);
        }else{
            initAD(NumberHelper.getBannerAdType());
        }
        if (isDouble) {
            bomView.setOnDismissListener(new BombView.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The panel views are changed through runOnUiThread, so the dismiss callback
                    // may arrive on any thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bomView.setVisibility(View.GONE);
                            rl_dialog.setVisibility(View.VISIBLE);
                            initView();
                            if (!doubleBtNoDoubleGet){
                                // Inside this isDouble branch the expression always yields 0.
                                ApiHelper.getInstance(getContext()).obtailnGoldTypeNum(type, goldNum, isDouble ? 0 : 1, index);
                            }

                        }
                    });

                }
            });
            // The bomb animation starts one second after creation; its dismiss listener then
            // reveals the panel.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bomView.startBomb();
                }
            },1000);

        } else {
            bomView.setVisibility(View.GONE);
            rl_dialog.setVisibility(View.VISIBLE);
            initView();

            if (!doubleBtNoDoubleGet){
                // Inside this non-double branch the expression always yields 1.
                ApiHelper.getInstance(getContext()).obtailnGoldTypeNum(type, goldNum, isDouble ? 0 : 1, index);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGold(ObtailnGoldEvent event) {
        tvTotalGoldHint.setText(getContext().getString(R.string.walk_get_exchange_gold_hint, event.getGoldNum() + ""));
        tvTotalMoneyHint.setText("≈" + NumberHelper.getMoney(event.getGoldNum()) + "元");
    }

    @Override
    protected void onDismiss() {
        // Unregisters before super.onDismiss so no further gold events reach this popup after it
        // closes.
        EventBus.getDefault().unregister(this);
        super.onDismiss();
    }

    @Override
    protected int getMaxWidth() {
        // Lets the popup span the full device width in pixels.
        return DensityUtils.deviceWidthPX();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_loetty_get_gold;
    }

    public void showDialog() {
        // Does nothing when the popup is already showing, so the early video cannot start twice.
        if (!isShow()) {
            show();
            if (showVideoFirst) {
                showRewardVideo(type == 12 ? adVideoType : NumberHelper.getVideoAdType());
            }
        }
    }
    /**
     * 初始化View
     */
    private void initView() {
        // The close handler dismisses the popup, notifies the cancel listener if one is set, and
        // posts a DismissEvent for other subscribers.
        mCancelIv = findViewById(R.id.img_close);
        mCancelIv.setOnClickListener((view) -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.close();
            }
            EventBus.getDefault().post(new DismissEvent());
        });
        tvGoldHint = findViewById(R.id.sign_coin_tv);
        tvTotalGoldHint = findViewById(R.id.tv_my_gold_num);
        tvTotalMoneyHint = findViewById(R.id.tv_my_money_num);
        tv_icon = findViewById(R.id.tv_icon);
        tvGoldDouble = findViewById(R.id.btn_double);
        adContainer = findViewById(R.id.ad_container);
        iv_title_logo = findViewById(R.id.iv_title_logo);
        img_flash = findViewById(R.id.img_flash);
        tv_normal_video = findViewById(R.id.tv_normal_video);
        tv_double = findViewById(R.id.tv_double);

        img_flash.startAnimation(AnimationUtils.light(getContext()));
        tvGoldDouble.startAnimation(AnimationUtils.breath(getContext()));
        if (!TextUtils.isEmpty(titleDescribe)) {
            tvGoldHint.setText(titleDescribe);
        }
        if (titleLogo != null) {
            iv_title_logo.setImageResource(titleLogo);
        }
        // In double mode, showNormalGet decides whether the full-screen video link or the close
        // icon is shown. doubleBtNoDoubleGet then overrides that and hides the close icon either
        // way.
        if (isDouble) {
            //是否开启倍数：true-开启
            tvGoldDouble.setVisibility(View.VISIBLE);
            if (showNormalGet){
                tv_normal_video.setVisibility(View.VISIBLE);
                mCancelIv.setVisibility(View.GONE);
            }else{
                tv_normal_video.setVisibility(View.GONE);
                mCancelIv.setVisibility(View.VISIBLE);
            }
            if (doubleBtNoDoubleGet){
                tv_double.setText("收下奖励");
                // Here the totals come from the application's own coin count, not from an
                // ObtailnGoldEvent.
                tvTotalGoldHint.setText(getContext().getString(R.string.walk_get_exchange_gold_hint, TownApplication.getInstance().getTotalIcon() + ""));
                tvTotalMoneyHint.setText("≈" + NumberHelper.getMoney(TownApplication.getInstance().getTotalIcon()) + "元");
                mCancelIv.setVisibility(View.GONE);
            }

        } else {
            tvGoldDouble.setVisibility(View.GONE);
            tv_normal_video.setVisibility(View.GONE);
        }

        tv_icon.setText(goldNum + "金币");
        tv_normal_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a full-screen video with placement getFullVideo(0) and request type 8.
                // When it closes, the dialog is dismissed exactly as the close button does, and
                // the interstitial activity is also opened.
                RequestInfo requestInfo = new RequestInfo();
                requestInfo.setId(AdPlacement.getFullVideo(0));
                requestInfo.setAdSpace(adVideoSpaceCode);
                requestInfo.setType(8);
                RewardManager.fullVideo((Activity) getContext(), requestInfo, new RewardManager.RewardListener() {
                    @Override
                    public void onClicked() {
                        EventUtils.logEvent(getContext(), clickEvent);
                    }

                    @Override
                    public void onVideoClose() {
                        dismiss();
                        startInterstitialActivity();
                        if (cancelListener != null) {
                            cancelListener.close();
                        }
                        EventBus.getDefault().post(new DismissEvent());
                    }
                });
            }
        });
        tvGoldDouble.setOnClickListener((view) -> {
            // Blocks repeated taps while a video is loading. The error paths in getVideoAdInfo and
            // doubleWatchVideo's last retry make it clickable again.
            tvGoldDouble.setClickable(false);
            doubleWatchVideo(type == 12 ? adVideoType : NumberHelper.getVideoAdType());
        });
        // Restores the plain close icon and clickability before the countdown, if enabled, takes
        // over.
        mCancelIv.setClickable(true);
        mCancelIv.setImageResource(R.mipmap.gray_close);

        if (isCountDownTimer) {
            refreshHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Loads a 320 by 720 native ad for adBannerCode. adType picks both the placement and the
     * AdManager controller, and the result is placed through settingAd.
     */
    public void initAD(int adType) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setId(AdPlacement.getDialog(adType));
        requestInfo.setAdSpace(adBannerCode);
        requestInfo.setWidth(320);
        requestInfo.setHeight(720);
        requestInfo.setType(NumberHelper.getAdType());
        AdManager.getInstance().getAdController(getContext(), adType).loadNativeAd(requestInfo, new IAdCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onADLoaded(AdInfo adInfo) {
                adErrors = 0;
                settingAd(adInfo);
            }

            @Override
            public void onClicked() {
                EventUtils.logEvent(getContext(), clickEvent);
            }

            @Override
            public void onADError() {
                // With adErrors at 0, the post-increment makes it 1 and the test 0 > 0 fails, so
                // one retry follows. A second error tests 1 > 0, resets the counter and stops. A
                // successful load also resets it.
                if (adErrors++ > 0) {
                    adErrors = 0;
                    return;
                }
                // On a first error the other type is requested once: 1 becomes 0, and any other
                // value becomes 1.
                int adTypeNew = adType == 1 ? 0 :1;
                initAD(adTypeNew);
            }
        });
    }

    public void settingAd(AdInfo adInfo) {
        // Ads without a ready view are rendered through AdViewGeneral at full container size.
        // Ads that bring their own view replace whatever the container holds.
        if (adInfo.getView() == null) {
            adContainer.setVisibility(View.VISIBLE);
            View adNewView = AdViewGeneral.getAdNewView(activity, adInfo, new ArrayList<View>());
            adNewView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            adContainer.addView(adNewView);
        } else {
            adContainer.setVisibility(View.VISIBLE);
            adContainer.removeAllViews();
            adContainer.addView(adInfo.getView());
        }
        // Preloads the next dialog ad into AdCache using the current banner ad type.
        AdCache.getInstance().setDialogCache(NumberHelper.getBannerAdType(), (Activity) getContext());
    }


    /**
     * All chainable setters return this, so calls can be strung after the constructor.
     */
    public GetGoldDialog setExchangeType(GetType getType) {
        this.getType = getType;
        return this;
    }

    public GetGoldDialog setCancelListener(DialogLotteryCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public GetGoldDialog setIsCountDownTimer(boolean isCountDownTimer) {
        this.isCountDownTimer = isCountDownTimer;
        return this;
    }

    public Integer getTitleLogo() {
        return titleLogo;
    }

    public void setTitleLogo(Integer titleLogo) {
        this.titleLogo = titleLogo;
    }

    public String getTitleDescribe() {
        return titleDescribe;
    }

    public void setTitleDescribe(String titleDescribe) {
        this.titleDescribe = titleDescribe;
    }

    public GetGoldDialog addAdListener(AdListener adListener) {
        this.adListener = adListener;
        return this;
    }

    public boolean isShowVideoFirst() {
        return showVideoFirst;
    }

    public void setShowVideoFirst(boolean showVideoFirst) {
        this.showVideoFirst = showVideoFirst;
    }

    public DialogLotteryCancelListener cancelListener;

    public void getBannerAdInfo() {
        // Asks the server which source serves adBannerCode for this package and install time. A
        // response code of 0 uses the returned source code; any other code, or a failed request,
        // falls back to a random choice.
        NetWorkManager.getInstance().execute(mApiService.adSource(adBannerCode, AppUtils.getPackageName(activity), SharedPref.getInstallTime(activity)), new LoadingHttpCallback<ResponseData<AdSourceVo>>(activity) {
            @Override
            public void onSucceed(ResponseData<AdSourceVo> data) {
                if (data.getCode() == 0) {
                    initAD(data.getData().getCode());
                } else {
                    // Picks 0 or 1 with equal chance, because nextInt(2) returns 0 or 1.
                    List list = Arrays.asList(0, 1);
                    Random random = new Random();
                    int randomIndex = random.nextInt(list.size()); // 生成一个随机数，范围在0到list.size()-1之间
                    Integer randomNumber = Integer.parseInt(list.get(randomIndex).toString()) ;
                    initAD(randomNumber);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                super.onFailed(throwable);
                List list = Arrays.asList(0, 1);
                Random random = new Random();
                int randomIndex = random.nextInt(list.size()); // 生成一个随机数，范围在0到list.size()-1之间
                Integer randomNumber = Integer.parseInt(list.get(randomIndex).toString()) ;
                initAD(randomNumber);
            }
        });
    }

    public void getVideoAdInfo(boolean double_video) {
        // Resolves the video source for adVideoSpaceCode. double_video sends the result to
        // doubleWatchVideo when true and to showRewardVideo when false.
        NetWorkManager.getInstance().execute(mApiService.adSource(adVideoSpaceCode, AppUtils.getPackageName(activity), SharedPref.getInstallTime(activity)), new LoadingHttpCallback<ResponseData<AdSourceVo>>(activity) {
            @Override
            public void onSucceed(ResponseData<AdSourceVo> data) {
                if (data.getCode() == 0) {
                    if (double_video) {
                        doubleWatchVideo(data.getData().getCode());
                    } else {
                        showRewardVideo(data.getData().getCode());
                    }
                } else {
                    // Re-enables the double button before the fallback attempt, so the user can
                    // tap again if this attempt also fails.
                    tvGoldDouble.setClickable(true);
                    // The fallback draws from three source types, 0, 1 and 3, each with a
                    // one-in-three chance.
                    List list = Arrays.asList(0, 1, 3);
                    Random random = new Random();
                    int randomIndex = random.nextInt(list.size()); // 生成一个随机数，范围在0到list.size()-1之间
                    Integer randomNumber = Integer.parseInt(list.get(randomIndex).toString());

                    if (double_video) {
                        doubleWatchVideo(randomNumber);
                    } else {
                        showRewardVideo(randomNumber);
                    }
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                super.onFailed(throwable);
                tvGoldDouble.setClickable(true);
                List list = Arrays.asList(0, 1, 3);
                Random random = new Random();
                int randomIndex = random.nextInt(list.size()); // 生成一个随机数，范围在0到list.size()-1之间
                Integer randomNumber = Integer.parseInt(list.get(randomIndex).toString());

                if (double_video) {
                    doubleWatchVideo(randomNumber);
                } else {
                    showRewardVideo(randomNumber);
                }
            }
        });
    }

    /**
     * Plays a rewarded video for adVideoSpaceCode with request type 7 and goldNum as the reward
     * icon. Unlike doubleWatchVideo, closing this video leaves the dialog open.
     */
    public void showRewardVideo(int adType) {
        Toast.makeText(activity, "视频加载中", Toast.LENGTH_SHORT).show();
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setId(AdPlacement.getRewardVideo(adType));
        requestInfo.setAdSpace(adVideoSpaceCode);
        requestInfo.setType(7);
        requestInfo.setDownloadIcon(NumberHelper.getDownloadIcon());
        requestInfo.setRewardIcon(goldNum);
        RewardManager.reward(activity, adType, requestInfo, new RewardManager.RewardListener() {
            @Override
            public void onVideoError() {
                // Same two-strike rule as adErrors. Because videoErrors is shared, an earlier
                // unreset error from doubleWatchVideo makes the first error here stop at once.
                if (videoErrors++ > 0) {
                    videoErrors = 0;
                    return;
                }
                Toast.makeText(activity, "视频加载失败,重新加载", Toast.LENGTH_SHORT).show();
                // Retries once with the other source: 0 becomes 1, and any other value becomes 0.
                int adTypeNew = adType == 0?1:0;
                showRewardVideo(adTypeNew);
            }

            @Override
            public void onClicked() {
                EventUtils.logEvent(getContext(), clickEvent);
            }

            @Override
            public void onRewardVerify() {
                super.onRewardVerify();
                // Counts the watched video with scManager and clears the error count for the next
                // video.
                scManager.getInstance(getContext()).addWatchVideoCount();
                videoErrors = 0;
            }

            @Override
            public void onCoinReward(int type, int coinNum) {
                // Only coin rewards of type 0 are kept; a later one overwrites an earlier one.
                if (type == 0){
                    downloadIconNum = coinNum;
                }
            }

            @Override
            public void onVideoClose() {

            }
        });
    }

    /**
     * Makes sure only the first onVideoClose runs the dismiss-and-follow-up flow.
     */
    private boolean isDoubleVideoDismiss = false;

    /**
     * Uses the same request as showRewardVideo but shows no loading toast. When the video closes,
     * this dialog is replaced by a follow-up dialog.
     */
    public void doubleWatchVideo(int adType) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setId(AdPlacement.getRewardVideo(adType));
        requestInfo.setAdSpace(adVideoSpaceCode);
        requestInfo.setType(7);
        requestInfo.setDownloadIcon(NumberHelper.getDownloadIcon());
        requestInfo.setRewardIcon(goldNum);
        RewardManager.reward(activity, adType, requestInfo, new RewardManager.RewardListener() {
            @Override
            public void onVideoError() {
                // On the second error in a row the chain stops and the double button, disabled on
                // tap, becomes clickable again.
                if (videoErrors++ > 0) {
                    videoErrors = 0;
                    tvGoldDouble.setClickable(true);
                    return;
                }
                Toast.makeText(activity, "视频加载失败,重新加载", Toast.LENGTH_SHORT).show();
                // Retries once with the other source: 0 becomes 1, and any other value becomes 0.
                int adTypeNew = adType == 0?1:0;
                doubleWatchVideo(adTypeNew);
            }
            @Override
            public void onClicked() {
                EventUtils.logEvent(getContext(), clickEvent);
            }

            @Override
            public void onRewardVerify() {
                super.onRewardVerify();
                scManager.getInstance(getContext()).addWatchVideoCount();
                videoErrors = 0;
            }

            @Override
            public void onCoinReward(int type, int coinNum) {
                if (type == 0){
                    downloadIconNum = coinNum;
                }
            }

            @Override
            public void onVideoClose() {
                if (!isDoubleVideoDismiss) {
                    isDoubleVideoDismiss = true;
                    dismiss();
                        // Waits 500 ms after the dismiss before opening the interstitial activity
                        // and the follow-up dialog.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startInterstitialActivity();
                                // For example, goldNum 100 and onCoinReward(0, 20) give a
                                // follow-up dialog of 120 coins with isDouble false, so it has no
                                // double button and reports with 1. Only the cancel listener and
                                // the two ad codes are carried over; the title, click event and
                                // other settings keep their defaults.
                                GetGoldDialog dialog = new GetGoldDialog((Activity) getContext(), goldNum + downloadIconNum, false, type, index)
                                        .setCancelListener(new DialogLotteryCancelListener() {
                                            @Override
                                            public void close() {
                                                if (cancelListener != null) {
                                                    cancelListener.close();
                                                }
                                            }
                                        });
                                dialog.setAdBannerCode(adBannerCode);
                                dialog.setAdVideoSpaceCode(adVideoSpaceCode);
                                dialog.showDialog();
                            }
                        }, 500);

                }
            }
        });
    }

    /**
     * Opens InterstitialActivity from the popup's context after either video closes.
     */
    public void startInterstitialActivity() {
        //插屏广告
        Intent intent = new Intent();
        intent.setClass(getContext(), InterstitialActivity.class);
        getContext().startActivity(intent);
    }

    public String getAdVideoSpaceCode() {
        return adVideoSpaceCode;
    }

    /**
     * Needed before any video request, since it is sent as the ad space and used to look up the
     * video source.
     */
    public void setAdVideoSpaceCode(String adVideoSpaceCode) {
        this.adVideoSpaceCode = adVideoSpaceCode;
    }

    public String getAdBannerCode() {
        return adBannerCode;
    }

    /**
     * Needed before initAD or getBannerAdInfo; it is passed to the follow-up dialog as well.
     */
    public void setAdBannerCode(String adBannerCode) {
        this.adBannerCode = adBannerCode;
    }

    public boolean isShowNormalGet() {
        return showNormalGet;
    }

    public void setShowNormalGet(boolean showNormalGet) {
        this.showNormalGet = showNormalGet;
    }

    public int getAdVideoType() {
        return adVideoType;
    }

    public void setAdVideoType(int adVideoType) {
        this.adVideoType = adVideoType;
    }

    public int getAdBannerType() {
        return adBannerType;
    }

    public void setAdBannerType(int adBannerType) {
        this.adBannerType = adBannerType;
    }

    public String getClickEvent() {
        return clickEvent;
    }

    public void setClickEvent(String clickEvent) {
        this.clickEvent = clickEvent;
    }

    public boolean isDoubleBtNoDoubleGet() {
        return doubleBtNoDoubleGet;
    }

    /**
     * Takes effect only if set before onCreate, where both the award report and initView read it.
     */
    public void setDoubleBtNoDoubleGet(boolean doubleBtNoDoubleGet) {
        this.doubleBtNoDoubleGet = doubleBtNoDoubleGet;
    }
}
