package com.pelrara.town.event;

/**
 * The first open of the day: the plan day, today's gold in units of 10000 as text, and
 * isBreak 1 when a broken streak rolled the plan back.
 */
public class FirstOpenAppEvent {
    int day;
    String money;
    int isBreak;

    public FirstOpenAppEvent(int day, String money, int isBreak) {
        this.day = day;
        this.money = money;
        this.isBreak = isBreak;
    }

    public int getDay() {
        return day;
    }

    public int getIsBreak() {
        return isBreak;
    }
}
