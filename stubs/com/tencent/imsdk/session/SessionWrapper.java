// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only): main-process check.
package com.tencent.imsdk.session;

import android.content.Context;
import android.os.Process;

public class SessionWrapper {
    public static boolean isMainProcess(Context context) {
        String name = context.getApplicationInfo().processName;
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return true;
        for (android.app.ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
            if (p.pid == Process.myPid()) return p.processName.equals(name);
        }
        return true;
    }
}
