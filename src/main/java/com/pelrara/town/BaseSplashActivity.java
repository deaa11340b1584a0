/*
 * Launch screen that shows a full-screen splash ad before opening the activity that the subclass
 * names through getDestActivity. onCreate picks a theme from the build flavor and moves straight
 * on when there is no network or ads are not allowed. Otherwise it checks runtime permissions
 * before loading the ad with a two-second timeout. Ad error, timeout, skip, countdown end, image
 * close and a return after an ad click all end in goToMainActivity, which forwards extras and
 * finishes this screen. mHasLoaded, mForceGoMain and isClicked carry state between the ad
 * callbacks and the lifecycle methods.
 */
package com.pelrara.town;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.lib.tt.config.TTAdManagerHolder;
import com.ad.lib.tt.utils.WeakHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.controller.IADController;
import com.pelrara.town.config.AdPlacement;
import com.monitor.MonitorManager;
import com.qq.gdt.action.GDTAction;
import com.sdk.Sdk;
import com.sdk.utils.NetworkUtils;
import com.ss.android.common.applog.TeaAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengNotifyClickActivity;
import com.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSplashActivity extends UmengNotifyClickActivity implements WeakHandler.IHandler {

    /**
     * Milliseconds passed to loadSplashAd; if no ad arrives within this time, onTimeout moves on.
     */
    private static final int AD_TIME_OUT = 2000;
    private static final String TAG = "SplashActivity";
    /**
     * Class name of the activity to open next; setClassName resolves it against this app's
     * package.
     */
    protected abstract String getDestActivity();
    /**
     * Returning -1 means goToMainActivity adds no from extra; subclasses override this to pass a
     * value.
     */
    protected int getFrom() {
        return -1;
    }

    private static final int MSG_GO_MAIN = 1;
    /**
     * Delivers messages to handleMsg; its queue is cleared when the ad loads and before a forced
     * jump in onResume.
     */
    private final WeakHandler mHandler = new WeakHandler(this);
    private FrameLayout mSplashContainer;

    /**
     * Set when ads are disallowed, or in onPause after an ad click; onResume then leaves for the
     * next activity.
     */
    private boolean mForceGoMain;
    private TTAdNative mTTAdNative;
    private ImageView mMsBgImage;
    private TextView mMsClose;
    /**
     * Set by onAdClicked so that onPause can tell the user left for the ad's target.
     */
    private boolean isClicked = false;
    /**
     * Message 0 carries an image URL. The image is shown with a close button, and once it has
     * loaded or failed to load, a message 1 is scheduled four seconds later. Message 1 moves on. A
     * null URL or a missing image view moves on at once.
     */
    private Handler mMsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                String url = (String) msg.obj;
                if ( mMsBgImage != null && url != null) {
                    mMsBgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(BaseSplashActivity.this).load(url).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            mMsHandler.sendEmptyMessageDelayed(1, 4*1000);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            mMsHandler.sendEmptyMessageDelayed(1, 4*1000);
                            return false;
                        }
                    }).into(mMsBgImage);

                    mMsClose.setVisibility(View.VISIBLE);
                    mMsClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dropping the pending timed message keeps the close click and the
                            // four-second timer from both calling goToMainActivity.
                            if (mMsHandler.hasMessages(1)){
                                mMsHandler.removeMessages(1);
                            }

                            goToMainActivity();
                        }
                    });
                } else {
                    goToMainActivity();
                }
            } else if (msg.what == 1) {
                goToMainActivity();
            }
        }
    };

    private int mAdType;

    /**
     * True once the ad request has ended in any way; after that, handleMsg ignores MSG_GO_MAIN.
     */
    private boolean mHasLoaded;

    private LinearLayout ln_bottom;
    private ImageView iv_logo;

    /**
     * Guards onAdSkip so that repeated skip callbacks start the next activity only once.
     */
    private boolean isSkipClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate for the window to use it. A flavor that
        // matches none of these tests keeps the manifest theme, and any flavor containing bbj gets
        // the Bbj theme.
        if ("qb1".equalsIgnoreCase(BuildConfig.FLAVOR)
                || "qb2".equalsIgnoreCase(BuildConfig.FLAVOR)
                || "qb3".equalsIgnoreCase(BuildConfig.FLAVOR)
                || "qb4".equalsIgnoreCase(BuildConfig.FLAVOR)
                || "qbthree".equalsIgnoreCase(BuildConfig.FLAVOR)
                || "qbkp".equalsIgnoreCase(BuildConfig.FLAVOR)
                || "qbyf02".equalsIgnoreCase(BuildConfig.FLAVOR)){
            setTheme(R.style.QbSplashTheme);
        }else if ("bbbb".equalsIgnoreCase(BuildConfig.FLAVOR)){
            setTheme(R.style.BbbbSplashTheme);
        }
        else if (BuildConfig.FLAVOR.equalsIgnoreCase("bbf"))
            setTheme(R.style.BbfSplashTheme);
        else if (BuildConfig.FLAVOR.contains("bbj"))
            setTheme(R.style.BbjSplashTheme);
        else if ("md".equalsIgnoreCase(BuildConfig.FLAVOR))
            setTheme(R.style.MdSplashTheme);

        super.onCreate(savedInstanceState);

        Sdk.logger().logEvent(this, "splash_display");

        // Without a connection no ad can load, so this moves on and returns before any layout is
        // set.
        if (!NetworkUtils.isNetworkConnected(this)){
            goToMainActivity();
            finish();
            return;
        }

        mAdType = 0;

        if (mAdType == 0) {
            setContentView(R.layout.activity_splash_tt);
            mSplashContainer = findViewById(R.id.splash_container);
            ln_bottom = findViewById(R.id.ln_bottom);
            iv_logo = findViewById(R.id.iv_logo);
            iv_logo.setImageBitmap( AppUtils.getAppLogoBitmap(this));
            // When ads are not allowed, mForceGoMain makes the coming onResume move on without
            // requesting an ad.
            boolean allow = IADController.getInstance().isShowInner();
            if (!allow) {
                mForceGoMain = true;
            } else {
                mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
                preEnterApp();
            }
        }

        MonitorManager.init(this);
        Sdk.cloud().updateCloud();
    }

    private void preEnterApp() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        // Runtime permission requests exist from API 23; on older versions the ad loads directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            loadSplashAd();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // The calendar permissions go together here: lacking the write grant requests both read
        // and write. For example, if only phone state and calendar are missing, the request holds
        // three permissions.
        if (!(checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_CALENDAR);
            lackedPermission.add(Manifest.permission.READ_CALENDAR);
        }

        // With nothing missing there is no permission dialog and no callback, so the ad loads
        // right away.
        if (lackedPermission.size() == 0) {
            loadSplashAd();
        } else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array counts as all granted by hasAllPermissionsGranted, so the ad
        // still loads in that case.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            loadSplashAd();
        } else {
            // Any denial shows a long toast, opens this app's system settings page and finishes
            // without starting the next activity.
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns false at the first denied entry; an empty array returns true.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        GDTAction.logAction("START_APP");
        TeaAgent.onResume(this);
        MobclickAgent.onResume(this);
        // A mForceGoMain flag set in onCreate or onPause sends the user on from here, after
        // pending mHandler messages are dropped so they cannot start the next activity a second
        // time.
        if (mAdType == 0) {
            if (mForceGoMain) {
                mHandler.removeCallbacksAndMessages(null);
                goToMainActivity();
            }
        } else if (mAdType == 3) {
            if (mForceGoMain) {
                goToMainActivity();
            }
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected String getSplashId() {
        return AdPlacement.getSplash2Id();
    }

    private void loadSplashAd() {
        // Asks for a 1080x1920 image with deep link support for the placement that getSplashId
        // returns.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getSplashId())
                .setSupportDeepLink(true)

                .setImageAcceptedSize(1080, 1920)
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, code + "    " + message);
                // Marking the ad as loaded before leaving stops a later MSG_GO_MAIN from starting
                // the next activity again.
                mHasLoaded = true;
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onTimeout() {
                mHasLoaded = true;
                goToMainActivity();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                mHasLoaded = true;
                // Pending mHandler messages are dropped so that a queued jump cannot cut the shown
                // ad short.
                mHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                //把SplashView 添加到ViewGroup中
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(view);

                // The bottom bar appears only once an ad view is in place.
                ln_bottom.setVisibility(View.VISIBLE);

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        isClicked = true;
                        Sdk.logger().logEvent(BaseSplashActivity.this, "splash_display_c");

                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Sdk.logger().logEvent(BaseSplashActivity.this, "splash_display_a");
                    }

                    @Override
                    public void onAdSkip() {
                        if (!isSkipClick) {
                            isSkipClick = true;
                            goToMainActivity();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        // Countdown end moves on directly, without the isSkipClick check.
                        goToMainActivity();
                    }
                });

            }
        }, AD_TIME_OUT);
    }

    /**
     * Starts the subclass's destination and finishes this screen, so back never returns here. The
     * deliver extra is copied only when it is non-empty, and from is added only when getFrom is
     * not -1; for example, getFrom returning 2 adds from=2.
     */
    private void goToMainActivity() {
        Intent intent = new Intent();
        intent.setClassName(this, getDestActivity());
        if (!TextUtils.isEmpty(this.getIntent().getStringExtra("deliver"))) {
            intent.putExtra("deliver", this.getIntent().getStringExtra("deliver"));
        }
        if (getFrom() != -1) {
            intent.putExtra("from", getFrom());
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void handleMsg(Message msg) {
        // Moves on only while the ad has not loaded; once an ad callback sets mHasLoaded, that
        // callback or the ad's own listeners decide when to leave.
        if (msg.what == MSG_GO_MAIN && !mHasLoaded) {
            goToMainActivity();
        }
    }


    @Override
    protected void onPause() {
        TeaAgent.onPause(this);
        MobclickAgent.onPause(this);

        // A click takes the user to the ad's target. Cancelling the image timer and setting
        // mForceGoMain makes the return to this screen go straight on in onResume.
        if (isClicked) {
            if (mMsHandler.hasMessages(1)) {
                mMsHandler.removeMessages(1);
            }
            mForceGoMain = true;
        }
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back and home presses so the splash cannot be dismissed before it moves on by
        // itself.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
