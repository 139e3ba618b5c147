/*
 * Date helpers for the camera screens, all using the device's default time zone and locale. They
 * turn timestamps into milliseconds, format and parse dates, and find the first and last
 * millisecond of a day.
 */
package com.galdarix.ubot.camera.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 摄像头页面用的日期工具：按本地时区取一天的起止毫秒、格式化日期和文件名。
 */
public class DateUtils {

    /**
     * 秒级时间戳转成毫秒，毫秒级的原样返回。
     */
    public static long normalizeTime(long time) {
        // Values below 100,000,000,000 are taken as seconds, so 1,500,000,000 becomes
        // 1,500,000,000,000; a value already in milliseconds passes through unchanged.
        return time < 100000000000L ? time * 1000 : time;
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    public static String getCurrentDate() {
        return formatDate(System.currentTimeMillis());
    }

    public static String getTomorrowDate() {
        return formatDate(System.currentTimeMillis() + 24L * 60 * 60 * 1000);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"（本地时区）转成毫秒；格式不对时返回 0。
     */
    public static long parseDateTime(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dateTime).getTime();
        } catch (java.text.ParseException e) {
            // Text that does not match the pattern yields 0, so callers must treat 0 as the
            // failure value.
            return 0;
        }
    }

    /**
     * millis 所在那天本地零点的毫秒数。
     */
    public static long getDayStartMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * millis 所在那天最后一毫秒（23:59:59.999）。
     */
    public static long getDayEndMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStartMillis(millis));
        // Adding a calendar day rather than a fixed 86,400,000 ms keeps the result right on days
        // when local clocks shift; the end is one millisecond before the next midnight.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }
}
