/*
 * Stand-in for the maker's com.ming.supercircleview.waterview.view.WaterView (not served by any
 * registry): up to four coin bubbles, each a circle with its coin number, spread across the
 * view. Tapping a bubble calls onclick(coins, index) and takes the bubble away. While the gift
 * is shown, bubble 1 is a gift that stays after a tap. Bubbles holding 0 coins are not shown.
 */
package com.ming.supercircleview.waterview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ming.supercircleview.waterview.model.Water;

import java.util.List;

public class WaterView extends View {
    private static final int GIFT_INDEX = 1;
    /** Bubble centres as fractions of the width and height, by index. */
    private static final float[][] PLACES = {{0.15f, 0.35f}, {0.38f, 0.7f}, {0.62f, 0.7f}, {0.85f, 0.35f}};

    public interface onWaterClik {
        void onclick(int position, int type);
    }

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] coins = new int[PLACES.length];
    private boolean showGift;
    private onWaterClik listener;

    public WaterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        text.setColor(0xFF5D4037);
        text.setTextAlign(Paint.Align.CENTER);
        text.setFakeBoldText(true);
    }

    public void setOnWaterClik(onWaterClik listener) {
        this.listener = listener;
    }

    public void setWaters(List<Water> waters) {
        for (int i = 0; i < coins.length; i++) {
            coins[i] = i < waters.size() ? waters.get(i).getNumber() : 0;
        }
        invalidate();
    }

    public boolean isShowGift() {
        return showGift;
    }

    /** Shows bubble 1 as the install gift, or as an ordinary bubble again. */
    public void setShowGift(boolean showGift) {
        this.showGift = showGift;
        invalidate();
    }

    private boolean isGift(int index) {
        return showGift && index == GIFT_INDEX;
    }

    private float radius() {
        return Math.min(getWidth() / 10f, getHeight() / 4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        text.setTextSize(r * 0.6f);
        for (int i = 0; i < coins.length; i++) {
            if (coins[i] <= 0 && !isGift(i)) {
                continue;
            }
            float cx = PLACES[i][0] * getWidth();
            float cy = PLACES[i][1] * getHeight();
            fill.setColor(isGift(i) ? 0xFFFF7043 : 0xFFFFD54F);
            canvas.drawCircle(cx, cy, r, fill);
            canvas.drawText(isGift(i) ? "礼物" : String.valueOf(coins[i]), cx, cy - (text.ascent() + text.descent()) / 2, text);
        }
    }

    /** The index of the shown bubble under (x, y), or -1. */
    private int hit(float x, float y) {
        for (int i = 0; i < coins.length; i++) {
            if ((coins[i] > 0 || isGift(i))
                    && Math.hypot(x - PLACES[i][0] * getWidth(), y - PLACES[i][1] * getHeight()) <= radius()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = hit(event.getX(), event.getY());
        if (index < 0 || event.getAction() != MotionEvent.ACTION_UP) {
            return index >= 0 && event.getAction() == MotionEvent.ACTION_DOWN;
        }
        int value = coins[index];
        if (!isGift(index)) {
            coins[index] = 0;
            invalidate();
        }
        if (listener != null) {
            listener.onclick(value, index);
        }
        return true;
    }
}
