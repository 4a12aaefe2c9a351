// Stand-in for the obfuscated serenegiant libcommon BuildCheck (outside library, not on Maven Central).
package com.serenegiant.utils;

import android.os.Build;

public class a {
    /** isMarshmallow(): API 23 or later */
    public static boolean g() {
        return Build.VERSION.SDK_INT >= 23;
    }
}
