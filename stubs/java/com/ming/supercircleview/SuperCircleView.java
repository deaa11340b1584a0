/*
 * Stand-in for the maker's com.ming.supercircleview.SuperCircleView (not served by any
 * registry): concentric rings, of which the innermost `select` are drawn in the highlight colour.
 */
package com.ming.supercircleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SuperCircleView extends View {
    private static final int RINGS = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int select;

    public SuperCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setSelect(int select) {
        this.select = select;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float step = Math.min(cx, cy) / (RINGS + 1);
        paint.setStrokeWidth(step / 3);
        for (int i = 0; i < RINGS; i++) {
            paint.setColor(i < select ? 0xFFFF9800 : 0x33FFFFFF);
            canvas.drawCircle(cx, cy, step * (i + 1.5f), paint);
        }
    }
}
