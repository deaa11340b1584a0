/*
 * Shows a centered result popup that holds a native ad and a close icon locked behind a short
 * countdown. When the popup is created, the views are bound and the countdown starts through
 * refreshHandler if it is enabled. The ad source is then fetched from the server. Its answer, or a
 * random 0 or 1 when the server declines or the call fails, becomes the ad controller index passed
 * to initAD. initAD requests a native ad under adBannerCode and retries once on error while the
 * popup is showing. adBannerCode and the countdown flag are read at creation, so set them before
 * the first show.
 */
package com.pelrara.town.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad.lib.AdInfo;
import com.ad.lib.AdManager;
import com.ad.lib.IAdCallback;
import com.ad.lib.RequestInfo;
import com.pelrara.town.R;
import com.pelrara.town.config.AdPlacement;
import com.pelrara.town.event.DismissEvent;
import com.pelrara.town.helper.AnimationUtils;
import com.pelrara.town.helper.DensityUtils;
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

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 结果弹框
 */
public class ResultDialog extends CenterPopupView {

    /**
     * Choice of how a reward is claimed, stored by setExchangeType; DOUBLE is the value getType
     * starts with.
     */
    public enum GetType {
        //通用
        COMMON,
        //一倍领取和两倍领取按钮
        DOUBLE
    }

    private TextView tv_download;

    /**
     * Receives the loaded ad view; its children are replaced on each successful load.
     */
    private FrameLayout adContainer;
    private Activity activity;
    //定时关闭计时
    private boolean isCountDownTimer = true;
    /**
     * Countdown step, running from 3 down to 0. The handler resets it to 3 once the close icon is
     * unlocked, so a new message would run the countdown again.
     */
    private int count = 3;

    private ImageView mCancelIv;
    private String adBannerCode;

    private LinearLayout ln_title;
    private TextView tv_second;

    private ImageView img_flash;
    // Ad load errors in a row; the second one ends the retry chain.
    private int adErrors = 0;

    /**
     * Each message advances the countdown one step and schedules the next one second later until
     * count reaches 0. Trace with the timer on: at 0 s count goes 3→2 and the icon becomes
     * cancel_3; at 1 s it goes 2→1 with cancel_2; at 2 s it goes 1→0 with cancel_1. At 3 s the
     * else branch hides ln_title and turns the icon back into the clickable gray_close. The close
     * icon is not clickable while counting.
     */
    private WeakHandler refreshHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (count == 3) {
                count = 2;
                tv_second.setText(count + "秒");
                mCancelIv.setImageResource(R.drawable.cancel_3);
                refreshHandler.sendEmptyMessageDelayed(0, 1000);
                mCancelIv.setClickable(false);
            } else if (count == 2) {
                tv_second.setText(count + "秒");
                mCancelIv.setClickable(false);
                count = 1;
                mCancelIv.setImageResource(R.drawable.cancel_2);
                refreshHandler.sendEmptyMessageDelayed(0, 1000);
            } else if (count == 1) {
                tv_second.setText(count + "秒");
                mCancelIv.setClickable(false);
                count = 0;
                mCancelIv.setImageResource(R.drawable.cancel_1);
                refreshHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                count = 3;
                ln_title.setVisibility(View.GONE);
                mCancelIv.setVisibility(View.VISIBLE);
                mCancelIv.setClickable(true);
                mCancelIv.setImageResource(R.mipmap.gray_close);
            }
            return false;
        }
    });

    //领取方式
    private GetType getType = GetType.DOUBLE;
    //事件监听
    private AdListener adListener;

    public ApiService mApiService;

    public DialogLotteryCancelListener cancelListener;

    /**
     * Registers this view with an XPopup builder and passes callback through. Back press and
     * outside touches are turned off, so within this class the close icon is what dismisses the
     * popup. The API service is created here so getBannerAdInfo can use it as soon as the popup is
     * created.
     */
    public ResultDialog(Activity activity, SimpleCallback callback) {
        super(activity);
        this.activity = activity;
        new XPopup.Builder(activity)
                .setPopupCallback(callback)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(this);
        mApiService = NetWorkManager.getInstance().create(ApiService.class);
    }

    /**
     * Same popup with no lifecycle callback.
     */
    public ResultDialog(Activity activity) {
        this(activity, null);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_result;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }


    /**
     * Lets the popup span the full device width in pixels instead of the base class value.
     */
    @Override
    protected int getMaxWidth() {
        return DensityUtils.deviceWidthPX();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    /**
     * Shows only when not already visible, so repeated calls do not trigger a second show.
     */
    public void showDialog() {
        if (isShow()) {
            return;
        }
        show();
    }

    private void initView() {
        mCancelIv = findViewById(R.id.img_close);
        tv_download = findViewById(R.id.tv_download);
        // Closing dismisses the popup, then posts a DismissEvent on the default EventBus, then
        // notifies cancelListener if one was set.
        mCancelIv.setOnClickListener(view -> {
            dismiss();
            EventBus.getDefault().post(new DismissEvent());
            if (cancelListener != null) {
                cancelListener.close();
            }
        });

        adContainer = findViewById(R.id.ad_container);

        tv_second = findViewById(R.id.tv_second);
        ln_title = findViewById(R.id.ln_title);
        img_flash = findViewById(R.id.img_flash);

        img_flash.startAnimation(AnimationUtils.light(getContext()));
        tv_download.startAnimation(AnimationUtils.breath(getContext()));

        // The ad request runs asynchronously and starts before the countdown; adBannerCode must
        // already be set, since the request carries it.
        getBannerAdInfo();

        // The close icon starts out usable; with the timer on, the handler messages lock it.
        mCancelIv.setClickable(true);
        mCancelIv.setImageResource(R.mipmap.gray_close);

        // The handler updates the views bound above, so the first message is sent only after they
        // are found.
        if (isCountDownTimer) {
            refreshHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 获取广告源
     */
    public void getBannerAdInfo() {
        // Requests the ad source for adBannerCode, sending the package name and install time; the
        // callback turns the reply into a controller index.
        NetWorkManager.getInstance().execute(mApiService.adSource(adBannerCode, AppUtils.getPackageName(activity), SharedPref.getInstallTime(activity)), new LoadingHttpCallback<ResponseData<AdSourceVo>>(activity) {
            @Override
            public void onSucceed(ResponseData<AdSourceVo> data) {
                // A reply code of 0 means the server supplied the index to use.
                if (data.getCode() == 0) {
                    initAD(data.getData().getCode());
                } else {
                    // Otherwise one of 0 and 1 is picked at random: nextInt(2) returns 0 or 1,
                    // which equals the list element at that position.
                    List<Integer> list = Arrays.asList(0, 1);
                    Random random = new Random();
                    int index = random.nextInt(list.size());
                    initAD(index);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // The base callback runs first; the same random 0 or 1 fallback then still loads
                // an ad.
                super.onFailed(throwable);
                List<Integer> list = Arrays.asList(0, 1);
                Random random = new Random();
                int index = random.nextInt(list.size());
                initAD(index);
            }
        });
    }

    /**
     * index selects both the placement id and the controller taken from AdManager, so the two stay
     * paired. Width 310, height 320 and type 2 are sent as given.
     */
    public void initAD(int index) {
        RequestInfo request = new RequestInfo();
        request.setId(AdPlacement.getDialog(index));
        request.setAdSpace(adBannerCode);
        request.setWidth(310);
        request.setHeight(320);
        request.setType(2);
        AdManager.getInstance().getAdController(getContext(), index).loadNativeAd(request, new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo adInfo) {
                // A success clears the error run, so a later failure gets its retry again.
                adErrors = 0;
                adContainer.setVisibility(VISIBLE);
                // Old ad views are removed so only one ad sits in the container.
                adContainer.removeAllViews();
                adContainer.addView(adInfo.getView());
            }

            @Override
            public void onADError() {
                // The same index is tried once more while the dialog shows.
                if (adErrors++ > 0 || !isShow()) {
                    adErrors = 0;
                    return;
                }
                initAD(index);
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
     * 是否显示两倍领取
     */
    public ResultDialog setExchangeType(GetType getType) {
        this.getType = getType;
        return this;
    }

    /**
     * 是否显示自动关闭时间
     */
    public ResultDialog setIsCountDownTimer(boolean isCountDownTimer) {
        // Read only in initView, so a change after creation does not start or stop a running
        // countdown.
        this.isCountDownTimer = isCountDownTimer;
        return this;
    }

    /**
     * 添加广告监听事件
     */
    public ResultDialog addAdListener(AdListener adListener) {
        this.adListener = adListener;
        return this;
    }

    public ResultDialog setCancelListener(DialogLotteryCancelListener cancelListener) {
        // Invoked after dismiss and the DismissEvent when the close icon is tapped.
        this.cancelListener = cancelListener;
        return this;
    }


    public String getAdBannerCode() {
        return adBannerCode;
    }

    public void setAdBannerCode(String adBannerCode) {
        // Used as the ad space in both the source request and the native ad request. Set it before
        // the popup is created, because initView starts those requests.
        this.adBannerCode = adBannerCode;
    }
}
