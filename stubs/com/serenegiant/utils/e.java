// Stand-in for the obfuscated serenegiant libcommon PermissionCheck (outside library, not on Maven Central).
package com.serenegiant.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class e {
    /** hasPermission(context, permission) */
    public static boolean a(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** hasAudio */
    public static boolean a(Context context) {
        return a(context, Manifest.permission.RECORD_AUDIO);
    }

    /** hasNetwork */
    public static boolean b(Context context) {
        return a(context, Manifest.permission.INTERNET);
    }

    /** hasWriteExternalStorage */
    public static boolean c(Context context) {
        return a(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** hasCamera */
    public static boolean d(Context context) {
        return a(context, Manifest.permission.CAMERA);
    }
}
