/*
 * Holds shared date formatters and pattern strings; formatNow formats the instant captured when
 * the class loaded, not the current time.
 */
package com.quatavio.forhx.hxcsfw.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 *         日期相关工具类
 */
public class DateUtils {

    private static String pattern = null;
    private static String shortTimeFormat = "HH:mm";
    private static Calendar calendar = Calendar.getInstance();

    /**
     * getDatePattern runs during static initialization, setting pattern and producing "yyyy-MM-dd
     * HH:mm:ss.S".
     */
    public static final String dateTimeMsFormat = getDatePattern()
            + " HH:mm:ss.S";
    /**
     * SimpleDateFormat is not thread-safe, so these shared instances need outside synchronization
     * when several threads use them.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd");
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat(
            "yyyyMMdd HH:mm:ss");


    /**
     * 格式化类加载时取得的时间
     *
     * @return
     */
    public static String formatNow() {
        String now = "";
        try {
            now = compactDateTimeFormat.format(calendar.getTime());
        } catch (Exception e) {
        }
        return now;
    }

    public static synchronized String getDatePattern() {
        // Both getters write the shared pattern field as a side effect before returning the
        // literal.
        return pattern = "yyyy-MM-dd";
    }

    public static synchronized String getDateTimePattern() {
        return pattern = "yyyy-MM-dd HH:mm:ss";
    }

    public static final String formatDateTime(Date date) {
        // A new formatter is made on each call, so nothing is shared; a null date gives the empty
        // string.
        return (date != null ? new SimpleDateFormat(getDateTimePattern()).format(date) : "");
    }
}
