package com.pelrara.town.event;

/**
 * Event carrying a sign-in count and a second value. The constructor takes signDays first, then
 * signToday.
 */
public class SignContinuDayEvent {
    Integer signToday;
    Integer signDays;


    public SignContinuDayEvent(Integer signDays, int signToday) {
        this.signDays = signDays;
        this.signToday = signToday;
    }

    public Integer getSignToday() {
        return signToday;
    }

    public void setSignToday(Integer signToday) {
        this.signToday = signToday;
    }

    public Integer getSignDays() {
        return signDays;
    }

    public void setSignDays(Integer signDays) {
        this.signDays = signDays;
    }

}
