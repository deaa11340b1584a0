package com.pelrara.town.event;

/**
 * Today's gold, leaving out the first-open bonus, the target bonus and withdrawals.
 */
public class TodayTotalGoldNumEvent {
    Integer integer;

    public TodayTotalGoldNumEvent(Integer integer) {
        this.integer = integer;
    }

    public Integer getInteger() {
        return integer;
    }
}
