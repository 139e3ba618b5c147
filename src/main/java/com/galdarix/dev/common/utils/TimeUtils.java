package com.galdarix.dev.common.utils;

/**
 * 时间工具类
 */

public class TimeUtils {
    /**
     * 计算两个时间之间相差的天数
     *
     * @param now 毫秒时间
     * @param day 毫秒时间
     * @return 相差的整天数
     */
    public static long daysBetween(long now, long day) {
        long years;
        // The swap makes the result the same for either argument order and never negative.
        if (now < day) {
            long temp = now;
            now = day;
            day = temp;
        }
        years = now - day;
        // Integer division drops partial days: 36 hours gives 1.
        long mils = years / (24 * 60 * 60 * 1000);
        return mils == 0 ? 0 : mils;
    }
}
