/*
 * Data row pairing a date string with a step count; constructors and accessors only, with no
 * checks.
 */
package com.pelrara.town.DataBean;

/**
 * Steps exchanged for coins on one date ("yyyy-MM-dd"), one row per date.
 */
public class ChangeStep {
    Long id;
    String date;
    /**
     * Any int is accepted by the setter, zero and negative values included.
     */
    int step;

    public ChangeStep() {
    }

    public ChangeStep(Long id, String date, int step) {
        this.id = id;
        this.date = date;
        this.step = step;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
