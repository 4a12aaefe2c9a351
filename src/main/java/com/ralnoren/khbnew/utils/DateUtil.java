/*
 * Formats and compares dates with the yyyy-MM-dd pattern, making a new SimpleDateFormat on each
 * call so no formatter is shared.
 */
package com.ralnoren.khbnew.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期
 */
public class DateUtil {
    private static final String DAY = "yyyy-MM-dd";

    public static String getDateFormat(Date date) {
        return new SimpleDateFormat(DAY, Locale.getDefault()).format(date);
    }

    /** 两个日期（yyyy-MM-dd 开头）相差的天数，end - start */
    public static int getIntervalDays(String start, String end) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.getDefault());
            // Only the first 10 characters are parsed, so any time part is ignored. A start on the
            // 1st and an end on the 4th give 3, and a shorter or unparsable string falls to the
            // catch and gives 0.
            long diff = format.parse(end.substring(0, 10)).getTime() - format.parse(start.substring(0, 10)).getTime();
            return (int) (diff / (24L * 60 * 60 * 1000));
        } catch (Exception e) {
            return 0;
        }
    }
}
