package com.pelrara.town.event;

/**
 * Today's coin target was reached: the plan day, read as the multiple of the double dialog,
 * and today's gold.
 */
public class UpToStandardEvent {
    int multiple;
    int todayIcon;

    public UpToStandardEvent(int multiple, int todayIcon) {
        this.multiple = multiple;
        this.todayIcon = todayIcon;
    }

    public int getMultiple() {
        return multiple;
    }

    public int getTodayIcon() {
        return todayIcon;
    }
}
