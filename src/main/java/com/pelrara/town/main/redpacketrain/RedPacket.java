package com.pelrara.town.main.redpacketrain;

/**
 * One falling red packet: its top-left corner in the rain view, its size and its fall speed.
 */
public class RedPacket {
    public float x;
    public float y;
    public float width;
    public float height;
    /** Pixels per second. */
    public float speed;

    public RedPacket(float x, float y, float width, float height, float speed) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.speed = speed;
    }

    public boolean contains(float px, float py) {
        return px >= x && px <= x + width && py >= y && py <= y + height;
    }
}
