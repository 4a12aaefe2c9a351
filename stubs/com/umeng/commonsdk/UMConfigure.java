// Stand-in for Umeng's UMConfigure (analytics start-up): remembers that it was initialised, sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static boolean initialized;

    /**
     * Every argument is ignored, while Umeng's init registers the app by appKey and starts
     * reporting.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = true;
    }
}
