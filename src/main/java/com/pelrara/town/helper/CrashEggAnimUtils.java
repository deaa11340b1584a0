package com.pelrara.town.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * The hammer swing of the egg frenzy: the hammer turns about its lower right corner, lifts, strikes
 * and comes back, then the listener runs.
 */
public class CrashEggAnimUtils {

    public interface AnimListener {
        void onAnimEnd();
    }

    public static void exeRotateAnim(final View hammer, final AnimListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, -40f, 25f, 0f);
        animator.setDuration(600);
        animator.addUpdateListener(animation -> {
            // The size is known only after the first layout of the now visible hammer.
            hammer.setPivotX(hammer.getWidth());
            hammer.setPivotY(hammer.getHeight());
            hammer.setRotation((Float) animation.getAnimatedValue());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimEnd();
            }
        });
        animator.start();
    }
}
