/*
 * Base for fragment activities that sets up shared state on creation, reports page start and end
 * to analytics agents on resume and pause, and manages two lazily created dialogs. Fetching either
 * dialog blocks back presses for three seconds through canDialogDismiss, which onBackPressed
 * checks before closing the dialog or leaving. getAdInfo asks the server which ad source to use
 * for a placement. It then hands that result, or a random 0 or 1 on any failure, to the initAd
 * hook after short delays.
 */
package com.pelrara.town;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.ad.lib.tt.TTInterstitialActivity;
import com.pelrara.town.dialog.Dialog;
import com.pelrara.town.dialog.TreasureDialog;
import com.sdk.SharedPref;
import com.sdk.network.ApiService;
import com.sdk.network.NetWorkManager;
import com.sdk.network.bean.AdSourceVo;
import com.sdk.network.bean.ResponseData;
import com.sdk.network.callback.LoadingHttpCallback;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.utils.AppUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public abstract class BaseActivity extends FragmentActivity {
    protected Dialog mDialog;
    protected TreasureDialog mTreasureDialog;
    /**
     * Cleared by getDialog and getTreasureDialog and set again three seconds later; while false,
     * onBackPressed ignores the back key entirely.
     */
    protected boolean canDialogDismiss = true;
    public ApiService mApiService;
    public Typeface mTypeFace;

    /**
     * Set to this in onCreate; getAdInfo reads it through getActivity for the package name,
     * install time and loading callback, so a different value set here changes where those come
     * from.
     */
    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();

        // Font loaded from assets once per activity and exposed to subclasses; if the asset file
        // is missing, createFromAsset throws and onCreate fails.
        mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/vinylregular.otf");
        mContext = this;

        activity = this;
        // Service proxy used by getAdInfo for the ad-source request.
        mApiService = NetWorkManager.getInstance().create(ApiService.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        TCAgent.onPageStart(this, getClass().getSimpleName());
    }

    /**
     * Creates the dialog once and reuses it, but every call, even when the dialog exists, starts
     * another three-second timer before back presses can close it. The Handler binds to the
     * calling thread's looper, so this must be called from a thread that has one, such as the main
     * thread.
     */
    protected Dialog getDialog() {
        if (mDialog == null)
            mDialog = new Dialog();
        canDialogDismiss = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                canDialogDismiss = true;
            }
        },3000);
        return mDialog;
    }

    /**
     * Same pattern as getDialog, and both share canDialogDismiss, so fetching either dialog blocks
     * back presses for both.
     */
    protected TreasureDialog getTreasureDialog() {
        if (mTreasureDialog == null)
            mTreasureDialog = new TreasureDialog();
        canDialogDismiss = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                canDialogDismiss = true;
            }
        },3000);
        return mTreasureDialog;
    }

    protected void dismissTreasureDialog(){
        if (mTreasureDialog != null)
            mTreasureDialog.dismiss(BaseActivity.this);
    }

    /**
     * The null check lets this be called before the dialog has ever been created.
     */
    protected void dismissDialog(){
        if (mDialog != null)
            mDialog.dismiss(BaseActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        TCAgent.onPageEnd(this, getClass().getSimpleName());
    }

    @Override
    public void onBackPressed() {
        // While false, the press is dropped: neither the dialog nor the activity reacts.
        if (canDialogDismiss) {
            // Only mDialog is handled here; a showing treasure dialog does not stop the activity
            // from going back.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.onBackPress();
                mDialog.dismiss(BaseActivity.this);
            } else {
                super.onBackPressed();
            }
        }
    }

    protected Context mContext;

    /**
     * Bound to the main looper, so messages run on the UI thread whatever thread sends them; each
     * one is passed to HandleMessage.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            HandleMessage(msg);
        }
    };

    /**
     * Empty in this class; subclasses override it to react to mHandler messages.
     */
    protected void HandleMessage(Message msg) {

    }

    private void startInterstitialInner() {
        Intent intent = new Intent();
        intent.setClass(this, TTInterstitialActivity.class);
        startActivity(intent);
    }

    /**
     * Hook that getAdInfo calls with the chosen ad source code; it does nothing in this class.
     */
    public void initAd(int adsource,String adSpaceCode) {

    }

    /**
     * Waits 500 ms, requests the ad source for this placement with the package name and install
     * time, then after another 500 ms calls initAd. A response code of 0 passes the server's
     * source code on. Any other code or a failed request picks 0 or 1 at random instead, so initAd
     * runs once per call either way.
     */
    public void getAdInfo(String adSpaceCode) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NetWorkManager.getInstance()
                        .execute(mApiService.adSource(adSpaceCode, AppUtils.getPackageName(getActivity()) , SharedPref.getInstallTime(getActivity())),
                                new LoadingHttpCallback<ResponseData<AdSourceVo>>(getActivity()) {

                                    @Override
                                    public void onSucceed(ResponseData<AdSourceVo> data) {
                                        if (data.getCode() == 0) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    initAd(data.getData().getCode(),adSpaceCode);
                                                }
                                            }, 500);
                                        }
                                        else {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    List<Integer> values = Arrays.asList(new Integer[]{0, 1});
                                                    // nextInt(2) over the two-entry list yields 0 or 1
                                                    // with equal chance; the list's values themselves
                                                    // are never read.
                                                    initAd(new Random().nextInt(values.size()),adSpaceCode);
                                                }
                                            }, 500);
                                        }
                                    }

                                    @Override
                                    public void onFailed(Throwable e) {
                                        super.onFailed(e);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                List<Integer> values = Arrays.asList(new Integer[]{0, 1});
                                                initAd(new Random().nextInt(values.size()),adSpaceCode);
                                            }
                                        }, 500);
                                    }
                                });
            }
        }, 500);
    }
}
