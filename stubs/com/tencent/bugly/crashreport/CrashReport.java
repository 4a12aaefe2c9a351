// Stand-in for Tencent Bugly's CrashReport (crash reporting): keeps the app id and user id, uploads nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static String appId;
    public static String userId;

    /**
     * Context and debug flag are ignored; Bugly's init starts crash capture and debug logging.
     */
    public static void initCrashReport(Context context, String id, boolean debug) {
        appId = id;
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
