/*
 * Data holder for one plan day, with constructors and get/set pairs and no logic. Nothing here
 * keeps actualGold, targetGold, isFinished and finishTime consistent with one another; any such
 * rule has to be enforced by the code that writes them.
 */
package com.pelrara.town.DataBean;

/**
 * One day of the seven-day coin plan: the day's target, the gold counted on the date it was
 * worked (actionTime) and the multiple of its target bonus.
 */
public class GoldRewardEntity {
    /**
     * Boxed Long, so it can be null; the no-argument constructor leaves it null.
     */
    Long id;
    /**
     * Stored separately from targetGold; whether the target is reached is never computed here.
     */
    int actualGold;
    int targetGold;
    /**
     * Both reward fields are Strings, so a reward is kept as text and is not parsed or checked in
     * this class.
     */
    String expectedReward;
    String actualReward;
    int dayIndex;
    /**
     * isBack and isFinished are int flags rather than booleans, so any int value is accepted.
     */
    int isBack;
    int isFinished;
    int multiple;
    /**
     * Both time fields are free text; their date format is not enforced here.
     */
    String finishTime;
    String actionTime;

    public GoldRewardEntity() {
    }

    /**
     * Copies each argument in parameter order with no checks. Several int and String parameters
     * are adjacent (actualGold and targetGold, expectedReward and actualReward, finishTime and
     * actionTime), so swapping two of them still compiles and silently stores wrong data.
     */
    public GoldRewardEntity(Long id, int actualGold, int targetGold, String expectedReward, String actualReward, int dayIndex, int isBack, int isFinished, int multiple, String finishTime, String actionTime) {
        this.id = id;
        this.actualGold = actualGold;
        this.targetGold = targetGold;
        this.expectedReward = expectedReward;
        this.actualReward = actualReward;
        this.dayIndex = dayIndex;
        this.isBack = isBack;
        this.isFinished = isFinished;
        this.multiple = multiple;
        this.finishTime = finishTime;
        this.actionTime = actionTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getActualGold() {
        return actualGold;
    }

    public void setActualGold(int actualGold) {
        this.actualGold = actualGold;
    }

    public int getTargetGold() {
        return targetGold;
    }

    public void setTargetGold(int targetGold) {
        this.targetGold = targetGold;
    }

    public String getExpectedReward() {
        return expectedReward;
    }

    public void setExpectedReward(String expectedReward) {
        this.expectedReward = expectedReward;
    }

    public String getActualReward() {
        return actualReward;
    }

    public void setActualReward(String actualReward) {
        this.actualReward = actualReward;
    }

    public int getDayIndex() {
        return dayIndex;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }

    public int getIsBack() {
        return isBack;
    }

    public void setIsBack(int isBack) {
        this.isBack = isBack;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getActionTime() {
        return actionTime;
    }

    public void setActionTime(String actionTime) {
        this.actionTime = actionTime;
    }
}
