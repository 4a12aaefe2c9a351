/*
 * Writes error and info messages under one fixed tag, and a null message is logged as "null".
 */
package com.ralnoren.khbnew.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {
    private static final String TAG = "KHB";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
