/*
 * Small helpers that each take the caller's Context: version lookup, px to sp conversion, hiding
 * the keyboard, copying text, and opening SMS or email editors. The version getters share
 * packageInfo(), which turns a lookup failure into null, so they return "" and 0. The SMS and
 * email helpers share startChooser(), which shows a toast instead of crashing when no app handles
 * the intent.
 */
package com.ralnoren.khbnew.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralnoren.khbnew.R;

/**
 * 常用操作：版本、尺寸、键盘、剪贴板、短信、邮件
 */
public class CommonUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static int px2sp(Context context, int px) {
        // Adding 0.5 before the int cast rounds to nearest: with scaledDensity 2.0, 31 px gives
        // 15.5 + 0.5 = 16 sp, and 30 px gives 15.
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing service or a null view leaves the keyboard untouched.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** 复制到剪贴板 */
    public static void copyPaintString(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("khb", text));
        }
    }

    /** 打开短信编辑，phone 为空时由用户选择收件人 */
    public static void sendSms(Context context, String phone, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
        intent.putExtra("sms_body", body);
        // NEW_TASK lets the intent start from a non-activity Context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startChooser(context, intent);
    }

    /** 打开邮件编辑 */
    public static void sendEmail(Context context, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startChooser(context, intent);
    }

    private static void startChooser(Context context, Intent intent) {
        try {
            // The intent is started directly. ActivityNotFoundException, thrown when no installed
            // app can handle it, becomes a toast.
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            ToastUtils.showShort(context, context.getString(R.string.no_app_available));
        }
    }
}
