package com.pelrara.town.event;

/**
 * A sign-in was made: the streak in days and the gold the reward dialog offers.
 */
public class SignEvent {
    Integer signDays;
    int goldNum;

    public SignEvent(Integer signDays, int goldNum) {
        this.signDays = signDays;
        this.goldNum = goldNum;
    }

    public Integer getSignDays() {
        return signDays;
    }

    public int getGoldNum() {
        return goldNum;
    }
}
