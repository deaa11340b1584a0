/*
 * Charger-unplug notification page, opened by NotifyManager type 4, which fills only the large ad
 * area while the small ad and small view hooks do nothing. Both placement requests are identical
 * 1080x1920, type 2 requests on the unplug placement. Event names and ad types are supplied
 * through the base-class hooks, and the layout comes from bu_notify_layout.
 */
package com.pelrara.town.notify;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ad.lib.RequestInfo;
import com.pelrara.town.R;
import com.pelrara.town.config.AdPlacement;

public class UnplugNotifyActivity extends BaseNotifyActivity {
    /**
     * 拔插通知只有大图
     */

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.bu_notify_layout);
    }


    @Override
    protected void initSmallAd() {

    }

    @Override
    protected void initInfo() {


    }

    @Override
    protected RequestInfo getSmallPlacementId() {
        // Mirrors the large request field for field, so either hook asks for the same ad.
        RequestInfo info = new RequestInfo();
        info.setId(AdPlacement.getUnPlugBigId());
        info.setWidth(1080);
        info.setHeight(1920);
        info.setType(2);
        return info;
    }

    @Override
    protected RequestInfo getBigPlacementId() {
        RequestInfo info = new RequestInfo();
        info.setId(AdPlacement.getUnPlugBigId());
        info.setWidth(1080);
        info.setHeight(1920);
        info.setType(2);
        return info;
    }

    @Override
    protected void initSmallView() {

    }

    @Override
    protected void initView() {
        super.initView();
    }


    @Override
    protected int getBigAdNotifyType() {
        // Matches the type 4 case in NotifyManager.gotoPage that routes to this page.
        return 4;
    }

    @Override
    protected int getSmallAdType() {
        return 0;
    }

    @Override
    protected int getBigAdType() {
        return 0;
    }

    @Override
    protected String getEventClickName() {
        return "u_s_c";
    }

    @Override
    protected String getEventName() {
        return "u_s_a_d";
    }

    @Override
    protected String getEventPageName() {
        return "u_s_p";
    }
}
