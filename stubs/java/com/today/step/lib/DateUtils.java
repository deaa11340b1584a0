/*
 * Stand-in for DateUtils of the today-step library (com.today.step.lib, not served by any
 * registry), in the public form the app calls: dates of the device clock as text.
 */
package com.today.step.lib;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {

    /** Now in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd". */
    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(Calendar.getInstance().getTime());
    }

    /** Today moved by days (-1 is yesterday) as "yyyy-MM-dd". */
    public static String subtractionOrAddDay(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.getTime());
    }
}
