/*
 * Shows short or long toasts. showErrorStatus stays silent when the message is null or empty, so a
 * failure without text shows no toast.
 */
package com.ralnoren.khbnew.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtils {
    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /** 接口失败时的提示（服务器或网络给出的信息） */
    public static void showErrorStatus(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
