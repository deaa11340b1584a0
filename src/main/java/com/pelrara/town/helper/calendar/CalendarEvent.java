package com.pelrara.town.helper.calendar;

/**
 * One calendar event to add: times in ms, the reminder advanceTime minutes before the start,
 * and an optional recurrence rule (RFC 5545 RRULE, null for a single event).
 */
public class CalendarEvent {
    final String title;
    final String description;
    final String location;
    final long start;
    final long end;
    final int advanceTime;
    final String rRule;

    public CalendarEvent(String title, String description, String location, long start, long end,
                         int advanceTime, String rRule) {
        this.title = title;
        this.description = description;
        this.location = location;
        this.start = start;
        this.end = end;
        this.advanceTime = advanceTime;
        this.rRule = rRule;
    }
}
