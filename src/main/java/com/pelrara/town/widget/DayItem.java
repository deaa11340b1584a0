/*
 * A custom FrameLayout that shows one day's gold-coin task card. It inflates a left or right
 * layout chosen by an XML attribute, binds its child views through ButterKnife, and then redraws
 * them from a GoldRewardEntity each time setStatus is called. The status number picks one of three
 * looks: claimable, reached or not yet started. showLight only stores a flag that the reached look
 * reads, so it must be called before setStatus to have any effect. Only the two constructors that
 * take an AttributeSet inflate and bind the views.
 */
package com.pelrara.town.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.pelrara.town.DataBean.GoldRewardEntity;
import com.pelrara.town.R;
import com.pelrara.town.event.ToTabEvent;
import com.pelrara.town.helper.AnimationUtils;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class DayItem extends FrameLayout {

    @BindView(R.id.iv_bottom_bg)
    ImageView ivBottomBg;
    @BindView(R.id.iv_light)
    ImageView ivLight;
    @BindView(R.id.iv_day)
    ImageView ivDay;
    @BindView(R.id.pb)
    RoundCornerProgressBar pb;
    @BindView(R.id.tv_target_icon_text)
    TextView tvTargetIconText;
    @BindView(R.id.tv_target_money_text)
    StrokeTextView tvTargetMoneyText;
    @BindView(R.id.tv_actually)
    TextView tvActually;
    @BindView(R.id.ln_content_text)
    LinearLayout lnContentText;
    @BindView(R.id.tv_get)
    TextView tvGet;
    @BindView(R.id.ln_content)
    LinearLayout lnContent;
    @BindView(R.id.tv_number)
    StrokeTextView tvNumber;
    @BindView(R.id.iv_icon_finish)
    ImageView ivIconFinish;
    private Context mContext;
    /**
     * Read only by status 2 in setStatus; false hides the light image there.
     */
    private boolean mIsShowLight=false;

    public DayItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context, attrs);
    }

    /**
     * Skips initView, so no layout is inflated and every bound view stays null; calling setStatus
     * on an item built this way throws NullPointerException.
     */
    public DayItem(Context context) {
        super(context);
        mContext = context;
    }

    public DayItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Attributes are read by position in the DayItem styleable: index 1 is the day icon and 0
        // the bottom background, both falling back to ic_back_black, and index 2 picks the layout.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.DayItem);
        int iconRes = typedArray.getResourceId(1, R.mipmap.ic_back_black);
        int bottomBgIconRes = typedArray.getResourceId(0, R.mipmap.ic_back_black);
        int layout = typedArray.getInt(2, 0);
        typedArray.recycle();
        View rewardView = null;
        // Layout 0, which is also the default when the attribute is absent, uses the left-hand
        // layout, and any other value uses the right-hand one. Passing this as root attaches the
        // content and returns this, so rewardView is the item itself.
        if (layout == 0) {
            rewardView = LayoutInflater.from(mContext).inflate(R.layout.item_day_left, this);
        } else {
            rewardView = LayoutInflater.from(mContext).inflate(R.layout.item_day_right, this);
        }
        // Must follow inflation, because binding looks up each child id inside the inflated
        // content.
        ButterKnife.bind(this, rewardView);
        ivDay.setImageResource(iconRes);
        ivBottomBg.setImageResource(bottomBgIconRes);
    }

    /**
     *
     * 是否展示light
     *
     * @param isShow
     */
    public void showLight(boolean isShow){
        // Only stored; the light image changes on the next setStatus(2) call.
        mIsShowLight=isShow;
    }

    /**
     * 设置状态
     *
     * @param status
     */
    @SuppressLint("SetTextI18n")
    public void setStatus(int status, GoldRewardEntity data) {
        // Percent of the target reached, rounded half-up to two places: 1234 of 5000 gold gives
        // 24.68. A target of 0 makes the division infinite or NaN, and new BigDecimal then throws
        // NumberFormatException.
        double progress = (new BigDecimal((float) data.getActualGold() / data.getTargetGold() * 100f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        tvNumber.setText("进度" + progress + "%");
        tvTargetIconText.setText("任务目标" + data.getTargetGold() + "金币");
        tvTargetMoneyText.setText("奖励翻" + data.getMultiple() + "倍");
        // The bar takes only the whole part, so 24.68 becomes 24, while the text keeps both
        // decimals.
        pb.setProgress(new Double(progress).intValue());
        pb.setMax(100f);
        // The text and progress above update for every status; values other than 1, 2 or 3 change
        // nothing else. Cases 1 and 3 never set tvGet back to VISIBLE, so after status 2 the
        // button stays hidden on later calls.
        switch (status) {
            case 1:
                tvGet.setText("领金币 >");
                tvGet.startAnimation(AnimationUtils.breath(getContext()));
                ivIconFinish.setVisibility(GONE);
                tvNumber.setVisibility(VISIBLE);
                tvGet.setClickable(true);
                // A new listener replaces the previous one on each call; a tap posts a ToTabEvent
                // to the default EventBus for whichever subscriber handles it.
                tvGet.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new ToTabEvent());
                    }
                });
                tvGet.setTextColor(Color.parseColor("#FFBF3626"));
                tvGet.setBackgroundResource(R.drawable.shape_bg_recevier_glod);

                lnContentText.setBackgroundResource(R.drawable.shape_bg_current);
                tvTargetIconText.setTextColor(Color.parseColor("#FFFFFBAB"));
                tvTargetMoneyText.setTextColor(Color.parseColor("#FFFFFBAB"));
                tvActually.setVisibility(GONE);
                ivLight.setVisibility(VISIBLE);
                ivLight.setAnimation(AnimationUtils.light(mContext));

                // The setTextColor call after this overrides the one just above, so the reward
                // text ends with that later fill color and a stroke in the earlier color.
                tvTargetMoneyText.setStrokeColor("#FFFFFBAB");
                tvTargetMoneyText.setTextColor(Color.parseColor("#FFFA4A4A"));
                break;
            case 2:
                tvGet.setVisibility(GONE);
                // Stops the breathing animation that status 1 may have started on the button.
                tvGet.clearAnimation();
                ivIconFinish.setVisibility(VISIBLE);
                ivIconFinish.startAnimation(AnimationUtils.shake(getContext()));

                tvNumber.setVisibility(GONE);
                lnContentText.setBackgroundResource(R.drawable.shape_bg_get);
                tvTargetIconText.setTextColor(Color.parseColor("#FFFFFBAB"));
                tvTargetMoneyText.setTextColor(Color.parseColor("#FFFFFBAB"));
                tvActually.setVisibility(VISIBLE);
                tvActually.setText("已达成，实际奖励" + data.getActualReward() + "元");
                // The light shows here only if showLight(true) was called before this setStatus
                // call.
                if(mIsShowLight) {
                    ivLight.setVisibility(VISIBLE);
                    ivLight.setAnimation(AnimationUtils.light(mContext));
                }else{
                    ivLight.setVisibility(GONE);
                }

                tvTargetMoneyText.setStrokeColor("#00fffbab");
                tvTargetMoneyText.setTextColor(Color.parseColor("#fffffbab"));
                break;
            case 3:
                tvGet.setText("待开始");
                tvGet.clearAnimation();

                ivIconFinish.setVisibility(GONE);
                tvNumber.setVisibility(GONE);
                // The listener from an earlier status 1 stays attached but no longer fires while
                // the view is not clickable.
                tvGet.setClickable(false);
                tvGet.setTextColor(Color.parseColor("#FFFFFFFF"));
                tvGet.setBackgroundResource(R.drawable.shape_bt_bg_no_start);

                lnContentText.setBackgroundResource(R.drawable.shape_bg_no_start);
                tvTargetIconText.setTextColor(Color.parseColor("#FF6C4C1B"));
                tvTargetMoneyText.setTextColor(Color.parseColor("#FF6C4C1B"));
                tvActually.setVisibility(GONE);

                ivLight.setVisibility(GONE);
                tvTargetMoneyText.setStrokeColor("#FFFED686");
                tvTargetMoneyText.setTextColor(Color.parseColor("#FFFA4A4A"));
                break;
            default:
                break;
        }
    }

}
