/*
 * Shows a first-open reward popup in which tapping the closed panel plays a reward video, but only
 * after the agreement box is ticked. A verified reward followed by the video closing spins rl_open
 * and reveals rl_get. There the start button credits the amount from NumberHelper.getFirst,
 * dismisses the popup and records the first open. Load failures retry once with the other ad type,
 * counted in the shared videoErrors field, while each request's listener keeps its own verified
 * flag.
 */
package com.pelrara.town.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.lib.RequestInfo;
import com.ad.lib.RewardManager;
import com.pelrara.town.R;
import com.pelrara.town.WebActivity;
import com.pelrara.town.api.ApiHelper;
import com.pelrara.town.config.AdPlacement;
import com.pelrara.town.helper.AnimationUtils;
import com.pelrara.town.helper.AwardRotateAnimation;
import com.pelrara.town.helper.DensityUtils;
import com.pelrara.town.helper.NumberHelper;
import com.pelrara.town.scManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

public class FirstDialog extends CenterPopupView {

    private TextView tv_agreement, tv_private;

    private CheckBox cb_check;

    ImageView iv_open_bg;

    ImageView iv_light;

    RelativeLayout rl_get;
    TextView tv_start;

    private RelativeLayout rl_open;


    private TextView tv_number;
    /**
     * Amount shown in tv_number and sent to ApiHelper on claim, read once in onCreate from
     * NumberHelper.getFirst.
     */
    int number = 0;
    private Activity activity;
    // Video load errors in a row; the second one ends the retry chain.
    private int videoErrors = 0;

    public FirstDialog(Context context, Activity activity) {
        super(context);

        this.activity = activity;
        // Attaches this view to an XPopup configuration that closes on back press or outside
        // touch, so showDialog only has to call show.
        new XPopup.Builder(getContext())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .asCustom(this);
    }

    @Override
    protected int getMaxWidth() {
        // Lets the popup span the full device width in pixels instead of the library's default
        // limit.
        return DensityUtils.deviceWidthPX();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }




    public void showDialog() {

        this.show();

    }

    @Override
    protected void onCreate() {
        super.onCreate();


        iv_light = this.findViewById(R.id.iv_light);
        iv_open_bg = this.findViewById(R.id.iv_open_bg);
        rl_get = this.findViewById(R.id.rl_get);
        tv_start = this.findViewById(R.id.tv_start);
        tv_number = this.findViewById(R.id.tv_number);

        tv_agreement = this.findViewById(R.id.tv_agreement);
        tv_private = this.findViewById(R.id.tv_private);
        // setFlags replaces all paint flags with the underline flag alone, which is why
        // anti-aliasing is switched back on right after.
        tv_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_agreement.getPaint().setAntiAlias(true);
        tv_private.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_private.getPaint().setAntiAlias(true);
        cb_check = this.findViewById(R.id.cb_check);

        rl_open = this.findViewById(R.id.rl_open);




        tv_agreement.setOnClickListener(view -> {
            // 协议
            Intent intent =new Intent(getContext(), WebActivity.class);
            intent.putExtra("URL", "http://protocol2.sample-host.example/");
            getContext().startActivity(intent);

        });
        tv_private.setOnClickListener(view -> {
            //隐私
            Intent intent =new Intent(getContext(), WebActivity.class);
            intent.putExtra("URL", "http://protocol3.sample-host.example/");
            getContext().startActivity(intent);

        });



        number = NumberHelper.getFirst();
        tv_number.setText("" + number);

        // Claim order: request the reward of number, close the popup, mark the first open in
        // scManager, then report today's first open through ApiHelper.
        tv_start.setOnClickListener(view -> {
            ApiHelper.getInstance(getContext())
                    .obtailnGoldTypeNum(0, number, 0, 1);
            dismiss();
            scManager.getInstance(getContext()).setFirstOpen(true);
            ApiHelper.getInstance(getContext())
                    .saveodayFirstOpenApp();

        });



        iv_light.setAnimation(AnimationUtils.light(getContext()));


        iv_open_bg.setOnClickListener(view -> {

            // Without the tick only a short toast appears and no video is requested.
            if (cb_check.isChecked()) {

                // 打开
                showRewardVideo(NumberHelper.getVideoAdType());

            } else {

                Toast.makeText(activity, "请勾选用户协议", Toast.LENGTH_SHORT).show();

            }


        });


    }







    /**
     * Requests a reward video for adType. On a load error it requests once more with the other
     * type.
     */
    public void showRewardVideo(int adType) {

        // Every call, the retry included, shows the loading toast and builds a fresh RequestInfo
        // whose id comes from AdPlacement for this adType.
        Toast.makeText(activity, "视频加载中", Toast.LENGTH_SHORT).show();

        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setId(
                AdPlacement.getRewardVideo( adType )
        );

        requestInfo.setType(7);
        requestInfo.setDownloadIcon(
                NumberHelper.getDownloadIcon()
        );
        requestInfo.setRewardIcon(0);

        // A new listener per request, so verified starts false on every attempt while videoErrors
        // is shared by all of them.
        RewardManager.reward(activity, adType, requestInfo, new RewardManager.RewardListener() {
            // Set once this video's reward is verified.
            private boolean verified = false;

            @Override
            public void onVideoError() {
                // The post-increment tests the old count: on the first error 0 > 0 is false, the
                // count becomes 1 and the other type is tried; on the second, 1 > 0 is true and
                // the count resets to 0, so a later tap again gets one retry.
                if (videoErrors++ > 0) {
                    videoErrors = 0;
                    return;
                }
                Toast.makeText(activity, "视频加载失败,重新加载", Toast.LENGTH_SHORT).show();
                // Any adType other than 0 maps to 0, so 1 retries with 0 and 0 retries with 1.
                int otherType = adType == 0 ? 1 : 0;
                showRewardVideo(otherType);
            }

            @Override
            public void onRewardVerify() {
                super.onRewardVerify();

                scManager.getInstance(FirstDialog.this.getContext()).addWatchVideoCount();
                verified = true;
                // Clearing the count after a verified reward means an error on a later video again
                // earns one retry.
                videoErrors = 0;

            }

            @Override
            public void onCoinReward(int type, int num) {

            }

            @Override
            public void onClicked() {

            }

            @Override
            public void onVideoClose() {

                // A video closed before its reward is verified leaves rl_open for another try.
                // Otherwise it rotates rl_open, then swaps it for the claim panel.
                if (!verified) {
                    return;
                }
                AwardRotateAnimation animation = new AwardRotateAnimation();
                animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation anim) {

                        }

                        @Override
                        public void onAnimationEnd(Animation anim) {

                            // The swap waits until the spin ends, so rl_open stays on screen while
                            // it rotates.
                            rl_open.setVisibility(View.GONE);
                            rl_get.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onAnimationRepeat(Animation anim) {

                        }


                });

                // One play with no repeats, so onAnimationEnd, and the panel swap, happen once.
                animation.setRepeatCount(0);
                rl_open.startAnimation(animation);


            }
        });

    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_first_open;
    }
}
