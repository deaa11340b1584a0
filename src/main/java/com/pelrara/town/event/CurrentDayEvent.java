package com.pelrara.town.event;

/**
 * The current day (1 to 7) of the seven-day coin plan.
 */
public class CurrentDayEvent {
    Integer day;

    public CurrentDayEvent(Integer day) {
        this.day = day;
    }

    public Integer getDay() {
        return day;
    }
}
