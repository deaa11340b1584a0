/*
 * Holds a list of gold-obtain logs as an event payload; the list is kept as given and has no
 * getter.
 */
package com.pelrara.town.event;

import com.pelrara.town.DataBean.GoldObtainLogEntiy;

import java.util.List;

/**
 * Today's red-envelope gold logs (type 11).
 */
public class TodayRedRnvelopeMeetingEvent {
    List<GoldObtainLogEntiy> list;

    public TodayRedRnvelopeMeetingEvent(List<GoldObtainLogEntiy> list) {
        this.list = list;
    }
}
