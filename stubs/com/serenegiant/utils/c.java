// Stand-in for the obfuscated serenegiant libcommon HandlerThreadHandler (outside library, not on Maven Central).
package com.serenegiant.utils;

import android.os.Handler;
import android.os.HandlerThread;

public class c {
    /** createHandler(name): a Handler on a new started HandlerThread */
    public static Handler a(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper());
    }
}
