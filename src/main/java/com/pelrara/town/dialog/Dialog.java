/*
 * A hand-managed dialog that adds an inflated view straight to an Activity's WindowManager rather
 * than opening a dialog window. Every public show variant passes into the private show. That
 * method checks the activity, then either refreshes the texts of the view already present or
 * inflates a new one. A new view is filled by initView, added as a dimmed, non-focusable window
 * and, when the network is up, given a native ad. mRootView is the shared state: it is non-null
 * while a view is attached, and dismiss removes the view and clears it. Because the window takes
 * no key focus, back presses go to the activity, which can forward them through onBackPress to the
 * current cancel listener.
 */
package com.pelrara.town.dialog;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class Dialog {
    private static final String TAG = "Dialog";
    /**
     * This is set when a new view is inflated and cleared by dismiss or by a failed add. isShowing
     * and the refresh path in show both rely on it.
     */
    private View mRootView;

    private TextView mMainTextTv;
    private TextView mSubTextTv;
    private TextView mCenterTextTv;
    private ImageView mCancelIv;
    private Button mLeftBtn;
    private Button mRightBtn;
    private TextView mHideBtn;
    /**
     * It is assigned for each newly inflated view before initAd runs, so the ad callbacks fill the
     * current view's frame.
     */
    private FrameLayout mAdGeneral;
    private TextView mExtraHintTextTv;

    /**
     * It is replaced on every show call, including refreshes of a view already showing.
     */
    private View.OnClickListener onBackPressListener = null;

    /**
     * The countdown state steps 3, 2, 1, 0 and then resets to 3 so it can run again.
     */
    private int count = 3;

    // counts the cancel button down 3-2-1 before making it clickable again
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Each message moves one step, and every step except the last schedules the next one
            // after 1000 ms. Traced from count = 3: the first message shows cancel_3, the next
            // shows cancel_2 a second later, then cancel_1, and the fourth makes the icon
            // clickable again with the normal close image. The no-argument Handler binds to the
            // looper of the thread that creates this Dialog.
            if (count == 3) {
                count = 2;
                mCancelIv.setBackgroundResource(R.drawable.cancel_3);
                refreshHandler.sendEmptyMessageDelayed(0, 1000L);
                mCancelIv.setClickable(false);
            } else if (count == 2) {
                mCancelIv.setClickable(false);
                count = 1;
                mCancelIv.setBackgroundResource(R.drawable.cancel_2);
                refreshHandler.sendEmptyMessageDelayed(0, 1000L);
            } else if (count == 1) {
                mCancelIv.setClickable(false);
                count = 0;
                mCancelIv.setBackgroundResource(R.drawable.cancel_1);
                refreshHandler.sendEmptyMessageDelayed(0, 1000L);
            } else {
                count = 3;
                mCancelIv.setClickable(true);
                mCancelIv.setBackgroundResource(R.drawable.dialog_chahao);
            }
        }
    };

    /**
     * True from show until dismiss; only dismiss, or a show whose view could not be added, clears
     * mRootView.
     */
    public boolean isShowing() {
        return mRootView != null;
    }

    /**
     * The title appears only in the centered text, with no subtitle and no left button. The single
     * action is the right button.
     */
    public void showCenter(Activity activity, String title, View.OnClickListener cancelListener,
                           String rightText, View.OnClickListener rightListener) {
        this.show(true, activity, title, null, cancelListener, null, null, rightText, rightListener,
                null, false, null, null);
    }
    /**
     * The caller's leftText and leftListener land in the right-button slots of the 8-argument
     * show. The left slots are null, so the left button is hidden and the right one carries the
     * action.
     */
    public void show(Activity activity, String title, View.OnClickListener cancelListener,
                     String leftText, View.OnClickListener leftListener) {
        this.show(activity, title, null, cancelListener, null, null, leftText, leftListener);
    }

    /**
     * This is the same as above with a subtitle, so the single action again goes to the right
     * button.
     */
    public void show(Activity activity, String title, String subTitle, View.OnClickListener cancelListener,
                     String leftText, View.OnClickListener leftListener) {
        this.show(activity, title, subTitle, cancelListener, null, null, leftText, leftListener);
    }

    /**
     * This is the plain two-button form: not centered, not a reward, with no extra hint and no
     * hide button.
     */
    public void show(Activity activity, String title, String subTitle, View.OnClickListener cancelListener,
                     String leftText, View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener) {
        this.show(false, activity, title, subTitle, cancelListener, leftText, leftListener, rightText,
                rightListener, null, false, null, null);
    }


    /**
     * The reward variants differ only when leftText is empty, in which case the right button keeps
     * its compound drawables.
     */
    public void showReward(Activity activity, String title, String subTitle, View.OnClickListener cancelListener,
                           String leftText, View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener) {
        this.show(false, activity, title, subTitle, cancelListener, leftText, leftListener, rightText,
                rightListener, null, true, null, null);
    }

    public void showReward(Activity activity, String title, String subTitle, View.OnClickListener cancelListener,
                           String leftText, View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener, String extraHint) {
        this.show(false, activity, title, subTitle, cancelListener, leftText, leftListener, rightText,
                rightListener, extraHint, true, null, null);
    }

    public void showReward(Activity activity, String title, String subTitle, View.OnClickListener cancelListener,
                           String leftText, View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener,
                           String extraHint, String hideText, View.OnClickListener hideListener) {
        this.show(false, activity, title, subTitle, cancelListener, leftText, leftListener, rightText,
                rightListener, extraHint, true, hideText, hideListener);
    }

    /**
     * This is the non-reward counterpart of the full showReward, with a hint line and a hide
     * button.
     */
    public void show(Activity activity, String title, String subTitle, View.OnClickListener cancelListener,
                     String leftText, View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener
                        ,String extraHint, String hideText, View.OnClickListener hideListener) {
        this.show(false, activity, title, subTitle, cancelListener, leftText, leftListener, rightText,
                rightListener, extraHint, false, hideText, hideListener);
    }


    private void show(boolean isCenter, final Activity activity, String title, String subTitle, View.OnClickListener cancelListener,
                      String leftText, View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener,
                        String extraHint, boolean isReward, String hideText, View.OnClickListener hideListener) {
        // A finishing activity is rejected before anything changes, so onBackPressListener and
        // mRootView stay as they were.
        if (activity == null || activity.isFinishing()) {
            Log.e(TAG, "show: failed, activity is not existed");
            return;
        }
        // Activity.isDestroyed exists only from API 17, hence the version gate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            Log.e(TAG, "show: failed, activity is not existed");
            return;
        }
        // The listener is replaced before the showing check, so a refresh also retargets back
        // presses.
        onBackPressListener = cancelListener;
        // When already showing, only the title, subtitle, cancel listener and buttons are
        // refreshed. isCenter, isReward, extraHint and the hide button keep their first values,
        // and no ad is loaded again.
        if (mRootView != null) {
            Log.e(TAG, "show: is showing");
            updateView(mRootView, title, subTitle, cancelListener, leftText, leftListener, rightText, rightListener);
            return;
        }

        Sdk.logger().logEvent(activity, "dialog_s");
        try {
            // The view is inflated with no parent because the WindowManager becomes its parent
            // when it is added below.
            mRootView = activity.getLayoutInflater().inflate(R.layout.dialog, null);
            mAdGeneral = mRootView.findViewById(R.id.dialog_ad);
            initView(isCenter ,mRootView, title, subTitle, cancelListener, leftText, leftListener, rightText, rightListener,
                    extraHint, isReward, hideText, hideListener);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type =  WindowManager.LayoutParams.TYPE_APPLICATION;
            // FLAG_NOT_FOCUSABLE lets key events such as back reach the activity underneath.
            // FLAG_DIM_BEHIND, with dimAmount 0.3, darkens the content behind.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            //弹窗初始显示时在屏幕中的位置
            params.gravity = Gravity.CENTER;
            //设置灰色背景区域透明度
            params.dimAmount = 0.3f;
            params.format = PixelFormat.RGBA_8888;
            // The width comes from a dimension resource and the height wraps the content.
            params.width = activity.getResources().getDimensionPixelSize(R.dimen.dialog_width);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // addView can throw, for example when the activity's window is no longer valid. The
            // catch then resets mRootView so isShowing reports false.
            activity.getWindowManager().addView(mRootView, params);
            // With no connection, no ad request is made and the ad frame keeps the visibility it
            // has in the layout.
            if (NetworkUtils.isNetworkConnected(Sdk.app())) {
                initAd(activity);
            }
        } catch (Exception ignored) {
            // The view was not added, so the dialog is not showing.
            mRootView = null;
        }
    }


    /**
     * Requests a native ad for the dialog placement with a fixed 1080 by 1920 size and type 2. On
     * success, the frame is made visible and filled with the banner view to match its size. On
     * error, the frame is hidden. Display and click are each logged as events.
     */
    private void initAd(final Activity activity) {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setId(AdPlacement.getDialogId());
        requestInfo.setWidth(1080);
        requestInfo.setHeight(1920);
        requestInfo.setType(2);
        AdManager.getInstance()
                .getAdController(activity, 0)
                .loadNativeAd(requestInfo, new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo info) {
                mAdGeneral.setVisibility(View.VISIBLE);
                View adView = AdViewGeneral.getAdBannerView(activity, info);
                adView.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The frame comes from a freshly inflated view each time initAd runs, so it starts
                // empty before this banner is added.
                mAdGeneral.addView(adView);

            }

            @Override
            public void onADError() {
                mAdGeneral.setVisibility(View.GONE);
            }

            @Override
            public void onShow() {
                Sdk.logger().logEvent(activity, "dialog_s_a");
            }

            @Override
            public void onClicked() {
                Sdk.logger().logEvent(activity, "dialog_s_c");
            }
        });

    }


    /**
     * This binds every field for the new view. The title goes into both the main and the centered
     * text, and isCenter decides which of the two is visible. An empty extraHint or hideText hides
     * that element. Buttons with empty text are hidden; otherwise they get their text and
     * listener. Visibility is only ever set to GONE for the buttons, so their shown state
     * otherwise comes from the freshly inflated layout.
     */
    private void initView(boolean isCenter, View rootView, String title, String subTitle, View.OnClickListener cancelListener,
                          String leftText, View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener,
                          String extraHint, boolean isReward, String hideText, View.OnClickListener hideListener) {
        mMainTextTv = rootView.findViewById(R.id.tv_main_text);
        mSubTextTv = rootView.findViewById(R.id.tv_sub_text);
        mCenterTextTv = rootView.findViewById(R.id.tv_center_text);
        mCancelIv = rootView.findViewById(R.id.iv_cancel);
        mLeftBtn = rootView.findViewById(R.id.btn_left);
        mRightBtn = rootView.findViewById(R.id.btn_right);
        mHideBtn = rootView.findViewById(R.id.hide_btn);
        mExtraHintTextTv = rootView.findViewById(R.id.tv_hint_text);

        mMainTextTv.setText(title);
        mSubTextTv.setText(subTitle);
        mCenterTextTv.setText(title);
        mCancelIv.setOnClickListener(cancelListener);
        if (TextUtils.isEmpty(extraHint)) {
            mExtraHintTextTv.setVisibility(View.GONE);
        } else {
            mExtraHintTextTv.setVisibility(View.VISIBLE);
            mExtraHintTextTv.setText(extraHint);
        }
        if (TextUtils.isEmpty(hideText)) {
            mHideBtn.setVisibility(View.GONE);
        } else {
            mHideBtn.setVisibility(View.VISIBLE);
            mHideBtn.setText(hideText);
            mHideBtn.setOnClickListener(hideListener);
        }
        if(isCenter) {
            mMainTextTv.setVisibility(View.GONE);
            mSubTextTv.setVisibility(View.GONE);
            mCenterTextTv.setVisibility(View.VISIBLE);
        } else {
            mMainTextTv.setVisibility(View.VISIBLE);
            mSubTextTv.setVisibility(View.VISIBLE);
            mCenterTextTv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(leftText)) {
            mLeftBtn.setVisibility(View.GONE);
            // rewardView
            if (!isReward) {
                // With no left button and no reward, the right button's icons are removed, so it
                // shows text only.
                mRightBtn.setCompoundDrawables(null, null, null, null);
            }
        } else {
            mLeftBtn.setText(leftText);
            mLeftBtn.setOnClickListener(leftListener);
        }
        if (TextUtils.isEmpty(rightText)) {
            mRightBtn.setVisibility(View.GONE);
        } else {
            mRightBtn.setText(rightText);
            mRightBtn.setOnClickListener(rightListener);
        }
    }

    /**
     * This mirrors the text and button part of initView on the existing fields. Visibility is only
     * set to GONE here, so a button hidden by an earlier empty text stays hidden even when new
     * text arrives. Drawables, the hint and the hide button are left untouched.
     */
    private void updateView(View rootView, String title, String subTitle, View.OnClickListener cancelListener,
                            String leftText, View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener) {
        mMainTextTv.setText(title);
        mSubTextTv.setText(subTitle);
        mCenterTextTv.setText(title);
        mCancelIv.setOnClickListener(cancelListener);
        if (TextUtils.isEmpty(leftText)) {
            mLeftBtn.setVisibility(View.GONE);
        } else {
            mLeftBtn.setText(leftText);
            mLeftBtn.setOnClickListener(leftListener);
        }
        if (TextUtils.isEmpty(rightText)) {
            mRightBtn.setVisibility(View.GONE);
        } else {
            mRightBtn.setText(rightText);
            mRightBtn.setOnClickListener(rightListener);
        }
    }

    /**
     * The listener is invoked with a null view, so a cancel listener used for back presses must
     * not rely on its argument.
     */
    public void onBackPress() {
        if (onBackPressListener != null) {
            onBackPressListener.onClick(null);
        }
    }

    /**
     * A finishing or destroyed activity returns before removal, which leaves mRootView set and
     * isShowing true.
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
        if (mRootView != null) {
            // The view is removed through this activity's WindowManager, which matches the one it
            // was added to only when the same activity that showed it is passed. Clearing
            // mRootView lets the next show inflate a new view.
            activity.getWindowManager().removeView(mRootView);
            mRootView = null;
        }
    }
}
