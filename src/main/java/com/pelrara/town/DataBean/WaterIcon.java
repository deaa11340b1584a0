/*
 * Data holder for the bubble row, holding cycle timing plus four int bubble fields, with accessors
 * only and no logic.
 */
package com.pelrara.town.DataBean;

/**
 * The single row of the four walk coin bubbles and their cycle: tiem is the seconds left,
 * timeRecord the time of the last count in milliseconds.
 */
public class WaterIcon {
    Long id;
    /**
     * tiem is in seconds while timeRecord is in milliseconds, so elapsed time must be divided by
     * 1000 before it is taken off tiem. For example, 5,000 ms after timeRecord removes 5 s.
     */
    long tiem;
    long timeRecord;
    /**
     * One int per bubble, stored without range checks.
     */
    int one;
    int two;
    int three;
    int four;

    public WaterIcon() {
    }

    /**
     * Copies arguments in order; the two longs and the four ints are each adjacent, so a swap
     * compiles silently.
     */
    public WaterIcon(Long id, long tiem, long timeRecord, int one, int two, int three, int four) {
        this.id = id;
        this.tiem = tiem;
        this.timeRecord = timeRecord;
        this.one = one;
        this.two = two;
        this.three = three;
        this.four = four;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTiem() {
        return tiem;
    }

    public void setTiem(long tiem) {
        this.tiem = tiem;
    }

    public long getTimeRecord() {
        return timeRecord;
    }

    public void setTimeRecord(long timeRecord) {
        this.timeRecord = timeRecord;
    }

    public int getOne() {
        return one;
    }

    public void setOne(int one) {
        this.one = one;
    }

    public int getTwo() {
        return two;
    }

    public void setTwo(int two) {
        this.two = two;
    }

    public int getThree() {
        return three;
    }

    public void setThree(int three) {
        this.three = three;
    }

    public int getFour() {
        return four;
    }

    public void setFour(int four) {
        this.four = four;
    }
}
