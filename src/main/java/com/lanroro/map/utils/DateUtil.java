/*
 * Formats millisecond times and today's date with SimpleDateFormat patterns, and compares two
 * yyyy-MM-dd strings. Every call makes a new formatter, so no formatter is shared between threads.
 */
package com.lanroro.map.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    public static final String YYYYMMDD = "yyyy-MM-dd";

    /**
     * 毫秒时间转成指定格式
     */
    public static String longToString(long time, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(time));
    }

    /**
     * 当天日期，按指定格式
     */
    public static String getCurrentDay(String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date());
    }

    /**
     * 比较两个 yyyy-MM-dd 日期：date1 早于 date2 返回 1，相同返回 0，晚于返回 -1；解析失败返回 -2
     */
    public static int compareDate(String date1, String date2) {
        // Always parses with yyyy-MM-dd, whatever pattern the other methods were given.
        SimpleDateFormat sdf = new SimpleDateFormat(YYYYMMDD, Locale.CHINA);
        try {
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);
            // The sign is the reverse of Date.compareTo: an earlier first date gives 1, not -1.
            if (d1.before(d2)) {
                return 1;
            } else if (d1.after(d2)) {
                return -1;
            }
            return 0;
        } catch (ParseException e) {
            e.printStackTrace();
            // Any text that does not parse gives -2, which callers must tell apart from -1.
            return -2;
        }
    }
}
