package com.pelrara.town.event;

/**
 * Today's gold, leaving out the first-open bonus, the target bonus and withdrawals.
 */
public class TodayTotalGoldNumEvent {
    Integer goldNum;

    public TodayTotalGoldNumEvent(Integer goldNum) {
        this.goldNum = goldNum;
    }

    public Integer getGoldNum() {
        return goldNum;
    }
}
