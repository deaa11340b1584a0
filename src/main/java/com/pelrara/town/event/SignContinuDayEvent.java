package com.pelrara.town.event;

/**
 * Event carrying a sign-in count and a second value. The constructor takes integer first, then
 * signToday.
 */
public class SignContinuDayEvent {
    Integer signToday;
    Integer integer;


    public SignContinuDayEvent(Integer integer, int signToday) {
        this.integer = integer;
        this.signToday = signToday;
    }

    public Integer getSignToday() {
        return signToday;
    }

    public void setSignToday(Integer signToday) {
        this.signToday = signToday;
    }

    public Integer getInteger() {
        return integer;
    }

    public void setInteger(Integer integer) {
        this.integer = integer;
    }

}
