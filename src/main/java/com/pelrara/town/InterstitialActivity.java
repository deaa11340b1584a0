/*
 * Shows one native ad as a full-screen page that can appear over the lock screen. onCreate binds
 * the views and fills them from the ad in AdCache slot 1, or else loads one from AdManager. It
 * then wires the close button and starts a three-second countdown. The close button stays hidden
 * and disabled until the countdown completes or the loaded ad reports it was shown. The back key
 * is ignored, so the close button is the way out. The countdown Disposable is shared by the timer,
 * the ad callback and onDestroy.
 */
package com.pelrara.town;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.lib.AdInfo;
import com.ad.lib.AdManager;
import com.ad.lib.IAdCallback;
import com.ad.lib.RequestInfo;
import com.bumptech.glide.Glide;
import com.pelrara.town.config.AdCache;
import com.pelrara.town.config.AdPlacement;
import com.pelrara.town.helper.NumberHelper;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class InterstitialActivity extends Activity implements View.OnClickListener {

    TextView tvCode;
    private Disposable disposable;

    public static void start(Context context) {
        Intent starter = new Intent(context, InterstitialActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SHOW_WHEN_LOCKED lets the page show above the keyguard;
        // FLAG_ALLOW_LOCK_WHILE_SCREEN_ON still lets the device lock while this window keeps the
        // screen on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        setContentView(R.layout.activity_interstitial_new);
        // initView must run before initInfo and initListener, which read the view fields it fills.
        initView();
        initInfo();
        initListener();
        startCountDownTimer();
    }

    private void startCountDownTimer() {
        //开启计时
        close.setVisibility(View.INVISIBLE);
        // intervalRange(0, 4, 0, 1s) emits 0, 1, 2, 3 at 0, 1, 2 and 3 seconds and then completes;
        // ticks arrive off the main thread, so observeOn moves them there before any view is
        // touched.
        disposable = Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                //将发射的数字转换
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                        // Turns a tick into seconds left: ticks 0..3 become 3, 2, 1, 0, shown as
                        // "3 s" down to "0 s".
                        return 3 - aLong;
                    }
                })
                //提供一个生命周期，在此期间可能会调用n次onNext
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                        // Disabled again on every tick, so the button cannot be used while
                        // counting.
                        close.setClickable(false);
                        close.setEnabled(false);
                        tvCode.setText(aLong + " s");
                    }
                })
                //当发射者调用onComplete()时表示将来不会发射其他数据，这里是提供useCase
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs once, right after the "0 s" tick: the count is hidden and the close
                        // button becomes usable.
                        tvCode.setVisibility(View.GONE);
                        close.setVisibility(View.VISIBLE);
                        close.setClickable(true);
                        close.setEnabled(true);
                    }
                }).subscribe();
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
        // Stops the timer so its callbacks do not touch the views of a destroyed activity.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Left empty, so the back key neither finishes nor leaves the page.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                // RESULT_CANCELED reaches a caller only if it started the page for a result;
                // start() uses plain startActivity.
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    private void initListener() {
        close.setOnClickListener(this);
    }

    private void initInfo() {
        // A preloaded ad in cache slot 1 is used first; a fresh one is requested only when it is
        // null.
        AdInfo ad = AdCache.getInstance().getCacheAdInfo(1);
        if (ad != null) {
            settingAd(ad);
        } else {
            RequestInfo request = new RequestInfo();
            // Requests the first dialog placement at 1080 x 1920, a full-screen portrait size.
            request.setId(AdPlacement.getDialog(0));
            request.setWidth(1080);
            request.setHeight(1920);
            request.setType(NumberHelper.getAdType());
            request.setAdType(0);
            //加载插屏广告
            AdManager.getInstance().getAdController(this, 0).loadNativeAd(request, new IAdCallback() {
                // On error nothing is filled in; the countdown still ends and enables the close
                // button, so the page can be left.
                @Override
                public void onADError() {

                }

                @Override
                public void onADLoaded(AdInfo ad) {
                    // An ad that arrives after the page is gone is dropped: Glide refuses a
                    // destroyed activity.
                    if (!isDestroyed()) {
                        settingAd(ad);
                    }
                }

                @Override
                public void onClicked() {

                }

                @Override
                public void onShow() {
                    // Showing the ad ends the countdown early: the timer is disposed and the close
                    // button enabled at once, the same steps as doOnComplete.
                    disposable.dispose();
                    tvCode.setVisibility(View.GONE);
                    close.setVisibility(View.VISIBLE);
                    close.setClickable(true);
                    close.setEnabled(true);
                }

            });
        }
    }

    private void settingAd(AdInfo ad) {
        // The source logo bitmap is optional; the icon is loaded from its URL by Glide either way.
        if (ad.getAdIcon() != null) {
            mAdFrom.setImageBitmap(ad.getAdIcon());
        }
        Glide.with(this).load(ad.getIconUrl()).into(mAdInfoIcon);
        // Only the first image is shown; a null or empty list leaves the large image view unset.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            Glide.with(this).load(ad.getImageList().get(0)).into(mAdInfoImage);
        }
        mAdInfoName.setText(ad.getTitle());
        mAdInfoSubName.setText(ad.getSubtitle());
        mAdInfoBottom.setText(ad.getButtonLabel());
        // Views in clickView count as ad clicks; the button goes into the separate creative list,
        // and both go to impress with the root layout and the impression and click tags.
        List<View> clickView = new ArrayList<>();
        clickView.add(mAdInfoImage);
        clickView.add(mAdInfoIcon);
        clickView.add(mAdInfoName);
        clickView.add(mAdInfoSubName);
        List<View> creative = new ArrayList<>();
        creative.add(mAdInfoBottom);
        ad.getReporter().impress(mAdLayout, clickView, creative, "i_s_a_d", "i_s_c");
        //设置加载下一张
        AdCache.getInstance().setInterstitialCache(this);
    }

    private void initView() {
        mAdLayout = findViewById(R.id.ad_layout);
        close = findViewById(R.id.close);
        tvCode = findViewById(R.id.tvCode);
        mAdFrom = findViewById(R.id.ad_from);
        mAdInfoIcon = findViewById(R.id.ad_info_icon);
        mAdInfoName = findViewById(R.id.ad_info_name);
        mAdInfoSubName = findViewById(R.id.ad_info_sub_name);
        mAdInfoImage = findViewById(R.id.ad_info_image);
        mAdInfoBottom = findViewById(R.id.ad_info_buttom);
    }

    /**
     * All stay null until initView runs.
     */
    ImageView mAdFrom = null;
    ImageView mAdInfoIcon = null;
    TextView mAdInfoName = null;
    TextView mAdInfoSubName = null;
    ImageView mAdInfoImage = null;
    Button mAdInfoBottom = null;
    RelativeLayout mAdLayout = null;
    ImageView close = null;
}
