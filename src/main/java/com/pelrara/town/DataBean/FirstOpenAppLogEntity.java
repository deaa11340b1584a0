package com.pelrara.town.DataBean;

/**
 * Records that the daily first-open popup was handled on a date ("yyyy-MM-dd").
 */
public class FirstOpenAppLogEntity {
    Long id;
    String time;

    public FirstOpenAppLogEntity() {
    }

    public FirstOpenAppLogEntity(Long id, String time) {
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
