/*
 * Charger-plug notification page with only a large ad slot. The small request is null, and the
 * large request, ad types and event names are supplied through the base-class hooks. The page text
 * and the large ad layout come from bp_notify_layout.
 */
package com.pelrara.town.notify;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ad.lib.RequestInfo;
import com.pelrara.town.R;
import com.pelrara.town.config.AdPlacement;

public class PlugNotifyActivity extends BaseNotifyActivity {



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.bp_notify_layout);
    }



    @Override
    protected RequestInfo getBigPlacementId() {
        RequestInfo info = new RequestInfo();
        info.setId(AdPlacement.getPlugBigId());
        info.setWidth(1080);
        info.setHeight(1920);
        // Same placement size as the other notify pages, but with request type 1 rather than 2.
        info.setType(1);
        return info;
    }

    @Override
    protected void initInfo() {

    }



    @Override
    protected RequestInfo getSmallPlacementId() {
        // No small ad request exists for this page, so the base class receives null here.
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
    }



    @Override
    protected int getBigAdNotifyType() {
        // The ad type this page reports for its large ad.
        return 3;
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
        return "p_s_c";
    }

    @Override
    protected String getEventName() {
        return "p_s_a_d";
    }

    @Override
    protected String getEventPageName() {
        return "p_s_p";
    }


}
