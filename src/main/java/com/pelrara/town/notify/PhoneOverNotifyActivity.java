/*
 * Call-ended notification page, opened by NotifyManager type 9, that shows how long the last call
 * took. The duration comes from NotifyManager's static phoneStartTime and phoneEndTime. initInfo
 * writes to mPhoneTime, which initView looks up, so initView must run first. Ad placements, ad
 * types and event names are supplied through the base-class hooks.
 */
package com.pelrara.town.notify;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.ad.lib.RequestInfo;
import com.pelrara.town.R;
import com.pelrara.town.config.AdPlacement;

public class PhoneOverNotifyActivity extends BaseNotifyActivity {


    private TextView mPhoneTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.po_notify_layout);
    }


    @Override
    protected void initSmallAd() {

    }

    @Override
    protected void initInfo() {
        Spanned str = null;
        // A start time of 0 means no start was recorded, so only the ended text is shown, without
        // a duration.
        if (NotifyManager.phoneStartTime == 0) {
            str = Html.fromHtml("<font color='black'>本次通话</font><font color='#FF6861'> <big> 已结束 </big> </font>");
            mPhoneTime.setText(str);
        } else {
            str = Html.fromHtml("<font color='black'>本次通话</font><font color='#FF6861'> <big> " + getTimeString(NotifyManager.phoneEndTime - NotifyManager.phoneStartTime) + " </big> </font>");
            mPhoneTime.setText(str);
        }
    }

    @Override
    protected void initSmallView() {

    }

    @Override
    protected RequestInfo getSmallPlacementId() {
        // The small and large requests are identical: same placement, size and type.
        RequestInfo info = new RequestInfo();
        info.setId(AdPlacement.getPhoneOverId());
        info.setWidth(1080);
        info.setHeight(1920);
        info.setType(2);
        return info;
    }

    @Override
    protected RequestInfo getBigPlacementId() {
        RequestInfo info = new RequestInfo();
        info.setId(AdPlacement.getPhoneOverId());
        info.setWidth(1080);
        info.setHeight(1920);
        info.setType(2);
        return info;
    }

    @Override
    protected void initView() {
        super.initView();

        mPhoneTime = findViewById(R.id.phone_time);

    }



    /**
     * Formats milliseconds by range. For example, 45000 gives "45秒", exactly 60000 still gives
     * "60秒", 125000 gives "2分钟5秒" and 3900000 gives "1小时5分". A negative difference also falls in
     * the first branch.
     */
    private String getTimeString(long time) {

        String timeStr = "";

        if (time <= 60 * 1000) {
            timeStr = time / 1000 + "秒";
        } else if (time > 60 * 1000 && time < 60 * 60 * 1000) {
            timeStr = time / 60 / 1000 + "分钟" + time % (60 * 1000) / 1000 + "秒";
        } else if (time >= 60 * 60 * 1000) {
            timeStr = time / (60 * 60 * 1000) + "小时" + time % (60 * 60 * 1000) / 60 / 1000 + "分";
        }

        return timeStr;
    }

    @Override
    protected int getBigAdNotifyType() {
        return 9;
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
        return "p_o_s_c";
    }

    @Override
    protected String getEventName() {
        return "p_o_a_d";
    }

    @Override
    protected String getEventPageName() {
        return "p_o_s_p";
    }
}
