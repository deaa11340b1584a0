/*
 * Mutable holder for one gold gain record: amount, type code, remark code, time as text, double
 * flag and an index, plus a nullable id. ApiHelper.getTodayRedRnvelopeMeeting carries lists of it
 * from HubDatabaseHelper into a TodayRedRnvelopeMeetingEvent.
 */
package com.pelrara.town.DataBean;

public class GoldObtainLogEntiy {
    /**
     * Boxed Long, so unlike the int fields it can be null, and toString then prints id=null.
     */
    Long id;
    int goldNum;
    int obtailnType; //金币获取类型
    int remart; //备注
    String time;
    int isDouble; //是否双倍
    int index;
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getRemart() {
        return remart;
    }

    public void setRemart(int remart) {
        this.remart = remart;
    }

    public int getObtailnType() {
        return obtailnType;
    }

    public void setObtailnType(int obtailnType) {
        this.obtailnType = obtailnType;
    }

    public int getGoldNum() {
        return goldNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getIsDouble() {
        return isDouble;
    }

    public void setIsDouble(int isDouble) {
        this.isDouble = isDouble;
    }

    /**
     * Sets all seven fields. index comes last, after isDouble, so callers must pass arguments in
     * that order.
     */
    public GoldObtainLogEntiy(Long id, int goldNum, int obtailnType, int remart, String time, int isDouble,int index) {
        this.id = id;
        this.goldNum = goldNum;
        this.obtailnType = obtailnType;
        this.remart = remart;
        this.time = time;
        this.isDouble = isDouble;
        this.index = index;
    }

    /**
     * Leaves id and time null and every int field 0 until the setters fill them.
     */
    public GoldObtainLogEntiy() {
    }

    @Override
    public String toString() {
        // index is not part of this text, so two entries that differ only in index print the same.
        return "GoldObtainLogEntiy{" +
                "id=" + id +
                ", goldNum=" + goldNum +
                ", obtailnType=" + obtailnType +
                ", remart=" + remart +
                ", time='" + time + '\'' +
                ", isDouble=" + isDouble +
                '}';
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
