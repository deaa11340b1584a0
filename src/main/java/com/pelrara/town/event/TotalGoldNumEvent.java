package com.pelrara.town.event;

/**
 * The gold of every log ever saved.
 */
public class TotalGoldNumEvent {
    Integer integer;

    public TotalGoldNumEvent(Integer integer) {
        this.integer = integer;
    }

    public Integer getInteger() {
        return integer;
    }
}
