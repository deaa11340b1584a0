package com.pelrara.town.event;

/**
 * The gold of every log ever saved.
 */
public class TotalGoldNumEvent {
    Integer goldNum;

    public TotalGoldNumEvent(Integer goldNum) {
        this.goldNum = goldNum;
    }

    public Integer getGoldNum() {
        return goldNum;
    }
}
