// Stand-in for the glasses SDK's native LCD library wrapper (the 640x400 display inside the glasses): a plain
// Java class that drives the stand-in device (standin/Glasses).
package com.selvovel.glass3.sdk.lcd;

import android.view.Surface;

import com.selvovel.glass3.sdk.hid.ProductInfo;
import com.selvovel.glass3.sdk.usb.DeviceMonitor;
import com.selvovel.glass3.standin.Glasses;

public class LCD {
    private static final LCD instance = new LCD();
    private DeviceMonitor.DeviceInfo device;
    private Surface surface;

    public static LCD getInstance() {
        return instance;
    }

    public synchronized int lcdInit(DeviceMonitor.DeviceInfo deviceInfo) {
        int ret = Glasses.lcdInit(deviceInfo.getVendorId(), deviceInfo.getProductId());
        device = ret == 0 ? deviceInfo.copy() : null;
        return ret;
    }

    public synchronized void lcdDestory() {
        if (device != null) device.close();
        device = null;
        Glasses.lcdOpen = false;
    }

    public int setLuminance(int value) {
        if (device == null) return -101;
        Glasses.luminance = value;
        return 0;
    }

    public int setSwitch(boolean open) {
        if (device == null) return -101;
        Glasses.lcdOpen = open;
        return 0;
    }

    public int setRoll(int value) {
        return device == null ? -101 : Glasses.control("roll", value);
    }

    public int setDisplayMode(int mode) {
        return device == null ? -101 : Glasses.control("mode", mode);
    }

    public LCDInfo getLCDInfo() {
        return device == null ? null : new LCDInfo(Glasses.lcdOpen, Glasses.luminance);
    }

    public Surface getSurface() {
        return surface;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public ProductInfo getProductInfo() {
        return device == null ? null : Glasses.PRODUCT_INFO;
    }

    public ProductInfo getNativeProductInfo() {
        return getProductInfo();
    }

    public int writeCustomFields(byte[] fields, int value) {
        return device == null ? -101 : Glasses.control("custom", value);
    }

    public void transferScreen(int width, int height, byte[] frame) {
        if (device != null) Glasses.lcdFrame(width, height, frame);
    }
}
