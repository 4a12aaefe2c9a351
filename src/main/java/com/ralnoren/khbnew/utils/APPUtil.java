/*
 * Reports app and device facts and deletes the old downloaded apk. The no-argument methods get
 * their Context from app(), so they need no Context passed in. Version lookups go through
 * packageInfo(), which turns any failure into null, so the version getters fall back to "" and 0.
 */
package com.ralnoren.khbnew.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.meituan.android.walle.WalleChannelReader;

import java.io.File;
import java.util.Locale;

/**
 * 应用与设备信息
 */
public class APPUtil {

    /** 无参方法用的应用 Context（当前进程的 Application） */
    @SuppressLint("PrivateApi")
    private static Application app() {
        // currentApplication is a hidden framework method reached by reflection. A failed lookup
        // is rethrown as IllegalStateException, so getDeviceID, getChannelName, getLanguage and
        // isDebugVersion() throw rather than return a default.
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 平板（大屏）设备 */
    public static boolean isTabletDevice(Context context) {
        // SCREENLAYOUT_SIZE_MASK keeps only the size bits; LARGE is 3 and XLARGE 4, so both count
        // as tablets, while SMALL 1 and NORMAL 2 do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugVersion() {
        return isDebugVersion(app());
    }

    private static PackageInfo packageInfo() {
        try {
            // Any failure, including one thrown by app(), is caught and becomes null.
            return app().getPackageManager().getPackageInfo(app().getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceID() {
        String id = Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, and that is turned into an empty string.
        return id == null ? "" : id;
    }

    /** 渠道（Walle 写入安装包），没有时为 "official" */
    public static String getChannelName() {
        String channel = WalleChannelReader.getChannel(app());
        return TextUtils.isEmpty(channel) ? "official" : channel;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /** 界面语言，如 zh、en */
    public static String getLanguage() {
        String local = SpUtils.getLocalLanguage(app());
        return TextUtils.isEmpty(local) ? Locale.getDefault().getLanguage() : local;
    }

    /** 删除下载过的旧安装包 */
    public static void removeOldApk(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File apk = new File(dir, "khb.apk");
        // getExternalFilesDir returns null when external storage is unavailable. new File(null,
        // "khb.apk") then names a relative path, and the null check keeps the delete away from it.
        if (dir != null && apk.exists()) {
            apk.delete();
        }
    }
}
