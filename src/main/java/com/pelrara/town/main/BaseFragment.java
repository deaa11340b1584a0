/*
 * Base support-library fragment that sets up shared resources and lifecycle reporting for its
 * subclasses and runs a delayed ad-source lookup. onCreate loads a font from assets and builds an
 * ApiService through NetWorkManager, so both fields are ready before onResume or getAdInfo use
 * them. onResume and onPause report to the Umeng analytics agent. getAdInfo chains posted delays
 * around a network call and ends in initAd, which is empty here, so a subclass has to override it
 * to act on the chosen type.
 */
package com.pelrara.town.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.ad.lib.tt.TTInterstitialActivity;
import com.sdk.SharedPref;
import com.sdk.network.ApiService;
import com.sdk.network.NetWorkManager;
import com.sdk.network.bean.AdSourceVo;
import com.sdk.network.bean.ResponseData;
import com.sdk.network.callback.LoadingHttpCallback;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.utils.AppUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class BaseFragment extends Fragment {
    /**
     * Set in onCreate and null before that.
     */
    public Typeface mTypeFace;
    public ApiService mApiService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tells the Umeng push agent that the app has started; this runs in the onCreate of every
        // fragment instance.
        PushAgent.getInstance(getContext()).onAppStart();

        // Loaded again for each fragment instance. The asset path must exist, or createFromAsset
        // throws.
        mTypeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/vinylregular.otf");

        mApiService = NetWorkManager.getInstance().create(ApiService.class);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the onPause call below, so the analytics agent can time how long the page is
        // shown.
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPause(getContext());
    }


    /**
     * Waits 500 ms, asks the server which ad source to use, then waits 500 ms more before calling
     * initAd. new Handler() binds to the calling thread's Looper, so call this from the main
     * thread. A fragment detached by then (no activity) stops the chain.
     */
    public void getAdInfo(String ad) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each posted runnable checks getActivity() again, because the fragment may have
                // been detached during the delay or the request.
                if (getActivity() == null) {
                    return;
                }
                NetWorkManager.getInstance()
                        .execute(mApiService.adSource(ad, AppUtils.getPackageName(getActivity()), SharedPref.getInstallTime(getActivity())), new LoadingHttpCallback<ResponseData<AdSourceVo>>(getActivity()) {
                            @Override
                            public void onSucceed(ResponseData<AdSourceVo> data) {


                                // A code of 0 means the server chose a source, and that source's
                                // own code becomes the type passed to initAd. Any other code falls
                                // back to a random type.
                                if (data.getCode() == 0) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            initAd(data.getData().getCode(), ad);
                                        }
                                    }, 500L);

                                } else {

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (getActivity() == null) {
                                                return;
                                            }
                                            // Picks 0 or 1 with equal chance.
                                            List<Integer> list = Arrays.asList(0, 1);

                                            initAd(list.get(new Random().nextInt(list.size())), ad);
                                        }
                                    }, 500L);
                                }


                            }

                            @Override
                            public void onFailed(Throwable e) {
                                // On network failure the same random 0-or-1 fallback is used, so
                                // initAd is reached whether or not the request succeeds, as long
                                // as the fragment is still attached.
                                super.onFailed(e);

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        List<Integer> list = Arrays.asList(0, 1);

                                        initAd(list.get(new Random().nextInt(list.size())), ad);
                                    }
                                }, 500L);
                            }
                        });
            }
        }, 500L);
    }


    /**
     * Empty hook. It receives the chosen type, and the ad string given to getAdInfo arrives as
     * code.
     */
    public void initAd(int type, String code) {

    }


    /**
     * Starts TTInterstitialActivity with an explicit intent. It is private, so only this class can
     * call it.
     */
    private void startInterstitialInner() {
        Intent intent = new Intent();
        intent.setClass(getContext(), TTInterstitialActivity.class);
        startActivity(intent);
    }
}
