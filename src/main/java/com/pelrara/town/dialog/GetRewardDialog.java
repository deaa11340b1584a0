/*
 * Shows a non-cancelable reward dialog whose title argument either fills a title line or, in
 * "x-number-type" form, a number and a type line, with optional left and right buttons taken from
 * a ButtonSetting. Callers create it with newInstance, must call setButtonSetting before the view
 * is built, and show it with show, which commits the fragment allowing state loss. Each onStart
 * runs a countdown on refreshHandler before the close icon becomes clickable. Dismissing either
 * closes at once and opens a follow-up result dialog, or, with showAnim set, first runs a
 * background thread that feeds 150 heart-animation steps to mHandler on the UI thread, and the end
 * of the last one opens the result. superDismiss closes without either of these.
 */
package com.pelrara.town.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ad.lib.AdInfo;
import com.ad.lib.AdManager;
import com.ad.lib.AdViewGeneral;
import com.ad.lib.IAdCallback;
import com.ad.lib.RequestInfo;
import com.pelrara.town.R;
import com.pelrara.town.event.DismissEvent;
import com.pelrara.town.widget.icon.LoveLayout;
import com.sdk.Sdk;

import es.dmoral.toasty.Toasty;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

/** 领取奖励弹窗：显示标题或数量与类型，以及可选的左右按钮 */
public class GetRewardDialog extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.dialog_ad)
    FrameLayout dialogAd;
    @BindView(R.id.icon_layout)
    LoveLayout iconLayout;
    @BindView(R.id.iv_light)
    ImageView ivLight;
    private ButtonSetting mSetting;
    private DialogFragment dialogFragment;
    Unbinder unbinder;
    /**
     * When true, dismiss plays the heart animation before closing; setResult sets it false on the
     * follow-up dialog so that dialog's dismiss closes straight away.
     */
    private boolean showAnim = false;
    /**
     * Step counter of startView's background loop, written by that thread; the loop stops once it
     * reaches 150, and each startView call resets it to 0.
     */
    int step = 0;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_type)
    TextView tvType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // STYLE_NO_TITLE drops the dialog's title bar; theme 0 keeps the default theme for that
        // style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_get_reward, container, false);
        // Binding fills the @BindView fields through GetRewardDialog_ViewBinding and returns the
        // Unbinder that onDestroyView releases.
        unbinder = ButterKnife.bind(this, view);
        Window window = getDialog().getWindow();
        //设置透明背景
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        //设置透明度为0.9
        wlp.alpha = 0.9f;
        //设置dialog的弹出动画
        wlp.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(wlp);
        // With cancelable off, back press does not close the dialog, so leaving goes through the
        // close icon or a button listener.
        setCancelable(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 标题为 "x-数量-类型" 格式时显示数量和类型，否则直接显示标题
        String[] arrCoins = getArguments().getString("TITLE").split("-");
        // split drops trailing empty strings, so "x-100-coins" gives three parts and shows 100 and
        // coins, while "x-100-" gives two parts and falls back to the whole title. TITLE must be
        // present, since getString returns null for a missing key.
        if (arrCoins.length == 3) {
            tvNumber.setText(arrCoins[1]);
            tvType.setText(arrCoins[2]);
        } else {
            tvNumber.setVisibility(View.GONE);
            tvType.setVisibility(View.GONE);
            tvTitle.setText(getArguments().getString("TITLE"));
        }

        dialogFragment = this;
        // A linear interpolator keeps the light image turning at an even speed through each
        // rotation.
        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_light);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        ivLight.startAnimation(rotateAnimation);
        // setButtonSetting must be called before the view is created, because mSetting is read
        // here. A null listener hides that button.
        if (mSetting.leftClick == null) {
            tvLeft.setVisibility(View.GONE);
            // Although hidden, the left view still gets a listener that closes without a result
            // dialog and posts DismissEvent.
            tvLeft.setOnClickListener(v -> {
                superDismiss();
                EventBus.getDefault().post(new DismissEvent());
            });
        } else {
            tvLeft.setVisibility(View.VISIBLE);
            tvLeft.setText(mSetting.leftText);
            tvLeft.setOnClickListener(mSetting.leftClick);
        }
        if (mSetting.rightClick == null) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(mSetting.rightText);
            tvRight.setOnClickListener(mSetting.rightClick);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // 为获取屏幕宽、高
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.85f), dm.heightPixels);  // 设置 dialog 大小
            // Cancelability is set again on the Dialog itself, and outside touches are blocked as
            // well.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        // Each onStart restarts the close-icon countdown, in place of a step still pending.
        refreshHandler.removeMessages(0);
        refreshHandler.sendEmptyMessage(0);
    }

    @OnClick(R.id.iv_close)
    public void close(View view) {
        // The event is posted and then superDismiss closes the dialog, so the close icon never
        // opens the result dialog.
        EventBus.getDefault().post(new DismissEvent());
        superDismiss();
    }


    /**
     * Read by dismiss, so it must be set before dismiss is called to choose the animated path.
     */
    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }

    /**
     * Requests a native ad of type 2 sized 1080 by 1920. On load the ad container is shown and
     * filled with a banner view matching its size, and on error it is hidden. Show and click
     * events are logged under dialog_s_a and dialog_s_c.
     */
    private void initAd(Activity activity) {
        RequestInfo request = new RequestInfo();
        request.setId("YOUR_AD_SLOT_ID");

        request.setWidth(1080);
        request.setHeight(1920);

        request.setType(2);
        AdManager.getInstance().getAdController(activity, 0).loadNativeAd(request, new IAdCallback() {
            @Override
            public void onADLoaded(AdInfo adInfo) {
                dialogAd.setVisibility(View.VISIBLE);
                View view = AdViewGeneral.getAdBannerView(activity, adInfo);
                view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                dialogAd.addView(view);
            }

            @Override
            public void onADError() {
                dialogAd.setVisibility(View.GONE);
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
     * The title is kept in the fragment arguments under TITLE, where onViewCreated reads it.
     */
    public static GetRewardDialog newInstance(String title) {
        GetRewardDialog myDialogFragment = new GetRewardDialog();
        Bundle args = new Bundle();
        args.putString("TITLE", title);
        myDialogFragment.setArguments(args);
        return myDialogFragment;
    }

    /**
     * Must be called before the view is created. setResult calls it right after show, which works
     * because the committed transaction runs later on the main thread.
     */
    public void setButtonSetting(ButtonSetting setting) {
        this.mSetting = setting;
    }

    /**
     * Changes a button only after the view exists, since the views are null before binding and
     * after onDestroyView.
     */
    private void setLeftListener(String text, View.OnClickListener clickListener) {
        tvLeft.setText(text);
        tvLeft.setOnClickListener(clickListener);
    }

    /**
     * Replaces the right button's text and listener directly, bypassing ButtonSetting; the view
     * must already be bound.
     */
    public void setRightListener(String text, View.OnClickListener clickListener) {
        tvRight.setText(text);
        tvRight.setOnClickListener(clickListener);
    }

    @Override
    public void dismiss() {
        if (showAnim) {

            startView();

        } else {
            if (getDialog() != null && getDialog().isShowing()) {
                superDismissAndOpenResult();

            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Class c = Class.forName("android.support.v4.app.DialogFragment");
            Constructor con = c.getConstructor();
            Object obj = con.newInstance();
            Field dismissed = c.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(obj, false);
            Field shownByMe = c.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(obj, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A plain commit would throw once the activity's state is saved. commitAllowingStateLoss
        // lets the dialog be added then, but that addition is not kept in saved state.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending countdown messages are removed before unbind nulls ivClose, which the handler
        // would otherwise touch.
        refreshHandler.removeMessages(0);
        unbinder.unbind();

    }

    /**
     * The thread sleeps 10 ms between steps, so the 150 steps reach mHandler over about 1.5 s.
     * Each Message carries its step under POSITION, with what set to 291.
     */
    public void startView() {
        step = 0;
        new Thread(() -> {
            try {
                while (step < 150) {
                    step++;
                    Thread.sleep(10);
                    Message msg = new Message();
                    Bundle b = new Bundle();// 存放数据
                    b.putInt("POSITION", step);
                    msg.setData(b);
                    msg.what = 291;
                    mHandler.sendMessage(msg); // 向Handler发送消息,更新UI
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * A Handler built without a Looper uses the looper of the thread that creates the dialog.
     * Views are touched here, so that has to be the UI thread. Steps that come after
     * onDestroyView unbound the views are dropped.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (iconLayout == null) {
                return;
            }
            // Each step adds one heart to iconLayout; position is captured so each listener knows
            // its own step.
            if (msg.what == 291) {
                int position = msg.getData().getInt("POSITION");

                iconLayout.addLove(new LoveLayout.AnimListener() {

                    @Override
                    public void onAnimationEnd() {
                        // Only the end of the animation for step 150 closes the dialog and opens
                        // the result, unless the dialog was closed meanwhile.
                        if (position == 150 && iconLayout != null) {
                            Toasty.error(getContext(), "" + position);
                            superDismissAndOpenResult();
                        }

                    }


                });

            } else {
                // Any other message code closes the dialog and opens the result at once.
                superDismissAndOpenResult();
            }
        }
    };


    /**
     * Checked in onResume; when true, resuming closes this dialog and opens the result dialog.
     */
    boolean isDismissed = false;

    /**
     * Closes allowing state loss, so this does not throw after the activity has saved its state,
     * and then opens the result dialog.
     */
    public void superDismissAndOpenResult() {
        dismissAllowingStateLoss();
        setResult();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isDismissed) {
            superDismissAndOpenResult();
        }

    }

    /**
     * Calls DialogFragment.dismiss directly and skips the override, so neither the animation nor a
     * result dialog follows. The buttons and the close icon use this path.
     */
    public void superDismiss() {
        super.dismiss();

    }

    /**
     * The follow-up title has no dash, so it fills the title line and the number and type lines
     * are hidden. Only the right button shows, and it closes with superDismiss and posts
     * DismissEvent, so the chain ends after one result dialog.
     */
    public void setResult() {
        GetRewardDialog dialog = GetRewardDialog.newInstance("恭喜你，继续努力哦");
        dialog.setShowAnim(false);
        dialog.show(getFragmentManager(), "SETTING");
        dialog.setButtonSetting(new ButtonSetting(
                "",
                null,
                "知道啦",
                v1 -> {
                    dialog.superDismiss();
                    EventBus.getDefault().post(new DismissEvent());
                }
        ));
    }

    /**
     * The fields are private but the outer class reads them, which Java allows for nested classes.
     * A null listener hides its button, and that button's text is then unused.
     */
    public static class ButtonSetting {
        private String leftText;
        private View.OnClickListener leftClick;
        private String rightText;
        private View.OnClickListener rightClick;

        public ButtonSetting(String leftText, View.OnClickListener leftClick, String rightText, View.OnClickListener rightClick) {
            this.leftText = leftText;
            this.leftClick = leftClick;
            this.rightText = rightText;
            this.rightClick = rightClick;
        }
    }

    /**
     * Starts at 1, so the first countdown shows cancel_1 for one second before enabling the close
     * icon. The final branch leaves it at 3, so later onStart calls run three one-second steps.
     */
    private int count = 1;

    // 关闭按钮倒计时：3、2、1 秒后才可点击
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Each message shows the image for the current count and schedules the next message a
            // second later. From 3 the sequence is cancel_3, cancel_2, cancel_1, then ic_close
            // with clicks enabled: 3 s in all.
            if (count == 3) {
                count = 2;
                ivClose.setBackgroundResource(R.drawable.cancel_3);
                refreshHandler.sendEmptyMessageDelayed(0, 1000);
                ivClose.setClickable(false);
            } else if (count == 2) {
                ivClose.setClickable(false);

                count = 1;
                ivClose.setBackgroundResource(R.drawable.cancel_2);
                refreshHandler.sendEmptyMessageDelayed(0, 1000);

            } else if (count == 1) {
                ivClose.setClickable(false);

                count = 0;
                ivClose.setBackgroundResource(R.drawable.cancel_1);
                refreshHandler.sendEmptyMessageDelayed(0, 1000);

            } else {
                count = 3;
                ivClose.setClickable(true);

                ivClose.setBackgroundResource(R.mipmap.ic_close);
            }

        }
    };
}
