package com.pelrara.town.widget.barrage;

/**
 * One barrage (danmaku) message: its text and the colour resource it is drawn in.
 */
public class Barrage {
    private final String text;
    private final int colorRes;

    public Barrage(String text, int colorRes) {
        this.text = text;
        this.colorRes = colorRes;
    }

    public String getText() {
        return text;
    }

    public int getColorRes() {
        return colorRes;
    }
}
