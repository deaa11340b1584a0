/*
 * Plain data holder for one card row: an empty constructor, an all-fields constructor and a
 * get/set pair per field, with no logic or checks.
 */
package com.pelrara.town.DataBean;

/**
 * One scratch card of a two-hour slot (dateTime "yyyy-MM-dd HH:mm:ss"). Status 0 is not yet
 * scratched. Serializable, so it travels in an Intent to LuckDetailActivity.
 */
public class Card implements java.io.Serializable {
    /**
     * Boxed Long, so it can be null; the no-argument constructor leaves it null.
     */
    Long id;
    String dateTime;
    String cardResource;
    int status;
    /**
     * Reward kind and amount are plain ints stored as given; nothing here checks their range or
     * ties them to status.
     */
    int rewardType;
    int rewardNumber;
    /**
     * Held as a String; this class never parses or checks its content.
     */
    String gridView;

    public Card() {
    }

    /**
     * Copies every argument as given, nulls included. The int arguments status, rewardType and
     * rewardNumber sit next to each other, so passing them in the wrong order still compiles.
     */
    public Card(Long id, String dateTime, String cardResource, int status, int rewardType, int rewardNumber, String gridView) {
        this.id = id;
        this.dateTime = dateTime;
        this.cardResource = cardResource;
        this.status = status;
        this.rewardType = rewardType;
        this.rewardNumber = rewardNumber;
        this.gridView = gridView;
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

    public String getCardResource() {
        return cardResource;
    }

    public void setCardResource(String cardResource) {
        this.cardResource = cardResource;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getRewardNumber() {
        return rewardNumber;
    }

    public void setRewardNumber(int rewardNumber) {
        this.rewardNumber = rewardNumber;
    }

    public String getGridView() {
        return gridView;
    }

    public void setGridView(String gridView) {
        this.gridView = gridView;
    }
}
