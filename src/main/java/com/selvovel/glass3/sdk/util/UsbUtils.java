/*
 * Derives usbfs paths and serial numbers from a monitored device's UsbDevice.
 */
package com.selvovel.glass3.sdk.util;

import com.selvovel.glass3.sdk.usb.DeviceMonitor;

/**
 * USB 设备名称工具
 */
public class UsbUtils {
    private static final String DEFAULT_USBFS = "/dev/bus/usb";

    /**
     * usbfs 根路径，如 /dev/bus/usb/001/002 取 /dev/bus/usb
     */
    public static String getUsbFsName(DeviceMonitor.DeviceInfo deviceInfo) {
        String name = deviceInfo.getDevice().getDeviceName();
        // A null name or one with fewer than three segments gets the default root.
        String[] parts = name != null ? name.split("/") : new String[0];
        if (parts.length > 2) {
            StringBuilder sb = new StringBuilder();
            // Index 0 is the empty text before the leading slash; the last two segments are
            // dropped.
            for (int i = 1; i < parts.length - 2; i++) {
                sb.append('/').append(parts[i]);
            }
            return sb.toString();
        }
        return DEFAULT_USBFS;
    }

    public static String getSerialNumber(DeviceMonitor.DeviceInfo deviceInfo) {
        return deviceInfo.getDevice().getSerialNumber();
    }
}
