/*
 * Date helpers that build a fresh SimpleDateFormat on each call, using the default locale and time
 * zone; the seconds-based formatters multiply by 1000 because Date takes milliseconds.
 */
package com.vallelia.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 后台的时间为 unix 秒数的文本
 */
public class DateUtil {

    public static String getDateNow() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static Date stringToDate(String format, String date) {
        try {
            return new SimpleDateFormat(format).parse(date);
        } catch (ParseException e) {
            // Unparseable input returns null instead of throwing.
            return null;
        }
    }

    public static String dateToStringS(String seconds) {
        return format("yyyy-MM-dd HH:mm:ss", seconds);
    }

    public static String dateToStringHHmm(String seconds) {
        return format("HH:mm", seconds);
    }

    private static String format(String format, String seconds) {
        // Non-numeric input such as "abc" makes Long.parseLong throw NumberFormatException; "90"
        // becomes 90000 ms, 00:01:30 past the epoch in UTC.
        return new SimpleDateFormat(format).format(new Date(Long.parseLong(seconds) * 1000));
    }
}
