/*
 * Shows a centered reward popup that announces a coin amount, shows the user's current balance and
 * its money value, offers a pulsing button to claim the reward, and fills an ad slot. The
 * constructor binds the popup to XPopup with back press and outside taps turned off, so inside the
 * popup only the close icon and the reward button dismiss it. onCreate registers for EventBus and
 * runs initView, which fills the labels, starts an ad load and begins a roughly three-second
 * countdown that blocks the close icon. initAD retries once on the other channel after a failure,
 * and getBannerAdInfo can let the server pick the starting channel. Balance updates arrive as
 * ObtailnGoldEvent posts while the popup is registered, from onCreate until onDismiss.
 */
package com.pelrara.town.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ad.lib.AdInfo;
import com.ad.lib.AdManager;
import com.ad.lib.AdViewGeneral;
import com.ad.lib.IAdCallback;
import com.ad.lib.RequestInfo;
import com.pelrara.town.R;
import com.pelrara.town.TownApplication;
import com.pelrara.town.api.ApiHelper;
import com.pelrara.town.config.AdPlacement;
import com.pelrara.town.event.DismissEvent;
import com.pelrara.town.event.ObtailnGoldEvent;
import com.pelrara.town.helper.AnimationUtils;
import com.pelrara.town.helper.DensityUtils;
import com.pelrara.town.helper.NumberHelper;
import com.pelrara.town.scManager;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InstallGetGoldDialog extends CenterPopupView {

    private ImageView img_flash;
    private Integer titleLogo;
    private String titleDescribe;
    public DialogLotteryCancelListener cancelListener;

    public enum GetType {
        COMMON, DOUBLE
    }

    private AdListener adListener;

    private Activity activity;
    private int goldNum;
    /**
     * Passed as the first argument of obtailnGoldTypeNum when the reward button is tapped.
     */
    private int type = 0;
    /**
     * Handed to scManager.setRewardInstallApp when the reward button is tapped.
     */
    private String packName;
    private TextView tvGoldHint;
    private TextView tv_icon;
    private TextView tvGoldDouble;
    private TextView tvTotalGoldHint;
    private TextView tvTotalMoneyHint;
    private FrameLayout adContainer;
    private ImageView iv_title_logo;
    /**
     * Read only in initView, so a change through setIsCountDownTimer takes effect only if made
     * before the popup is first created. When false, the close icon is clickable at once.
     */
    private boolean isCountDownTimer = true;
    private ImageView mCancelIv;
    public ApiService mApiService;
    private boolean showVideoFirst = false;
    /**
     * The same ad space code goes into every RequestInfo built by initAD and into the adSource
     * request in getBannerAdInfo.
     */
    private String adBannerCode = "qb34";
    // Ad load errors in a row; the second one ends the retry chain.
    private int adErrors = 0;

    /**
     * Countdown step for the close icon. It goes 3, 2, 1, 0 and is set back to 3 on the last step.
     */
    private int count = 3;
    /**
     * Each message advances one step and, until the last, posts the next one a second later. The
     * first shows cancel_3, the second cancel_2 and the third cancel_1, with the icon unclickable
     * throughout. The fourth, handled at count 0, restores gray_close and makes the icon clickable
     * again, so closing is blocked for about three seconds.
     */
    private WeakHandler refreshHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (count == 3) {
                count = 2;
                mCancelIv.setImageResource(R.drawable.cancel_3);
                refreshHandler.sendEmptyMessageDelayed(0, 1000);
                mCancelIv.setClickable(false);
            } else if (count == 2) {
                mCancelIv.setClickable(false);
                count = 1;
                mCancelIv.setImageResource(R.drawable.cancel_2);
                refreshHandler.sendEmptyMessageDelayed(0, 1000);
            } else if (count == 1) {
                mCancelIv.setClickable(false);
                count = 0;
                mCancelIv.setImageResource(R.drawable.cancel_1);
                refreshHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                count = 3;
                mCancelIv.setClickable(true);
                mCancelIv.setImageResource(R.mipmap.gray_close);
            }
            return false;
        }
    });

    /**
     * Same as the full constructor but with no popup callback.
     */
    public InstallGetGoldDialog(Activity context, int goldNum, int type, String packName) {
        this(context, goldNum, type, packName, null);
    }

    private GetType getType = GetType.DOUBLE;

    public InstallGetGoldDialog(Activity context, int goldNum, int type, String packName, SimpleCallback callback) {
        super(context);
        this.activity = context;
        this.goldNum = goldNum;
        this.type = type;
        this.packName = packName;
        // asCustom(this) applies these builder settings to this popup. The callback, which is null
        // from the shorter constructor, is passed straight to setPopupCallback.
        new XPopup.Builder(context)
                .setPopupCallback(callback)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(this);

        // Used by getBannerAdInfo to request which ad source to load.
        mApiService = NetWorkManager.getInstance().create(ApiService.class);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_install_get_gold;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registration here is paired with unregister in onDismiss. It must happen before
        // initView's views can receive updateGold events.
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * Runs on the main thread because it writes TextViews. It replaces the initial balance set in
     * initView with the event's gold total and its money value from NumberHelper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateGold(ObtailnGoldEvent event) {
        tvTotalGoldHint.setText(getContext().getString(R.string.walk_get_exchange_gold_hint, "" + event.getGoldNum()));
        tvTotalMoneyHint.setText("≈" + NumberHelper.getMoney(event.getGoldNum()) + "元");
    }

    @Override
    protected void onDismiss() {
        // Unregistering first stops later events from reaching views of a dismissed popup. It also
        // drops the EventBus reference to this dialog.
        EventBus.getDefault().unregister(this);
        super.onDismiss();
    }

    @Override
    protected int getMaxWidth() {
        // Lets the popup use the full device width in pixels instead of a narrower default cap.
        return DensityUtils.deviceWidthPX();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    public void showDialog() {
        // The guard keeps repeated calls from showing the popup again while it is already on
        // screen.
        if (!isShow()) show();
    }

    private void initView() {
        mCancelIv = findViewById(R.id.img_close);
        // On close, the popup dismisses, calls the cancel listener if one was set, and then posts
        // a DismissEvent for any subscribers.
        mCancelIv.setOnClickListener(v -> {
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
        img_flash.startAnimation(AnimationUtils.light(getContext()));
        tvGoldDouble.startAnimation(AnimationUtils.breath(getContext()));

        // A logo given through setTitleLogo is applied only if it was set before onCreate. Later
        // calls do not touch the view.
        if (titleLogo != null) {
            iv_title_logo.setImageResource(titleLogo);
        }
        mCancelIv.setVisibility(View.VISIBLE);

        tv_icon.setText(goldNum + "金币");
        // Starts from the TownApplication total. updateGold overwrites both labels when an
        // ObtailnGoldEvent arrives.
        tvTotalGoldHint.setText(getContext().getString(R.string.walk_get_exchange_gold_hint, "" + TownApplication.getInstance().getTotalIcon()));
        tvTotalMoneyHint.setText("≈" + NumberHelper.getMoney(TownApplication.getInstance().getTotalIcon()) + "元");
        // Records packName, closes the popup, then asks ApiHelper to grant goldNum coins of the
        // given type.
        tvGoldDouble.setOnClickListener(v -> {
            scManager.getInstance(getContext()).setRewardInstallApp(packName);
            dismiss();
            ApiHelper.getInstance(getContext()).obtailnGoldTypeNum(type, goldNum, 1, 0);
        });

        // The first ad load always uses channel 0. getBannerAdInfo is the path that lets the
        // server choose.
        initAD(0);
        mCancelIv.setVisibility(View.VISIBLE);
        // The icon is first set clickable with the normal image. If the countdown is on, the
        // message sent below is handled on a later looper pass, which swaps in cancel_3 and
        // disables the icon.
        mCancelIv.setClickable(true);
        mCancelIv.setImageResource(R.mipmap.gray_close);
        if (isCountDownTimer)
            refreshHandler.sendEmptyMessage(0);
    }

    /**
     * Requests a 320 by 720 native ad for adBannerCode on the given channel, with the placement id
     * taken from AdPlacement for that channel. Success fills adContainer, and failure may call
     * initAD again with the other channel.
     */
    public void initAD(int channelType) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setId(AdPlacement.getDialog(channelType));
        requestInfo.setAdSpace(adBannerCode);
        requestInfo.setWidth(320);
        requestInfo.setHeight(720);
        requestInfo.setType(2);
        AdManager.getInstance().getAdController(getContext(), channelType).loadNativeAd(requestInfo, new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo adInfo) {
                // A success clears the error count, so a later failure again gets one retry.
                adErrors = 0;
                // When the SDK returns no ready view, one is built from the ad data and stretched
                // to fill the container. Otherwise the container is cleared and the SDK's view is
                // added as is.
                if (adInfo.getView() == null) {
                    adContainer.setVisibility(View.VISIBLE);
                    View adView = AdViewGeneral.getAdNewView(activity, adInfo, new ArrayList<>());
                    adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    adContainer.addView(adView);
                } else {
                    adContainer.setVisibility(View.VISIBLE);
                    adContainer.removeAllViews();
                    adContainer.addView(adInfo.getView());
                }
            }

            @Override
            public void onADError() {
                // The counter is a dialog field shared by every callback. On the first failure it
                // goes from 0 to 1, the test is false, and a retry runs. A second failure in a row
                // sees 1, resets to 0 and stops.
                if (adErrors++ > 0) {
                    adErrors = 0;
                    return;
                }
                // retry once with the other ad channel
                int type = channelType == 1 ? 0 : 1;
                // Channel 1 maps to 0 and any other value to 1. The retry's own failure therefore
                // lands in the check above.
                initAD(type);
            }

            @Override
            public void onClicked() {

            }

        });
    }

    public InstallGetGoldDialog setExchangeType(GetType getType) {
        this.getType = getType;
        return this;
    }

    /**
     * Chainable setter. It must be called before the popup is first shown to have any effect.
     */
    public InstallGetGoldDialog setIsCountDownTimer(boolean isCountDownTimer) {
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

    public InstallGetGoldDialog addAdListener(AdListener adListener) {
        this.adListener = adListener;
        return this;
    }

    public InstallGetGoldDialog setCancelListener(DialogLotteryCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Asks the server which ad source to use for adBannerCode, sending the app package name and
     * install time. It then calls initAD with the answer or with a random channel.
     */
    public void getBannerAdInfo() {
        NetWorkManager.getInstance().execute(
                mApiService.adSource(adBannerCode, AppUtils.getPackageName(activity), SharedPref.getInstallTime(activity)),
                new LoadingHttpCallback<ResponseData<AdSourceVo>>(activity) {

                    @Override
                    public void onSucceed(ResponseData<AdSourceVo> adSourceVoResponseData) {
                        // A response code of 0 means the data's code is used as the channel. For
                        // example, a data code of 1 loads channel 1, and on failure initAD falls
                        // back to channel 0.
                        if (adSourceVoResponseData.getCode() == 0) {
                            initAD(adSourceVoResponseData.getData().getCode());
                        } else {
                            // For any other response code, nextInt(2) picks channel 0 or 1 with
                            // equal chance. The list only supplies the size 2.
                            List<Integer> list = Arrays.asList(0, 1);
                            initAD(new Random().nextInt(list.size()));
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // Keeps the base callback's failure handling, then falls back to the same
                        // random channel choice as a non-zero response code.
                        super.onFailed(e);
                        List<Integer> list = Arrays.asList(0, 1);
                        initAD(new Random().nextInt(list.size()));
                    }
                });
    }

}
