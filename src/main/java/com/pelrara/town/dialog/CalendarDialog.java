/*
 * A centered popup that, when its start text is tapped, adds a calendar reminder at 20:00 on each
 * of the next fifteen days through CalendarProviderManager. It then marks the plan as added in
 * scManager and closes. The constructor hands the popup to XPopup so that a back press or an
 * outside tap dismisses it. onCreate binds the views, starts a light animation on the image and
 * installs the click handler. addDay supplies the date part of each reminder; the handler joins it
 * with "20:00:00" and parses the result with mFormat into epoch milliseconds.
 */
package com.pelrara.town.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrara.town.R;
import com.pelrara.town.helper.AnimationUtils;
import com.pelrara.town.helper.DensityUtils;
import com.pelrara.town.helper.calendar.CalendarEvent;
import com.pelrara.town.helper.calendar.CalendarProviderManager;
import com.pelrara.town.scManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CalendarDialog extends CenterPopupView {

    ImageView iv_light;
    /**
     * The pattern has to match addDay's "yyyy-MM-dd" output plus a space and a time, or parse
     * throws. It uses the device's default time zone and locale.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public CalendarDialog(Context context) {
        super(context);
        new XPopup.Builder(getContext())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .asCustom(this);
    }

    @Override
    protected int getMaxWidth() {
        // The popup may grow to the full device width in pixels. Height keeps the library's
        // default cap.
        return DensityUtils.deviceWidthPX();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    public void showDialog() {
        show();
    }

    TextView tv_start_calendar;

    @Override
    protected void onCreate() {
        super.onCreate();
        tv_start_calendar = findViewById(R.id.tv_start_calendar);
        iv_light = findViewById(R.id.iv_light);
        iv_light.startAnimation(AnimationUtils.light(getContext()));
        tv_start_calendar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // add a reminder at 20:00 for each of the next 15 days
                for (int i = 0; i < 15; i++) {
                    try {
                        // Offsets run from 1 to 15, so the reminders cover tomorrow through
                        // fifteen days ahead and never today. For example, i = 0 calls addDay(1).
                        int date = i + 1;
                        // Start and end are parsed from the same string, so each event is a
                        // zero-length instant at 20:00 local time. If addDay returned null, the
                        // text would be "null 20:00:00" and parse would throw into the catch
                        // below.
                        CalendarEvent calendarEvent = new CalendarEvent(
                                "【" + AppUtils.getAppName(getContext()) + "】做目标，领金币，提现金！",
                                "签到拿奖励",
                                "",
                                mFormat.parse(addDay(date) + " " + "20:00:00").getTime(),
                                mFormat.parse(addDay(date) + " " + "20:00:00").getTime(),
                                0,
                                null);
                        int result = CalendarProviderManager.addCalendarEvent(getContext(), calendarEvent);
                        // -2: no calendar permission
                        if (result == -2) {
                            Toast.makeText(getContext(), "没有权限", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // A failure on one day is only logged, and the loop goes on to the next
                        // day.
                        Log.e("日历", Log.getStackTraceString(e));
                    }
                }
                // The flag is set after the loop whatever the individual results were, even if
                // every add failed.
                scManager.getInstance(getContext()).setAddPlan(true);
                dismiss();
            }
        });

    }

    /**
     * Returns today's date plus days as yyyy-MM-dd in the device's default time zone, or null on
     * any exception. For example, days = 1 gives tomorrow and days = 0 gives today.
     */
    public static String addDay(int days) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cd = Calendar.getInstance();
            // Calendar.DATE arithmetic rolls over month and year ends. For example, adding 1 to
            // Dec 31 yields Jan 1 of the next year.
            cd.add(Calendar.DATE, days);
            return sdf.format(cd.getTime());

        } catch (Exception e) {
            return null;
        }
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_calendar;
    }

}
