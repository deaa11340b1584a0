/*
 * Each addLove call adds one coin image at the bottom centre and runs its own animator. Over 1.2
 * to 1.8 s the animator lifts the coin by the layout's height, swings it sideways on a half sine,
 * and fades it out. At the end it removes the coin and calls the listener. Concurrent calls run
 * independent coins.
 */
package com.pelrara.town.widget.icon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelrara.town.R;

import java.util.Random;

/**
 * Sends coins floating up from the bottom centre, swaying and fading out.
 */
public class LoveLayout extends RelativeLayout {
    private final Random random = new Random();

    public interface AnimListener {
        void onAnimationEnd();
    }

    public LoveLayout(Context context) {
        this(context, null);
    }

    public LoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds one coin and tells the listener once it has floated away and been removed.
     */
    public void addLove(AnimListener listener) {
        ImageView coin = new ImageView(getContext());
        coin.setImageResource(R.drawable.shape_dialog_coin);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(coin, params);
        // The sideways peak is random, within ±0.4 of the width.
        float sway = (random.nextFloat() - 0.5f) * getWidth() * 0.8f;
        float rise = getHeight();
        // Duration is 1200 to 1799 ms, so coins sent together drift apart.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(1200 + random.nextInt(600));
        animator.addUpdateListener(a -> {
            float p = (float) a.getAnimatedValue();
            coin.setTranslationY(-rise * p);
            // sin(πp) is 0 at the start and end and 1 at p = 0.5, so the coin swings out and
            // returns to centre as it rises.
            coin.setTranslationX(sway * (float) Math.sin(Math.PI * p));
            coin.setAlpha(1 - p);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the view before notifying means the listener sees the coin already
                // gone.
                removeView(coin);
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }
}
