/*
 * Data holder for one day's row, holding counters and two flags with get/set pairs and no logic.
 */
package com.pelrara.town.DataBean;

/**
 * Per-day counters and flags, one row per date ("yyyy-MM-dd").
 */
public class RewardResult {
    /**
     * Boxed Long, so it can be null; the no-argument constructor leaves it null.
     */
    Long id;
    String dateTime;
    /**
     * The setter replaces the count; any increment has to be done by the caller, reading first and
     * writing back.
     */
    int watchVideo;
    /**
     * Boolean flags with get-prefixed accessors (getSing, getReward); as primitives they start
     * false in the no-argument constructor.
     */
    boolean sing;
    boolean reward;
    /**
     * Two int reward amounts, stored as given without range checks.
     */
    int iconReward;
    int moneyReward;
    /**
     * The underscore in the name carries into the accessor names getError_step and setError_step.
     */
    int error_step;

    public RewardResult() {
    }

    /**
     * Copies each argument in order; the two booleans are adjacent, as are the last three ints, so
     * a swap still compiles.
     */
    public RewardResult(Long id, String dateTime, int watchVideo, boolean sing, boolean reward, int iconReward, int moneyReward, int error_step) {
        this.id = id;
        this.dateTime = dateTime;
        this.watchVideo = watchVideo;
        this.sing = sing;
        this.reward = reward;
        this.iconReward = iconReward;
        this.moneyReward = moneyReward;
        this.error_step = error_step;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getWatchVideo() {
        return watchVideo;
    }

    public void setWatchVideo(int watchVideo) {
        this.watchVideo = watchVideo;
    }

    public boolean getSing() {
        return sing;
    }

    public void setSing(boolean sing) {
        this.sing = sing;
    }

    public boolean getReward() {
        return reward;
    }

    public void setReward(boolean reward) {
        this.reward = reward;
    }

    public int getIconReward() {
        return iconReward;
    }

    public void setIconReward(int iconReward) {
        this.iconReward = iconReward;
    }

    public int getMoneyReward() {
        return moneyReward;
    }

    public void setMoneyReward(int moneyReward) {
        this.moneyReward = moneyReward;
    }

    public int getError_step() {
        return error_step;
    }

    public void setError_step(int error_step) {
        this.error_step = error_step;
    }
}
