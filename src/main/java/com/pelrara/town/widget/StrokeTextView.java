package com.pelrara.town.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that draws its text with an outline of the colour given to setStrokeColor. A fully
 * transparent colour (the default) draws no outline.
 */
public class StrokeTextView extends TextView {
    private int mStrokeColor = Color.TRANSPARENT;
    private final float mStrokeWidth;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStrokeWidth = 3 * getResources().getDisplayMetrics().density;
    }

    /**
     * @param colorString a colour as Color.parseColor reads it, e.g. "#FFFFFBAB"
     */
    public void setStrokeColor(String colorString) {
        mStrokeColor = Color.parseColor(colorString);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null && Color.alpha(mStrokeColor) != 0) {
            // The outline goes under the text: the same layout drawn with a stroking paint, then
            // the normal fill on top by super.onDraw, which resets the paint's colour.
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(mStrokeWidth);
            paint.setColor(mStrokeColor);
            canvas.save();
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
        }
        super.onDraw(canvas);
    }
}
