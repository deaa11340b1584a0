/*
 * Draws a gold ball until startBomb() runs, then a 900 ms animator drives progress from 0 to 1.
 * Each frame, onDraw places 24 sparks outward on fixed, evenly spread angles at random speeds. The
 * sparks shrink and fade as they go, and the dismiss listener is called when the animator ends.
 * progress is the only state that onDraw and the animator share.
 */
package com.pelrara.town.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * A gold ball that bursts into sparks on startBomb(); the listener hears when the burst ends.
 */
public class BombView extends View {
    /**
     * Spark colours, used in turn; the first is also the ball's colour.
     */
    private static final int[] COLORS = {0xFFFFC107, 0xFFFF5722, 0xFFFFEB3B, 0xFFF44336};
    private static final int SPARKS = 24;

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] angles = new float[SPARKS];
    private final float[] speeds = new float[SPARKS];
    /**
     * A value below 0 means the burst has not started, and onDraw shows the ball instead.
     */
    private float progress = -1;
    private OnDismissListener onDismissListener;

    public BombView(Context context) {
        this(context, null);
    }

    public BombView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Random random = new Random();
        for (int i = 0; i < SPARKS; i++) {
            // The sparks sit evenly round the circle: with 24 of them, spark 6 gets 2π·6/24 = π/2,
            // straight down on screen.
            angles[i] = (float) (2 * Math.PI * i / SPARKS);
            // Each spark travels between 0.6 and 1.0 of the maximum radius, so the burst edge is
            // ragged.
            speeds[i] = 0.6f + 0.4f * random.nextFloat();
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    public void startBomb() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(900);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Sparks reach at most the half of the shorter side, which keeps them inside the view.
        float max = Math.min(cx, cy);
        if (progress < 0) {
            // Before the burst: the gold ball.
            paint.setColor(COLORS[0]);
            paint.setAlpha(255);
            canvas.drawCircle(cx, cy, max / 3, paint);
            return;
        }
        for (int i = 0; i < SPARKS; i++) {
            // The distance grows linearly with progress: if max = 100, speed = 0.8 and progress =
            // 0.5, then r = 40 px.
            float r = max * speeds[i] * progress;
            paint.setColor(COLORS[i % COLORS.length]);
            // Alpha falls from 255 to 0 over the burst.
            paint.setAlpha((int) (255 * (1 - progress)));
            // Each spark's radius shrinks from max/12 to max/24 as progress goes from 0 to 1.
            canvas.drawCircle(cx + r * (float) Math.cos(angles[i]), cy + r * (float) Math.sin(angles[i]),
                    max / 12 * (1 - progress / 2), paint);
        }
    }
}
