/*
 * Formats millisecond timestamps either as absolute dates or as relative labels measured against
 * the device clock.
 */
package com.lanroro.map.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示工具
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 毫秒时间转成 yyyy-MM-dd HH:mm
     */
    public static String getTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * 相对当前的时间：刚刚 / N分钟前 / N小时前 / N天前，超过 30 天显示日期
     */
    public static String format(long time) {
        // A timestamp in the future gives a negative diff and so returns "刚刚". Integer division
        // truncates, so a diff of 3,700,000 ms yields "1小时前".
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
