/*
 * Shows a prompt window by adding an inflated layout straight to the activity's WindowManager
 * rather than through a Dialog. Every public show variant calls one private show with fixed
 * defaults. That method checks that the activity is alive, then either updates the window already
 * on screen or inflates, fills and adds a new one. When the network is up, it also loads a native
 * ad into the window. mRootView is the shared state: non-null means on screen, and dismiss clears
 * it after removing the view. onBackPress forwards to the listener from the latest show.
 */
package com.pelrara.town.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ad.lib.AdInfo;
import com.ad.lib.AdManager;
import com.ad.lib.AdViewGeneral;
import com.ad.lib.IAdCallback;
import com.ad.lib.RequestInfo;
import com.pelrara.town.R;
import com.pelrara.town.config.AdPlacement;
import com.sdk.Sdk;
import com.sdk.utils.NetworkUtils;

/**
 * 提示弹框
 */
public class TreasureDialog {

    private static final String TAG = "Dialog";

    private View mRootView;
    /**
     * Replaced on every show call, including one that only updates the window already on screen.
     */
    private View.OnClickListener onBackPressListener = null;
    private TextView mMainTextTv;
    private Button mLeftBtn;
    private Button mRightBtn;
    /**
     * Frame that receives the ad view; hidden when the ad fails.
     */
    private FrameLayout mAdGeneral;

    /**
     * True from inflation in show until dismiss removes the view; a failed add resets it to false.
     */
    public boolean isShowing(){
        return mRootView != null;
    }

    /**
     * 显示在正中间
     */
    public void showCenter(Activity activity, String text, View.OnClickListener onBackPressListener,
                        String rightBtnText, View.OnClickListener rightBtnListener) {
        // isCenter true hides the main text. With no left text and no reward, the right button
        // also loses its icon.
        show(true, activity, text, null, onBackPressListener, null, null, rightBtnText, rightBtnListener, null, false, null, null);
    }

    /**
     * 显示
     */
    public void show(Activity activity, String text, View.OnClickListener onBackPressListener,
                        String rightBtnText, View.OnClickListener rightBtnListener) {
        // Delegates with no subtitle and no left button text or listener.
        show(activity, text, null, onBackPressListener, null, null, rightBtnText, rightBtnListener);
    }

    /**
     * 显示
     */
    public void show(Activity activity, String text, String subTitle, View.OnClickListener onBackPressListener,
                        String rightBtnText, View.OnClickListener rightBtnListener) {
        show(activity, text, subTitle, onBackPressListener, null, null, rightBtnText, rightBtnListener);
    }

    /**
     * 显示
     */
    public void show(Activity activity, String text, String subTitle, View.OnClickListener onBackPressListener,
                        String leftBtnText, View.OnClickListener leftBtnListener,
                        String rightBtnText, View.OnClickListener rightBtnListener) {
        // Plain mode: the main text is shown and there is no reward, so without left text the
        // right button icon is cleared.
        show(false, activity, text, subTitle, onBackPressListener, leftBtnText, leftBtnListener, rightBtnText, rightBtnListener, null, false, null, null);
    }

    /**
     * 显示(有奖励)
     */
    public void showReward(Activity activity, String text, String subTitle, View.OnClickListener onBackPressListener,
                           String leftBtnText, View.OnClickListener leftBtnListener,
                           String rightBtnText, View.OnClickListener rightBtnListener) {
        // isReward true keeps the right button's icon even without left text.
        show(false, activity, text, subTitle, onBackPressListener, leftBtnText, leftBtnListener, rightBtnText, rightBtnListener, null, true, null, null);
    }

    /**
     * 显示(有奖励)
     */
    public void showReward(Activity activity, String text, String subTitle, View.OnClickListener onBackPressListener,
                           String leftBtnText, View.OnClickListener leftBtnListener,
                           String rightBtnText, View.OnClickListener rightBtnListener,
                           String rewardTips) {
        show(false, activity, text, subTitle, onBackPressListener, leftBtnText, leftBtnListener, rightBtnText, rightBtnListener, rewardTips, true, null, null);
    }

    /**
     * 显示(有奖励)(包含第三个按钮)
     */
    public void showReward(Activity activity, String text, String subTitle, View.OnClickListener onBackPressListener,
                        String leftBtnText, View.OnClickListener leftBtnListener,
                        String rightBtnText, View.OnClickListener rightBtnListener,
                        String rewardTips,
                        String thirdBtnText, View.OnClickListener thirdBtnListener) {
        show(false, activity, text, subTitle, onBackPressListener, leftBtnText, leftBtnListener, rightBtnText, rightBtnListener, rewardTips, true, thirdBtnText, thirdBtnListener);
    }

    /**
     * 显示(包含第三个按钮)
     */
    public void show(Activity activity, String text, String subTitle, View.OnClickListener onBackPressListener,
                        String leftBtnText, View.OnClickListener leftBtnListener,
                        String rightBtnText, View.OnClickListener rightBtnListener,
                        String rewardTips,
                        String thirdBtnText, View.OnClickListener thirdBtnListener) {
        show(false, activity, text, subTitle, onBackPressListener, leftBtnText, leftBtnListener, rightBtnText, rightBtnListener, rewardTips, false, thirdBtnText, thirdBtnListener);
    }

    /**
     * 显示
     */
    private void show(boolean isCenter, Activity activity, String text, String subTitle, View.OnClickListener onBackPressListener,
                        String leftBtnText, View.OnClickListener leftBtnListener,
                        String rightBtnText, View.OnClickListener rightBtnListener,
                      String rewardTips, boolean isReward,
                      String thirdBtnText, View.OnClickListener thirdBtnListener) {

        // A finishing activity has no usable window to add to, so nothing is shown and the call
        // only logs.
        if (activity == null || activity.isFinishing()) {
            Log.e(TAG, "show: failed, activity is not existed");
            return;
        }
        // isDestroyed exists from API 17 on, so the destroyed check is skipped on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            Log.e(TAG, "show: failed, activity is not existed");
            return;
        }

        // Stored before the showing check, so a repeated call also swaps the back listener.
        this.onBackPressListener = onBackPressListener;
        // A second show while visible reuses the window: text, labels and listeners change, but
        // the main text visibility and the right button icon stay as first set.
        if (mRootView != null) {
            Log.e(TAG, "show: is showing");
            updateView(mRootView, text, subTitle, onBackPressListener, leftBtnText, leftBtnListener, rightBtnText, rightBtnListener);
            return;
        }
        // Logged only for a new window, not for in-place updates.
        Sdk.logger().logEvent(activity, "dialog_s");
        try {
            // Inflated with no parent because the window manager becomes its parent in addView.
            mRootView = activity.getLayoutInflater().inflate(R.layout.dialog_treasure, null);
            mAdGeneral = mRootView.findViewById(R.id.dialog_ad);
            initView(isCenter, mRootView, text, subTitle, onBackPressListener, leftBtnText, leftBtnListener, rightBtnText, rightBtnListener, rewardTips, isReward, thirdBtnText, thirdBtnListener);

            WindowManager.LayoutParams p = new WindowManager.LayoutParams();
            p.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            // Dims what is behind by 0.3. Because the window is not focusable it takes no key
            // input, so the back key stays with the activity and reaches the listener only through
            // onBackPress.
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            p.gravity = Gravity.CENTER;
            p.dimAmount = 0.3f;
            p.format = PixelFormat.RGBA_8888;
            // Width is 80% of the default display width, truncated: a display 1080 px wide gives
            // 864 px. Height wraps the content.
            p.width = (int) (((WindowManager) Sdk.app().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() * 0.8);
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The view is tied to this activity's window manager, so dismiss needs the same
            // activity to remove it.
            activity.getWindowManager().addView(mRootView, p);

            // Without a connection no ad is requested and the ad frame keeps its layout
            // visibility.
            if (NetworkUtils.isNetworkConnected(Sdk.app())) {
                initAd(activity);
            }

        } catch (Exception e) {
            Log.e("弹框", Log.getStackTraceString(e));
            // Nothing was added, so the dialog is not on screen.
            mRootView = null;
        }
    }

    private void initAd(Activity activity) {
        // 进行广告请求
        RequestInfo request = new RequestInfo();
        // Uses controller 0 and the dialog placement id, asking for 1080 by 1920 with type 2.
        request.setId(AdPlacement.getDialogId());
        request.setWidth(1080);
        request.setHeight(1920);
        request.setType(2);
        AdManager.getInstance().getAdController(activity, 0).loadNativeAd(request, new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo adInfo) {
                mAdGeneral.setVisibility(View.VISIBLE);
                // Banner view built from the loaded ad and stretched to fill the frame.
                View view = AdViewGeneral.getAdBannerView(activity, adInfo);
                //主动设置广告样式
                view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                mAdGeneral.addView(view);
            }

            @Override
            public void onADError() {
                mAdGeneral.setVisibility(View.GONE);
            }

            @Override
            public void onShow() {
                // Ad shown and ad clicked are logged under their own event names.
                Sdk.logger().logEvent(activity, "dialog_s_a");
            }

            @Override
            public void onClicked() {
                Sdk.logger().logEvent(activity, "dialog_s_c");
            }

        });
    }

    private void initView(boolean isCenter, View rootView, String text, String subTitle, View.OnClickListener onBackPressListener,
                          String leftBtnText, View.OnClickListener leftBtnListener,
                          String rightBtnText, View.OnClickListener rightBtnListener,
                          String rewardTips, boolean isReward,
                          String thirdBtnText, View.OnClickListener thirdBtnListener) {

        // Bound into fields so updateView can change them later without new lookups.
        mMainTextTv = rootView.findViewById(R.id.tv_main_text);
        mLeftBtn = rootView.findViewById(R.id.btn_left);
        mRightBtn = rootView.findViewById(R.id.btn_right);

        mMainTextTv.setText(text);
        // Centered mode hides the main text even though it is set.
        if (isCenter) {
            mMainTextTv.setVisibility(View.GONE);
        } else {
            mMainTextTv.setVisibility(View.VISIBLE);
        }
        // A null listener clears any earlier click handler on that button.
        mLeftBtn.setOnClickListener(leftBtnListener);
        mRightBtn.setOnClickListener(rightBtnListener);
        // When there is no left text and no reward, the right button shows no icon. An empty left
        // or right text keeps the label from the layout.
        if (TextUtils.isEmpty(leftBtnText) && !isReward) {
            mRightBtn.setCompoundDrawables(null, null, null, null);
        }
        if (!TextUtils.isEmpty(leftBtnText)) {
            mLeftBtn.setText(leftBtnText);
        }
        if (!TextUtils.isEmpty(rightBtnText)) {
            mRightBtn.setText(rightBtnText);
        }
    }

    private void updateView(View rootView, String text, String subTitle, View.OnClickListener onBackPressListener,
                            String leftBtnText, View.OnClickListener leftBtnListener,
                            String rightBtnText, View.OnClickListener rightBtnListener) {
        // Text is always replaced, while an empty button label keeps the button's current text.
        mMainTextTv.setText(text);
        mLeftBtn.setOnClickListener(leftBtnListener);
        mRightBtn.setOnClickListener(rightBtnListener);
        if (!TextUtils.isEmpty(leftBtnText)) {
            mLeftBtn.setText(leftBtnText);
            mLeftBtn.setOnClickListener(leftBtnListener);
        }
        if (!TextUtils.isEmpty(rightBtnText)) {
            mRightBtn.setText(rightBtnText);
        }
    }

    /**
     * Passes null as the view since no button was tapped; does nothing when the latest show gave
     * no listener.
     */
    public void onBackPress() {
        if (onBackPressListener != null) {
            onBackPressListener.onClick(null);
        }
    }

    /**
     * Must receive the activity used in show. If it is finishing or destroyed, nothing is removed
     * and mRootView stays set, so isShowing keeps returning true.
     */
    public void dismiss(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            Log.e(TAG, "dismiss: ignore, activity is not existed");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            Log.e(TAG, "dismiss: ignore, activity is not existed");
            return;
        }
        // Clearing mRootView lets the next show inflate a fresh window.
        if (mRootView != null) {
            activity.getWindowManager().removeView(mRootView);
            mRootView = null;
        }
    }
}
