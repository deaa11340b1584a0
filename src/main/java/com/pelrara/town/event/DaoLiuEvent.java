package com.pelrara.town.event;

import com.sdk.network.bean.DiversionVo;

/**
 * The promoted app for the Home tab's floating install icon; null hides the icon.
 */
public class DaoLiuEvent {
    DiversionVo diversionVo;

    public DaoLiuEvent(DiversionVo diversionVo) {
        this.diversionVo = diversionVo;
    }

    public DiversionVo getDiversionVo() {
        return diversionVo;
    }
}
