/*
 * Replacement for NCalendar's Util: dp to px, and whether a day is today.
 */
package com.necer.utils;

import android.content.Context;

import org.joda.time.LocalDate;

public class Util {

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static boolean isToday(LocalDate date) {
        return new LocalDate().equals(date);
    }
}
