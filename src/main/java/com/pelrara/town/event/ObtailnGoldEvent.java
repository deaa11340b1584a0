package com.pelrara.town.event;

/**
 * The total gold after a gain was logged; 0 also reports a failed database call.
 */
public class ObtailnGoldEvent {
    Integer goldNum;

    public ObtailnGoldEvent(Integer goldNum) {
        this.goldNum = goldNum;
    }

    public Integer getGoldNum() {
        return goldNum;
    }
}
