/*
 * Data row for a reached tier: an id and an int amount, three constructors and no logic.
 */
package com.pelrara.town.DataBean;

/**
 * A money tier, in yuan, that has been reached and announced.
 */
public class UserMoneyEntiy {
    Long id;
    /**
     * An int, so only whole yuan can be stored.
     */
    int money;

    public UserMoneyEntiy() {
    }

    /**
     * Leaves id null and sets only money.
     */
    public UserMoneyEntiy(int money) {
        this.money = money;
    }

    public UserMoneyEntiy(Long id, int money) {
        this.id = id;
        this.money = money;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
