package com.pelrara.town.event;

import com.pelrara.town.DataBean.GoldRewardEntity;

import java.util.List;

/**
 * The seven days of the coin plan, by day.
 */
public class GoldRewardListEvent {
    List<GoldRewardEntity> goldRewardEntities;

    public GoldRewardListEvent(List<GoldRewardEntity> goldRewardEntities) {
        this.goldRewardEntities = goldRewardEntities;
    }

    public List<GoldRewardEntity> getGoldRewardEntities() {
        return goldRewardEntities;
    }
}
