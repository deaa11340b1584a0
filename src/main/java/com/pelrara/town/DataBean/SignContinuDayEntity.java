/*
 * Data holder for the single streak row: an id and a day count with plain accessors and no logic.
 */
package com.pelrara.town.DataBean;

/**
 * The single row holding the sign-in streak in days.
 */
public class SignContinuDayEntity {
    Long id;
    /**
     * The setter accepts any int; raising or resetting the streak is left to the caller.
     */
    int dayNum;

    public SignContinuDayEntity() {
    }

    public SignContinuDayEntity(Long id, int dayNum) {
        this.id = id;
        this.dayNum = dayNum;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDayNum() {
        return dayNum;
    }

    public void setDayNum(int dayNum) {
        this.dayNum = dayNum;
    }
}
