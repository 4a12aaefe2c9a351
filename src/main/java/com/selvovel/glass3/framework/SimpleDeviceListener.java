/*
 * Implements every DeviceListener callback with an empty body, so a subclass overrides only the
 * events it needs and all others are ignored.
 */
package com.selvovel.glass3.framework;

import android.hardware.usb.UsbDevice;

/**
 * DeviceListener 的空实现，只覆盖需要的回调
 */
public class SimpleDeviceListener implements DeviceListener {
    @Override
    public void onBootStart() {
    }

    @Override
    public void onBootSuccess() {
    }

    @Override
    public void onBootFail() {
    }

    @Override
    public void onAttach(UsbDevice device) {
    }

    @Override
    public void onDettach(UsbDevice device) {
    }

    @Override
    public void onConnect(UsbDevice device) {
    }

    @Override
    public void onDisconnect(UsbDevice device) {
    }

    @Override
    public void onCancel(UsbDevice device) {
    }

    /**
     * Failure codes are dropped too unless a subclass overrides this callback.
     */
    @Override
    public void onFail(UsbDevice device, int code) {
    }
}
