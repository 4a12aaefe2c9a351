/*
 * Callback contract for glasses lifecycle events. The boot callbacks take no arguments, every
 * later event carries the UsbDevice it concerns, and failures add an int code.
 */
package com.selvovel.glass3.framework;

import android.hardware.usb.UsbDevice;

/**
 * 眼镜设备状态回调（启动、插拔、连接、失败）
 */
public interface DeviceListener {
    void onBootStart();

    void onBootSuccess();

    void onBootFail();

    void onAttach(UsbDevice device);

    void onDettach(UsbDevice device);

    void onConnect(UsbDevice device);

    void onDisconnect(UsbDevice device);

    void onCancel(UsbDevice device);

    void onFail(UsbDevice device, int code);
}
