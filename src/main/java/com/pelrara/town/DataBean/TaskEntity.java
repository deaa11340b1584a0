package com.pelrara.town.DataBean;

/**
 * One daily task as the Clock tab shows it, built from today's gold logs and not stored:
 * finishedNum is the progress, isReceive 1 once the task's reward was claimed today.
 */
public class TaskEntity {
    int finishedNum;
    int isReceive;

    public int getFinishedNum() {
        return finishedNum;
    }

    public void setFinishedNum(int finishedNum) {
        this.finishedNum = finishedNum;
    }

    public int getIsReceive() {
        return isReceive;
    }

    public void setIsReceive(int isReceive) {
        this.isReceive = isReceive;
    }
}
