/*
 * Replacement for NCalendar's Util. Obfuscated members the app calls: a(Context, float) = dp to px,
 * d(LocalDate) = is it today.
 */
package com.necer.utils;

import android.content.Context;

import org.joda.time.LocalDate;

public class Util {

    public static float a(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static boolean d(LocalDate date) {
        return new LocalDate().equals(date);
    }
}
