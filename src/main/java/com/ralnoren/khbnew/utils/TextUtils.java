/*
 * String helpers: null-or-empty checks, applying and saving the UI language, a first-letter index
 * for names, grouping conference ids, and converting between server time strings, Calendar and
 * display text. Server times use one fixed pattern. A parse failure gives the current time instead
 * of an error, and compareTime and the display helpers inherit that.
 */
package com.ralnoren.khbnew.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 文本工具：判空、语言切换、拼音首字母、会议号与时间格式
 */
public class TextUtils {
    /** 与服务器往来的时间格式 */
    private static final String SERVER_TIME = "yyyy-MM-dd HH:mm:ss";

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 切换界面语言：language 为 "" 跟随系统，或 zh_CN、zh_TW、en；save 为 true 时保存并重建当前页面
     */
    public static void switchLanguage(Context context, String language, boolean save) {
        Locale locale;
        // A null language is treated like an empty one and falls to the system locale.
        switch (language == null ? "" : language) {
            case "zh_CN":
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case "zh_TW":
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case "en":
                locale = Locale.ENGLISH;
                break;
            default:
                // The device locale is read from system resources rather than the app's, so an
                // earlier override does not leak in. API 24 and up take the first entry of the
                // locale list.
                locale = Build.VERSION.SDK_INT >= 24 ? Resources.getSystem().getConfiguration().getLocales().get(0)
                        : Resources.getSystem().getConfiguration().locale;
                break;
        }
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, metrics);
        // The application's resources are updated too, so code holding the application context
        // sees the same language. This is skipped when the context already is the application.
        if (context.getApplicationContext() != null && context.getApplicationContext() != context) {
            Resources appResources = context.getApplicationContext().getResources();
            Configuration appConfiguration = appResources.getConfiguration();
            appConfiguration.setLocale(locale);
            appResources.updateConfiguration(appConfiguration, appResources.getDisplayMetrics());
        }
        if (save) {
            // The language is saved first; only an Activity is recreated, and any other context
            // just keeps the new configuration.
            SpUtils.saveLocalLanguage(context, language);
            if (context instanceof Activity) {
                ((Activity) context).recreate();
            }
        }
    }

    /** 首字母（大写）：英文取本身，汉字取拼音首字母，其他为 "#" */
    public static String getFirstSpell(String name) {
        if (isEmpty(name)) {
            return "#";
        }
        char c = name.charAt(0);
        if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z') {
            return String.valueOf(Character.toUpperCase(c));
        }
        // A character that encodes to a single byte, such as a digit or one GB2312 cannot
        // represent, gives #.
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length < 2) {
            return "#";
        }
        int code = (bytes[0] & 0xff) << 8 | (bytes[1] & 0xff);
        // GB2312 一级汉字按拼音排序，各声母的起始区位
        int[] starts = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC,
                0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
        String letters = "ABCDEFGHJKLMNOPQRSTWXYZ";
        // Codes below the first start, or at or above the last one, lie outside the table and give
        // #.
        if (code < starts[0] || code >= starts[starts.length - 1]) {
            return "#";
        }
        // Letter i covers the range from starts[i] up to starts[i + 1], so the first upper bound
        // above the code picks the letter. A code equal to starts[1] fails the first test and
        // gives B. letters has one entry fewer than starts, so every range has its letter.
        for (int i = 0; i < letters.length(); i++) {
            if (code < starts[i + 1]) {
                return String.valueOf(letters.charAt(i));
            }
        }
        return "#";
    }

    /** 会议号每三位加一个空格：888888888 -> 888 888 888 */
    public static String addFlag(String cid) {
        if (isEmpty(cid)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cid.length(); i++) {
            // A space goes before every index that is a multiple of three except 0: 12345678 gives
            // 123 456 78, and 1234 gives 123 4.
            if (i > 0 && i % 3 == 0) {
                sb.append(' ');
            }
            sb.append(cid.charAt(i));
        }
        return sb.toString();
    }

    /** 解析服务器时间 yyyy-MM-dd HH:mm:ss，解析失败为当前时间 */
    public static Calendar normalParseTime(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            // A null time makes parse throw NullPointerException, which is swallowed like a
            // ParseException and leaves the calendar at now.
            calendar.setTime(new SimpleDateFormat(SERVER_TIME, Locale.getDefault()).parse(time));
        } catch (ParseException | NullPointerException ignored) {
        }
        return calendar;
    }

    /** 服务器时间格式 */
    public static String getStringTime(Calendar calendar) {
        return new SimpleDateFormat(SERVER_TIME, Locale.getDefault()).format(calendar.getTime());
    }

    /** 显示用：年月日 时分 */
    public static String getLongTime(Calendar calendar) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(calendar.getTime());
    }

    /** 列表用：时分 */
    public static String getTime(Calendar calendar) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.getTime());
    }

    /** 结束时间减开始时间（毫秒） */
    public static long compareTime(String start, String stop) {
        // Positive when stop is after start. A side that fails to parse counts as the current
        // time.
        return normalParseTime(stop).getTimeInMillis() - normalParseTime(start).getTimeInMillis();
    }

    /** 毫秒 -> “X小时Y分钟” */
    public static String getHM(long millis) {
        // Only whole minutes count. 5400000 gives 90 minutes, shown as 1小时30分钟; 3600000 gives 1小时,
        // and 59999 gives 0分钟.
        long minutes = millis / 60000;
        long hours = minutes / 60;
        minutes = minutes % 60;
        if (hours == 0) {
            return minutes + "分钟";
        }
        return minutes == 0 ? hours + "小时" : hours + "小时" + minutes + "分钟";
    }
}
