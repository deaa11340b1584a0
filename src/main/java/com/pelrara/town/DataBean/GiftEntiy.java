package com.pelrara.town.DataBean;

/**
 * One of the six timed red envelopes. startTime is when it was last opened, in milliseconds, or 0.
 */
public class GiftEntiy {
    Long id;
    int rankPosition;
    long startTime;

    public GiftEntiy() {
    }

    public GiftEntiy(Long id, int rankPosition, long startTime) {
        this.id = id;
        this.rankPosition = rankPosition;
        this.startTime = startTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getRankPosition() {
        return rankPosition;
    }

    public void setRankPosition(int rankPosition) {
        this.rankPosition = rankPosition;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
