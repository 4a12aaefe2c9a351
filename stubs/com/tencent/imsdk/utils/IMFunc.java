// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only): device brand checks.
package com.tencent.imsdk.utils;

import android.os.Build;

public class IMFunc {
    public static boolean isBrandHuawei() { return brand("huawei") || brand("honor"); }

    public static boolean isBrandVivo() { return brand("vivo"); }

    public static boolean isBrandOppo() { return brand("oppo"); }

    private static boolean brand(String b) {
        return b.equalsIgnoreCase(Build.MANUFACTURER) || b.equalsIgnoreCase(Build.BRAND);
    }
}
