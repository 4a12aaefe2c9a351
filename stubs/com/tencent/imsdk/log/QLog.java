// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only): its log.
package com.tencent.imsdk.log;

import android.util.Log;

public class QLog {
    public static void i(String tag, String msg) { Log.i(tag, msg); }
}
