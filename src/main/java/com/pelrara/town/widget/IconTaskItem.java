/*
 * A custom FrameLayout for one task row, made of an icon, a top line, a middle line and a status
 * button. The views are filled first from XML attributes and later by the setters and setStatus.
 * setStatus switches the button between four looks and controls whether it takes clicks, while
 * setStatusClickListener only attaches the handler. The normal status text read from XML is kept
 * so that status 3 can restore it after status 1 or 2 has replaced it.
 */
package com.pelrara.town.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrara.town.R;
import com.pelrara.town.helper.AnimationUtils;

public class IconTaskItem extends FrameLayout {
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.tv_middle)
    TextView tvMiddle;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ln_status)
    LinearLayout lnStatus;
    @BindView(R.id.iv_icon_logo)
    ImageView ivIconLogo;
    private Context mContext;
    private String mTextNormal;

    public IconTaskItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context, attrs);
    }

    /**
     * Does not inflate or bind, so all view fields stay null and every setter here would throw
     * NullPointerException.
     */
    public IconTaskItem(Context context) {
        super(context);
        mContext = context;
    }

    public IconTaskItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Reads the RewardItem styleable by position: 0 is the icon (default ic_back_black), 4 the
        // top text and 3 the normal status text. A missing string attribute yields null.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.RewardItem);
        int iconRes = typedArray.getResourceId(0, R.mipmap.ic_back_black);
        String topText = typedArray.getString(4);
        typedArray.getString(2);
        mTextNormal = typedArray.getString(3);
        typedArray.recycle();
        // With this as root the layout is attached, and the item itself is returned and bound.
        View rewardView = LayoutInflater.from(mContext).inflate(R.layout.view_icon_task_item, this);
        ButterKnife.bind(this, rewardView);


        ivIcon.setImageResource(iconRes);
        // Set as plain text here, whereas setTopText parses HTML.
        tvTop.setText(topText);


        tvStatus.setText(mTextNormal);

    }

    public void setStatusClickListener(View.OnClickListener onClickListener) {
        // Attaching a listener makes the layout clickable again, so call this before setStatus
        // when status 0, 2 or 3 must block clicks.
        lnStatus.setOnClickListener(onClickListener);
    }

    public void setStatusText(String text) {
        tvStatus.setText(text);
    }

    public void setMiddleText(String text) {
        // The text is parsed as HTML, so markup such as bold or font tags styles it.
        tvMiddle.setText(Html.fromHtml( text));
    }
    public void setTopText(String text) {
        tvTop.setText(Html.fromHtml(text));
    }

    /**
     * 设置状态
     *
     * @param status
     */
    public void setStatus(int status) {
        // Status 0 only restyles the text view and leaves the text, the logo and the layout
        // background as they were; unknown values change nothing.
        switch (status) {
            case 0:
                tvStatus.setTextColor(Color.parseColor("#FFFFFF"));
                tvStatus.setBackgroundResource(R.mipmap.ic_bt_yellow);
                tvStatus.setAlpha(.5f);
                lnStatus.setClickable(false);
                break;
            case 1:
                tvStatus.setText("去领取");
                ivIconLogo.setVisibility(VISIBLE);
                lnStatus.setBackgroundResource(R.mipmap.ic_bt_origin);
                // The breathing animation runs only in status 1; statuses 2 and 3 clear it.
                lnStatus.startAnimation(AnimationUtils.breath(getContext()));

                // Statuses 1, 2 and 3 undo the background and half alpha applied by status 0.
                tvStatus.setBackground(null);
                tvStatus.setAlpha(1.0f);
                lnStatus.setClickable(true);
                break;
            case 2:
                tvStatus.setText("已完成");
                ivIconLogo.setVisibility(GONE);
                lnStatus.setBackgroundResource(R.mipmap.ic_bt_gray);
                lnStatus.clearAnimation();
                tvStatus.setBackground(null);
                tvStatus.setAlpha(1.0f);
                lnStatus.setClickable(false);
                break;
            case 3:
                tvStatus.setText(mTextNormal);
                ivIconLogo.setVisibility(VISIBLE);
                lnStatus.setBackgroundResource(R.mipmap.ic_bt_origin);
                lnStatus.clearAnimation();

                tvStatus.setBackground(null);
                tvStatus.setAlpha(1.0f);
                lnStatus.setClickable(false);
                break;
            default:
                break;
        }
    }
}
