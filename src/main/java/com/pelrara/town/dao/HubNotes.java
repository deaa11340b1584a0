/*
 * Data row holding an id and a datetime, with accessors only.
 */
package com.pelrara.town.dao;

/**
 * A note row, listed newest first by datetime (milliseconds).
 */
public class HubNotes {
    Long id;
    /**
     * A long, because a millisecond time overflows an int; no ordering is applied in this class.
     */
    long datetime;

    public HubNotes() {
    }

    public HubNotes(Long id, long datetime) {
        this.id = id;
        this.datetime = datetime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }
}
