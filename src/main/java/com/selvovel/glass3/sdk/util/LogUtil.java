package com.selvovel.glass3.sdk.util;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

/**
 * 这个类定义的目的是为了将一些log统一管理起来
 */
public class LogUtil {
    private static boolean debugEnabled;

    private static boolean saveLocalEnabled;

    private static final String TAG = "selvovel_g25_platform";

    // 输出到 logcat 的格式策略，tag 与写入文件的格式策略保持一致
    private static PrettyFormatStrategy prettyStrategy = PrettyFormatStrategy.newBuilder()
            .tag(TAG)
            .showThreadInfo(true)
            .methodCount(3)
            .build();


    // 采用私有构造函数的方式，禁止被直接实例化
    private LogUtil() {
    }


    public static void setDebug(boolean debug) {
        // Only a change rebuilds the adapters, and debugEnabled starts false, so a first
        // setDebug(false) registers no logcat adapter.
        if (debug != debugEnabled) {
            debugEnabled = debug;

            // 重置 logAdapter
            Logger.clearLogAdapters();
            final PrettyFormatStrategy formatStrategy = prettyStrategy;
            // isLoggable reads the static flag on every call, so the adapter needs no rebuild when
            // the flag changes later.
            Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
                @Override
                public boolean isLoggable(int priority, String tag) {
                    return LogUtil.debugEnabled;
                }
            });
            // clearLogAdapters 也清掉了文件日志，按原设置补回
            if (saveLocalEnabled) {
                saveLocalEnabled = false;
                setLogSaveLocal(true);
            }
        }
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    /**
     * 是否将日志保存到本地
     *
     * @param save true: 保存，并且同时打印出对应的信息, false: 取消保存
     */
    public static void setLogSaveLocal(boolean save) {

        if (save) {
            // The guard stops a second DiskLogAdapter from being added, which would write every
            // line to file twice.
            if (!saveLocalEnabled) {
                // 输出到文件
                CsvFormatStrategy formatStrategy = CsvFormatStrategy.newBuilder()
                        .tag(TAG)
                        .build();

                // The disk adapter is added without an isLoggable override, so file output does
                // not depend on debugEnabled.
                Logger.addLogAdapter(new DiskLogAdapter(formatStrategy));
            }
        } else {
            // 重置 logAdapter，只保留 logcat 输出
            Logger.clearLogAdapters();
            final PrettyFormatStrategy formatStrategy = prettyStrategy;
            Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
                @Override
                public boolean isLoggable(int priority, String tag) {
                    return debugEnabled;
                }
            });
        }
        // The flag is set after the adapters change, so the guard above sees the old state.
        saveLocalEnabled = save;
    }

    public static boolean isSaveLocal() {
        return saveLocalEnabled;
    }

    /**
     * verbose 级别的打印日志，使用默认 TAG
     *
     * @param message 日志信息
     */
    public static void v(String message) {
        v(TAG, message);
    }

    /**
     * debug 级别的打印日志，使用默认 TAG
     *
     * @param message 日志信息
     */
    public static void d(String message) {
        d(TAG, message);
    }

    /**
     * info 级别的日志输出，使用默认 TAG
     *
     * @param message 日志信息
     */
    public static void i(String message) {
        i(TAG, message);
    }

    /**
     * warn 级别的日志输出，使用默认 TAG
     *
     * @param message 日志信息
     */
    public static void w(String message) {
        w(TAG, message);
    }

    /**
     * error 级别的日志输出，使用默认 TAG
     *
     * @param message 日志信息
     */
    public static void e(String message) {
        e(TAG, message);
    }

    /**
     * error 级别的日志输出，使用默认 TAG
     *
     * @param message   error 信息
     * @param throwable 异常对象
     */
    public static void e(String message, Throwable throwable) {
        e(TAG, message, throwable);
    }

    /**
     * verbose 级别的打印日志
     *
     * @param tag     标签
     * @param message 日志信息
     */
    public static void v(String tag, String message) {
        // Tag and message are passed as format arguments, so a '%' in either is printed as is and
        // never read as a format directive.
        Logger.v("tag = %s  | msg = %s", tag, message);
    }

    /**
     * debug 级别的日志输出
     *
     * @param tag     标签
     * @param message 日志信息
     */
    public static void d(String tag, String message) {
        Logger.d("tag = %s  | msg = %s", tag, message);
    }

    /**
     * info 级别的日志输出
     *
     * @param tag     标签
     * @param message 日志信息
     */
    public static void i(String tag, String message) {
        Logger.i("tag = %s  | msg = %s", tag, message);
    }

    /**
     * warn 级别的日志输出
     *
     * @param tag     标签
     * @param message 日志信息
     */
    public static void w(String tag, String message) {
        Logger.w("tag = %s  | msg = %s", tag, message);
    }

    /**
     * warn 级别的日志输出，输出异常的信息
     *
     * @param tag       标签
     * @param throwable 异常对象
     */
    public static void w(String tag, Throwable throwable) {
        // Only the throwable's message is logged, not its stack trace. A null throwable throws
        // NullPointerException here.
        Logger.w("tag = %s  | msg = %s", tag, throwable.getMessage());
    }

    /**
     * error 级别的日志输出
     *
     * @param tag     标签
     * @param message 日志信息
     */
    public static void e(String tag, String message) {
        Logger.e("tag = %s  | msg = %s", tag, message);
    }

    /**
     * error 级别的日志输出
     *
     * @param tag       标签
     * @param message   error 信息
     * @param throwable 异常对象
     */
    public static void e(String tag, String message, Throwable throwable) {
        // The throwable goes to Logger as its own argument, so its stack trace is logged with the
        // message.
        Logger.e(throwable, "tag = %s  | msg = %s", tag, message);
    }
}
