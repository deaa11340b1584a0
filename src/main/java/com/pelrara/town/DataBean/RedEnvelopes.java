/*
 * Data holder for the single envelope row: eight slots, each spread over four parallel long fields
 * (stepN, stepNTime, stepNCur and countN), plus get/set pairs and no logic. Nothing in the class
 * links a slot's four values, so code that updates one slot must write all of its fields by name
 * and keep the numbering consistent.
 */
package com.pelrara.town.DataBean;

/**
 * The single row of the older eight envelope countdowns, in seconds, started at the StepNCur
 * times in milliseconds.
 */
public class RedEnvelopes {
    /**
     * Boxed Long, so it can be null; the no-argument constructor leaves it null.
     */
    Long id;
    /**
     * One value per slot, numbered One to Eight; slot N's other values live in stepNTime, stepNCur
     * and countN under the same word.
     */
    long stepOne;
    long stepTwo;
    long stepThree;
    long stepFour;
    long stepFive;
    long stepSix;
    long stepSeven;
    long stepEight;
    /**
     * A second per-slot long kept beside stepN; no value here is derived from another, so each
     * must be set explicitly.
     */
    long stepOneTime;
    long stepTwoTime;
    long stepThreeTime;
    long stepFourTime;
    long stepFiveTime;
    long stepSixTime;
    long stepSevenTime;
    long stepEightTime;
    /**
     * stepN is in seconds and stepNCur in milliseconds, so elapsed milliseconds must be divided by
     * 1000 before being compared with stepN. For example, 120,000 ms after stepNCur counts as 120
     * s. These are longs because a millisecond time beyond about 24.8 days would overflow an int.
     */
    long stepOneCur;
    long stepTwoCur;
    long stepThreeCur;
    long stepFourCur;
    long stepFiveCur;
    long stepSixCur;
    long stepSevenCur;
    long stepEightCur;
    /**
     * Per-slot counters. They start at 0 from the no-argument constructor, and nothing here
     * increments them.
     */
    long countOne;
    long countTwo;
    long countThree;
    long countFour;
    long countFive;
    long countSix;
    long countSeven;
    long countEight;

    public RedEnvelopes() {
    }

    /**
     * Takes all 33 values in the field order: id, then the eight stepN, the eight stepNTime, the
     * eight stepNCur and the eight countN. All of them except id are long, so an argument shifted
     * by one place compiles and silently lands in the wrong slot or group.
     */
    public RedEnvelopes(Long id, long stepOne, long stepTwo, long stepThree, long stepFour, long stepFive, long stepSix, long stepSeven, long stepEight, long stepOneTime, long stepTwoTime, long stepThreeTime, long stepFourTime, long stepFiveTime, long stepSixTime, long stepSevenTime, long stepEightTime, long stepOneCur, long stepTwoCur, long stepThreeCur, long stepFourCur, long stepFiveCur, long stepSixCur, long stepSevenCur, long stepEightCur, long countOne, long countTwo, long countThree, long countFour, long countFive, long countSix, long countSeven, long countEight) {
        this.id = id;
        this.stepOne = stepOne;
        this.stepTwo = stepTwo;
        this.stepThree = stepThree;
        this.stepFour = stepFour;
        this.stepFive = stepFive;
        this.stepSix = stepSix;
        this.stepSeven = stepSeven;
        this.stepEight = stepEight;
        this.stepOneTime = stepOneTime;
        this.stepTwoTime = stepTwoTime;
        this.stepThreeTime = stepThreeTime;
        this.stepFourTime = stepFourTime;
        this.stepFiveTime = stepFiveTime;
        this.stepSixTime = stepSixTime;
        this.stepSevenTime = stepSevenTime;
        this.stepEightTime = stepEightTime;
        this.stepOneCur = stepOneCur;
        this.stepTwoCur = stepTwoCur;
        this.stepThreeCur = stepThreeCur;
        this.stepFourCur = stepFourCur;
        this.stepFiveCur = stepFiveCur;
        this.stepSixCur = stepSixCur;
        this.stepSevenCur = stepSevenCur;
        this.stepEightCur = stepEightCur;
        this.countOne = countOne;
        this.countTwo = countTwo;
        this.countThree = countThree;
        this.countFour = countFour;
        this.countFive = countFive;
        this.countSix = countSix;
        this.countSeven = countSeven;
        this.countEight = countEight;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The accessors come in the same order as the fields, slot by slot within each group, and copy
     * values in and out without validation.
     */
    public long getStepOne() {
        return stepOne;
    }

    public void setStepOne(long stepOne) {
        this.stepOne = stepOne;
    }

    public long getStepTwo() {
        return stepTwo;
    }

    public void setStepTwo(long stepTwo) {
        this.stepTwo = stepTwo;
    }

    public long getStepThree() {
        return stepThree;
    }

    public void setStepThree(long stepThree) {
        this.stepThree = stepThree;
    }

    public long getStepFour() {
        return stepFour;
    }

    public void setStepFour(long stepFour) {
        this.stepFour = stepFour;
    }

    public long getStepFive() {
        return stepFive;
    }

    public void setStepFive(long stepFive) {
        this.stepFive = stepFive;
    }

    public long getStepSix() {
        return stepSix;
    }

    public void setStepSix(long stepSix) {
        this.stepSix = stepSix;
    }

    public long getStepSeven() {
        return stepSeven;
    }

    public void setStepSeven(long stepSeven) {
        this.stepSeven = stepSeven;
    }

    public long getStepEight() {
        return stepEight;
    }

    public void setStepEight(long stepEight) {
        this.stepEight = stepEight;
    }

    /**
     * The stepNTime accessors for slots One to Eight follow, with the same plain copy semantics.
     */
    public long getStepOneTime() {
        return stepOneTime;
    }

    public void setStepOneTime(long stepOneTime) {
        this.stepOneTime = stepOneTime;
    }

    public long getStepTwoTime() {
        return stepTwoTime;
    }

    public void setStepTwoTime(long stepTwoTime) {
        this.stepTwoTime = stepTwoTime;
    }

    public long getStepThreeTime() {
        return stepThreeTime;
    }

    public void setStepThreeTime(long stepThreeTime) {
        this.stepThreeTime = stepThreeTime;
    }

    public long getStepFourTime() {
        return stepFourTime;
    }

    public void setStepFourTime(long stepFourTime) {
        this.stepFourTime = stepFourTime;
    }

    public long getStepFiveTime() {
        return stepFiveTime;
    }

    public void setStepFiveTime(long stepFiveTime) {
        this.stepFiveTime = stepFiveTime;
    }

    public long getStepSixTime() {
        return stepSixTime;
    }

    public void setStepSixTime(long stepSixTime) {
        this.stepSixTime = stepSixTime;
    }

    public long getStepSevenTime() {
        return stepSevenTime;
    }

    public void setStepSevenTime(long stepSevenTime) {
        this.stepSevenTime = stepSevenTime;
    }

    public long getStepEightTime() {
        return stepEightTime;
    }

    public void setStepEightTime(long stepEightTime) {
        this.stepEightTime = stepEightTime;
    }

    /**
     * Setting a stepNCur start time without also setting stepN leaves the slot's countdown paired
     * with an unrelated duration.
     */
    public long getStepOneCur() {
        return stepOneCur;
    }

    public void setStepOneCur(long stepOneCur) {
        this.stepOneCur = stepOneCur;
    }

    public long getStepTwoCur() {
        return stepTwoCur;
    }

    public void setStepTwoCur(long stepTwoCur) {
        this.stepTwoCur = stepTwoCur;
    }

    public long getStepThreeCur() {
        return stepThreeCur;
    }

    public void setStepThreeCur(long stepThreeCur) {
        this.stepThreeCur = stepThreeCur;
    }

    public long getStepFourCur() {
        return stepFourCur;
    }

    public void setStepFourCur(long stepFourCur) {
        this.stepFourCur = stepFourCur;
    }

    public long getStepFiveCur() {
        return stepFiveCur;
    }

    public void setStepFiveCur(long stepFiveCur) {
        this.stepFiveCur = stepFiveCur;
    }

    public long getStepSixCur() {
        return stepSixCur;
    }

    public void setStepSixCur(long stepSixCur) {
        this.stepSixCur = stepSixCur;
    }

    public long getStepSevenCur() {
        return stepSevenCur;
    }

    public void setStepSevenCur(long stepSevenCur) {
        this.stepSevenCur = stepSevenCur;
    }

    public long getStepEightCur() {
        return stepEightCur;
    }

    public void setStepEightCur(long stepEightCur) {
        this.stepEightCur = stepEightCur;
    }

    /**
     * The countN accessors, one per slot; a setter replaces the value rather than adding to it.
     */
    public long getCountOne() {
        return countOne;
    }

    public void setCountOne(long countOne) {
        this.countOne = countOne;
    }

    public long getCountTwo() {
        return countTwo;
    }

    public void setCountTwo(long countTwo) {
        this.countTwo = countTwo;
    }

    public long getCountThree() {
        return countThree;
    }

    public void setCountThree(long countThree) {
        this.countThree = countThree;
    }

    public long getCountFour() {
        return countFour;
    }

    public void setCountFour(long countFour) {
        this.countFour = countFour;
    }

    public long getCountFive() {
        return countFive;
    }

    public void setCountFive(long countFive) {
        this.countFive = countFive;
    }

    public long getCountSix() {
        return countSix;
    }

    public void setCountSix(long countSix) {
        this.countSix = countSix;
    }

    public long getCountSeven() {
        return countSeven;
    }

    public void setCountSeven(long countSeven) {
        this.countSeven = countSeven;
    }

    public long getCountEight() {
        return countEight;
    }

    public void setCountEight(long countEight) {
        this.countEight = countEight;
    }
}
