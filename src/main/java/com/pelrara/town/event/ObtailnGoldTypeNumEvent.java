package com.pelrara.town.event;

/**
 * The count of today's gold logs of one type.
 */
public class ObtailnGoldTypeNumEvent {
    Integer num;
    int type;

    public ObtailnGoldTypeNumEvent(Integer num, int type) {
        this.num = num;
        this.type = type;
    }
}
