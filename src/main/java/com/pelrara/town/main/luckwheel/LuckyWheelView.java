package com.pelrara.town.main.luckwheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of eight sectors, one prize bitmap each, sector 0 starting under the pointer at the top
 * and the others following clockwise. startRotate(position) spins it several turns and stops with
 * that sector under the pointer, then hands the position to the end listener. Starts made while it
 * spins are ignored.
 */
public class LuckyWheelView extends View {

    public interface AnimationEndListener {
        void endAnimation(int position);
    }

    private static final int SECTORS = 8;
    private static final float SWEEP = 360f / SECTORS;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final RectF iconRect = new RectF();
    private final Path pointer = new Path();
    private List<Bitmap> images = new ArrayList<>();
    private AnimationEndListener endListener;
    /** Clockwise turn of the wheel in degrees. */
    private float angle;
    private boolean spinning;

    public LuckyWheelView(Context context) {
        this(context, null);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImages(List<Bitmap> images) {
        this.images = images;
        invalidate();
    }

    public void setAnimationEndListener(AnimationEndListener endListener) {
        this.endListener = endListener;
    }

    public void startRotate(final int position) {
        if (spinning) {
            return;
        }
        spinning = true;
        // Sector i sits at i * SWEEP clockwise from the top, so a turn of -i * SWEEP brings it up.
        float rest = ((360 - position * SWEEP - angle % 360) % 360 + 360) % 360;
        ValueAnimator animator = ValueAnimator.ofFloat(angle, angle + 5 * 360 + rest);
        animator.setDuration(4000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            angle = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                angle %= 360;
                spinning = false;
                if (endListener != null) {
                    endListener.endAnimation(position);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.92f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.save();
        canvas.rotate(angle, cx, cy);
        float icon = r / 4;
        for (int i = 0; i < SECTORS; i++) {
            paint.setColor(i % 2 == 0 ? Color.parseColor("#FFE082") : Color.parseColor("#FF7043"));
            canvas.drawArc(oval, -90 - SWEEP / 2 + i * SWEEP, SWEEP, true, paint);
            if (i < images.size()) {
                canvas.save();
                canvas.rotate(i * SWEEP, cx, cy);
                iconRect.set(cx - icon / 2, cy - r * 0.75f, cx + icon / 2, cy - r * 0.75f + icon);
                canvas.drawBitmap(images.get(i), null, iconRect, null);
                canvas.restore();
            }
        }
        canvas.restore();
        // The fixed pointer at the top, over the wheel's edge.
        pointer.reset();
        pointer.moveTo(cx - r / 10, cy - r - r / 12);
        pointer.lineTo(cx + r / 10, cy - r - r / 12);
        pointer.lineTo(cx, cy - r + r / 6);
        pointer.close();
        paint.setColor(Color.parseColor("#D32F2F"));
        canvas.drawPath(pointer, paint);
    }
}
