/*
 * Animates and hit-tests falling red packets. startRain() resets the round and runs a linear
 * ValueAnimator. Its update callback spawns a packet every 400 ms of play time, moves each packet
 * by speed times elapsed time, drops those past the bottom and asks for a redraw. onDraw() paints
 * each packet as a red rounded rectangle with a yellow circle. onTouchEvent() removes the topmost
 * packet under a finger-down and raises the count that getCount() reports.
 */
package com.pelrara.town.main.redpacketrain;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The rain itself: for the time given to startRain(), or until stopRain(), red packets fall from
 * random places at the top; a tap on one takes it away, counts it and tells the click listener.
 */
public class RedPacketView extends View {

    public interface OnRedPacketClickListener {
        void onRedPacketClickListener(RedPacket redPacket, float y);
    }

    /** A new packet every this many milliseconds. */
    private static final long SPAWN_INTERVAL = 400;

    /**
     * Packets in spawn order; later ones are drawn over earlier ones, which is why hits are tested
     * from the end.
     */
    private final List<RedPacket> packets = new ArrayList<>();
    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private ValueAnimator animator;
    /**
     * Play time in ms since the last spawn.
     */
    private long sinceSpawn;
    /**
     * Animator play time at the previous update, used to turn the running play time into a
     * per-frame delta.
     */
    private long lastPlayTime;
    private int count;
    private OnRedPacketClickListener onRedPacketClickListener;

    public RedPacketView(Context context) {
        this(context, null);
    }

    public RedPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setOnRedPacketClickListener(OnRedPacketClickListener listener) {
        onRedPacketClickListener = listener;
    }

    /** Packets caught since the last startRain(). */
    public int getCount() {
        return count;
    }

    /** Rains for the given time; stopRain() ends it earlier. */
    public void startRain(long duration) {
        // Cancelling any running rain first means two startRain() calls never leave two animators
        // moving the same list.
        stopRain();
        count = 0;
        // Starting at the interval spawns a packet on the first frame instead of after 400 ms.
        sinceSpawn = SPAWN_INTERVAL;
        lastPlayTime = 0;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            long deltaTime = animation.getCurrentPlayTime() - lastPlayTime;
            lastPlayTime = animation.getCurrentPlayTime();
            sinceSpawn += deltaTime;
            // While the view has width 0, time keeps adding up and a packet spawns on the first
            // frame after layout.
            if (sinceSpawn >= SPAWN_INTERVAL && getWidth() > 0) {
                sinceSpawn = 0;
                float w = 48 * density;
                float h = 60 * density;
                // x is random across the width minus one packet, so a packet never overhangs the
                // right edge, and y = -h starts it fully above the top. Speed is 150 to 299 dp/s.
                // With density 2, a packet is 96×120 px and falls 300 to 598 px/s.
                packets.add(new RedPacket(random.nextFloat() * Math.max(0, getWidth() - w), -h, w, h,
                        (150 + random.nextInt(150)) * density));
            }
            // Walking backward lets remove(i) run without skipping the packet after it.
            for (int i = packets.size() - 1; i >= 0; i--) {
                RedPacket packet = packets.get(i);
                // Example: a packet at 400 px/s after a 16 ms frame moves 6.4 px.
                packet.y += packet.speed * deltaTime / 1000f;
                if (packet.y > getHeight()) {
                    packets.remove(i);
                }
            }
            invalidate();
        });
        animator.start();
    }

    public void stopRain() {
        if (animator != null) {
            // Cancelling stops further updates, and clearing the list leaves nothing drawn after
            // the round.
            animator.cancel();
            animator = null;
        }
        packets.clear();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRain();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (RedPacket packet : packets) {
            paint.setColor(Color.parseColor("#E53935"));
            canvas.drawRoundRect(packet.x, packet.y, packet.x + packet.width, packet.y + packet.height,
                    6 * density, 6 * density, paint);
            paint.setColor(Color.parseColor("#FFD54F"));
            canvas.drawCircle(packet.x + packet.width / 2, packet.y + packet.height * 0.6f, packet.width / 5, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Outside a rain, touches are not consumed and pass to the views underneath.
        if (animator == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The packet drawn last is on top.
            for (int i = packets.size() - 1; i >= 0; i--) {
                RedPacket packet = packets.get(i);
                if (packet.contains(event.getX(), event.getY())) {
                    packets.remove(i);
                    count++;
                    invalidate();
                    if (onRedPacketClickListener != null) {
                        onRedPacketClickListener.onRedPacketClickListener(packet, event.getY());
                    }
                    break;
                }
            }
        }
        // Consuming every event while raining keeps the gesture's later events coming here, though
        // only ACTION_DOWN catches a packet.
        return true;
    }
}
