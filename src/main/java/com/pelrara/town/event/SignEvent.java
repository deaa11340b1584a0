package com.pelrara.town.event;

/**
 * A sign-in was made: the streak in days and the gold the reward dialog offers.
 */
public class SignEvent {
    Integer integer;
    int goldNum;

    public SignEvent(Integer integer, int goldNum) {
        this.integer = integer;
        this.goldNum = goldNum;
    }

    public Integer getInteger() {
        return integer;
    }

    public int getGoldNum() {
        return goldNum;
    }
}
