// Stand-in (stubs/utilcode) for AndroidUtilCode's TimeUtils.
package com.blankj.utilcode.util;

import com.blankj.utilcode.constant.TimeConstants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as milliseconds since 1970 or Dates. A span "by now" is (time - now) in the given unit
 * (TimeConstants), so a time in the past gives a negative span.
 */
public final class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtils() {
    }

    /** As "yyyy-MM-dd HH:mm:ss". */
    public static String millis2String(long millis) {
        return millis2String(millis, new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()));
    }

    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }

    public static long getTimeSpanByNow(long millis, int unit) {
        return (millis - System.currentTimeMillis()) / unit;
    }

    public static long getTimeSpanByNow(Date date, int unit) {
        return getTimeSpanByNow(date.getTime(), unit);
    }

    /** The date timeSpan units after millis (before it when timeSpan is negative). */
    public static Date getDate(long millis, long timeSpan, int unit) {
        return new Date(millis + timeSpan * unit);
    }

    public static boolean isToday(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * How long ago millis was: "刚刚" under a minute, "N分钟前" under an hour, "N小时前" under a day,
     * "N天前" under 30 days, else the date "yyyy-MM-dd" (also for a time in the future).
     */
    public static String getFriendlyTimeSpanByNow(long millis) {
        long ago = System.currentTimeMillis() - millis;
        if (ago < 0 || ago >= 30L * TimeConstants.DAY) {
            return millis2String(millis, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
        }
        if (ago < TimeConstants.MIN) {
            return "刚刚";
        }
        if (ago < TimeConstants.HOUR) {
            return ago / TimeConstants.MIN + "分钟前";
        }
        if (ago < TimeConstants.DAY) {
            return ago / TimeConstants.HOUR + "小时前";
        }
        return ago / TimeConstants.DAY + "天前";
    }
}
