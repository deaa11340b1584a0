/*
 * A self-reposting runnable launches one message every 1.5 s, cycling through the list. Each
 * launch builds a pill-shaped TextView, measures it, and puts it in a lane chosen by a running
 * index. It then animates the view across the full width in 8 s and removes it at the end. Setting
 * a list restarts from its first message. Attaching starts the cycle and detaching stops it, while
 * items already flying keep going.
 */
package com.pelrara.town.widget.barrage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Danmaku area: the messages fly from the right edge to the left one after another, spread over
 * as many lanes as the height holds, and start over from the first when all have flown.
 */
public class BarrageView extends FrameLayout {
    /**
     * Gap between launches.
     */
    private static final long INTERVAL = 1500L;
    /**
     * Time a message takes to cross, so several are on screen at once.
     */
    private static final long DURATION = 8000L;

    private final List<Barrage> mBarrages = new ArrayList<>();
    /**
     * Only grows; modulo the list size it picks the message, and modulo the lane count it picks
     * the lane.
     */
    private int mIndex;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            showNext();
            // Reposts itself, so one post() keeps the cycle running until removeCallbacks.
            postDelayed(this, INTERVAL);
        }
    };

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBarrages(List<Barrage> barrages) {
        mBarrages.clear();
        mBarrages.addAll(barrages);
        mIndex = 0;
        start();
    }

    private void start() {
        // Removing first keeps a second start() from running two cycles at once.
        removeCallbacks(mNext);
        if (!mBarrages.isEmpty()) {
            post(mNext);
        }
    }

    private void showNext() {
        // Before layout the width is 0: this tick is skipped without advancing mIndex, so no
        // message is lost.
        if (getWidth() == 0) {
            return;
        }
        Barrage barrage = mBarrages.get(mIndex % mBarrages.size());
        final TextView item = new TextView(getContext());
        item.setText(barrage.getText());
        item.setTextColor(ContextCompat.getColor(getContext(), barrage.getColorRes()));
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        item.setSingleLine();
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x66000000);
        background.setCornerRadius(12 * density);
        item.setBackground(background);
        item.setPadding((int) (10 * density), (int) (3 * density), (int) (10 * density), (int) (3 * density));
        // Measuring here gives the natural size that the lane height and the exit distance need
        // before layout.
        item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

        int laneHeight = item.getMeasuredHeight() + (int) (4 * density);
        // Example: height 100 px and laneHeight 25 px give 4 lanes; mIndex 5 goes to lane 1,
        // topMargin 25.
        int lanes = Math.max(1, getHeight() / laneHeight);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = (mIndex % lanes) * laneHeight;
        mIndex++;
        addView(item, params);

        // Starts just past the right edge and ends a full item width left of 0, so the item is off
        // screen at both ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(item, View.TRANSLATION_X, getWidth(), -item.getMeasuredWidth());
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Drops the finished item so views do not pile up in the layout.
                removeView(item);
            }
        });
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the cycle when re-attached, keeping mIndex where it was.
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
