package com.pelrara.town.event;

import com.pelrara.town.DataBean.GiftEntiy;

import java.util.List;

/**
 * The six timed red envelopes, by rank.
 */
public class GiftEvent {
    List<GiftEntiy> gift;

    public GiftEvent(List<GiftEntiy> gift) {
        this.gift = gift;
    }

    public List<GiftEntiy> getGift() {
        return gift;
    }
}
