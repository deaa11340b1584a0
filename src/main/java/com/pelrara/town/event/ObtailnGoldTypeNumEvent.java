package com.pelrara.town.event;

/**
 * The count of today's gold logs of one type.
 */
public class ObtailnGoldTypeNumEvent {
    Integer integer;
    int type;

    public ObtailnGoldTypeNumEvent(Integer integer, int type) {
        this.integer = integer;
        this.type = type;
    }
}
