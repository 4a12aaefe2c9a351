/*
 * Lazily creates one UsbHost per process; the synchronized accessor makes concurrent first callers
 * share the same instance.
 */
package com.selvovel.glass3.sdk.usb.transfer;

import android.content.Context;

/**
 * 数据通道的 USB 主机（进程内单例）
 */
public class UsbHost {
    private static UsbHost instance;

    public static synchronized UsbHost getInstance(Context context) {
        if (instance == null) {
            instance = new UsbHost();
        }
        return instance;
    }
}
