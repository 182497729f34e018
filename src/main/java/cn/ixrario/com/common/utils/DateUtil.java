/*
 * Static helpers that parse and format dates with SimpleDateFormat under Locale.CHINA. A new
 * formatter is created on each call, so no formatter is shared between threads. Timestamp strings
 * go through format, which picks seconds or milliseconds by digit count.
 */
package cn.ixrario.com.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的解析和格式化；时间戳为字符串，10位以内按秒、更长按毫秒
 */
public class DateUtil {

    /**
     * 按格式解析日期；解析不了时为null
     */
    public static Date getDate(String date, String pattern) {
        try {
            // DateFormat.parse reads from the start and may stop before the end, so text after a
            // valid date is ignored.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * yyyy-MM-dd
     */
    public static String getFormatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 时间戳转yyyy-MM-dd；空的时间戳为空字符串
     */
    public static String timestampToDate(String timestamp) {
        return format(timestamp, "yyyy-MM-dd");
    }

    /**
     * 时间戳转yyyy-MM-dd HH:mm；空的时间戳为空字符串
     */
    public static String timestampToDateTime(String timestamp) {
        return format(timestamp, "yyyy-MM-dd HH:mm");
    }

    private static String format(String timestamp, String pattern) {
        if (timestamp == null || timestamp.trim().isEmpty()) {
            return "";
        }
        // A string that is not a number throws NumberFormatException, and nothing here catches it.
        long time = Long.parseLong(timestamp.trim());
        // Length picks the unit. "1234567890" has 10 digits, so it is read as seconds and becomes
        // 1234567890000 ms. A 13-digit value is used as milliseconds unchanged.
        if (timestamp.trim().length() <= 10) {
            time *= 1000;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
