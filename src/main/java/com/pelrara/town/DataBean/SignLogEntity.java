/*
 * Data row with an id and a date string, plain accessors and no checks.
 */
package com.pelrara.town.DataBean;

/**
 * One sign-in, by date ("yyyy-MM-dd").
 */
public class SignLogEntity {
    Long id;
    /**
     * Stored as text; its format is never checked, so dates match only by string equality.
     */
    String time;

    public SignLogEntity() {
    }

    public SignLogEntity(Long id, String time) {
        this.id = id;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
