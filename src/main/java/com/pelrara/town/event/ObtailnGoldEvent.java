package com.pelrara.town.event;

/**
 * The total gold after a gain was logged; 0 also reports a failed database call.
 */
public class ObtailnGoldEvent {
    Integer integer;

    public ObtailnGoldEvent(Integer integer) {
        this.integer = integer;
    }

    public Integer getInteger() {
        return integer;
    }
}
