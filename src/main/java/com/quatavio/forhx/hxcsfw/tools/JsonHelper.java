/*
 * Static helpers built on Gson and SimpleDateFormat.
 */
package com.quatavio.forhx.hxcsfw.tools;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;

public class JsonHelper {

    public static String toJson(Map<String, Object> map) {
        return new Gson().toJson(map);
    }

    /**
     * 服务器时间（如 "2018-05-06 12:30:00"）只显示日期 "2018-05-06"；无法解析时原样返回。
     */
    public static String formatDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The default format is lenient, so "2018-13-05 10:00" becomes "2019-01-05". It also
            // ignores text after the date, and null input throws instead of being returned.
            return format.format(format.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
