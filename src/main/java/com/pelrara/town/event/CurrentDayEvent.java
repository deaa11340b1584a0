package com.pelrara.town.event;

/**
 * The current day (1 to 7) of the seven-day coin plan.
 */
public class CurrentDayEvent {
    Integer integer;

    public CurrentDayEvent(Integer integer) {
        this.integer = integer;
    }

    public Integer getInteger() {
        return integer;
    }
}
