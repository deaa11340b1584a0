/*
 * Ad-bearing notification screen for phone unlocks, built on BaseNotifyActivity. It inflates its
 * own layout and shows today's unlock count, read from SharedPref, in styled text. It answers the
 * base class's hooks with placement requests for a small and a big ad slot, ad type codes and
 * fixed analytics event keys. The hooks it leaves empty, and the order in which all of them are
 * called, are decided by the base class.
 */
package com.pelrara.town.notify;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.ad.lib.RequestInfo;
import com.pelrara.town.R;
import com.pelrara.town.config.AdPlacement;
import com.sdk.SharedPref;

public class un extends BaseNotifyActivity
{
    private TextView mTimesWatch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SharedPref.getOrSetEvFlag(this,false,true);
    }


    @Override
    protected void initLayout()
    {
        setContentView(R.layout.un_notify_layout);
        mTimesWatch = findViewById(R.id.times_watch);
        String times = SharedPref.getUnlockScreen(this);
        // The count sits in a red, enlarged span between black text fragments. It is inserted
        // exactly as SharedPref returns it, so whatever string comes back, including an empty one,
        // appears as is.
        String s1 = "<font color='black'>今天第</font><font color='#FF6861'> <big> " + times + " </big> </font>";
        String s2 = "<font color='black'>次看手机</font>";
        mTimesWatch.setText(Html.fromHtml(s1 + s2));
        mTimesWatch.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getBigAdNotifyType()
    {
        return 6;
    }

    @Override
    protected void initSmallAd()
    {

    }

    @Override
    protected RequestInfo getSmallPlacementId()
    {
        // Both slots of this screen send a 1080x1920 request of type 1. Only the placement id
        // differs: the unlock small id here, the unlock big id in getBigPlacementId.
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setId(AdPlacement.getUnlockSmallId());
        requestInfo.setWidth(1080);
        requestInfo.setHeight(1920);
        requestInfo.setType(1);
        return requestInfo;
    }

    @Override
    protected int getSmallAdType()
    {
        return 0;
    }

    @Override
    protected RequestInfo getBigPlacementId()
    {
        RequestInfo requestInfo = new RequestInfo();
        requestInfo.setId(AdPlacement.getUnlockBigId());
        requestInfo.setWidth(1080);
        requestInfo.setHeight(1920);
        requestInfo.setType(1);
        return requestInfo;
    }

    @Override
    protected int getBigAdType()
    {
        return 0;
    }


    @Override
    protected void initInfo()
    {

    }

    @Override
    protected void initSmallView()
    {

    }

    @Override
    protected void initView()
    {
        super.initView();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected String getEventName()
    {
        return "u_l_a_d";
    }

    @Override
    protected String getEventClickName()
    {
        return "u_l_c";
    }

    @Override
    protected String getEventPageName()
    {
        return "u_l_p";
    }
}
