/*
 * Singleton sensor front end for a USB HID device. hidInit opens the device from a DeviceInfo copy
 * and, on success, starts a HandlerThread and registers an internal dispatcher that receives each
 * report. The dispatcher fans every HIDInfo out to the registered listeners by posting one
 * Runnable per listener onto that thread. Each getter and setter first checks that a device is
 * held, returning null or -301 if not, and then calls a static native-style method backed by
 * Glasses. hidDestory stops reporting, releases the device and quits the thread; hidInit must run
 * before reports or sensor calls can work.
 */
package com.selvovel.glass3.sdk.hid;

import android.os.Handler;
import android.os.HandlerThread;

import com.selvovel.glass3.sdk.usb.DeviceMonitor;
import com.selvovel.glass3.sdk.util.LogUtil;
import com.selvovel.glass3.sdk.util.UsbUtils;
import com.selvovel.glass3.standin.Glasses;

import java.util.HashSet;
import java.util.Set;

/**
 * 传感器（亮度、罗盘、加速计、硬件按键、电压、温度、）
 */
public class HID {

    private static boolean libraryLoaded;
    private static HID instance;

    private HID() {}

    public static synchronized HID getInstance() {
        return instance;
    }

    static {
        if (!libraryLoaded) {
            // System.loadLibrary("hid"): no native library here, the stand-in device (standin/Glasses) answers
            libraryLoaded = true;
        }
        // Created once when the class loads; getInstance returns it and never builds another.
        instance = new HID();
    }

    //Usb设备
    private DeviceMonitor.DeviceInfo usbDevice;

    /**
     * Both are created only by a successful hidInit, and the dispatcher uses them to run listener
     * callbacks. hidDestory clears both.
     */
    private HandlerThread handlerThread;
    private Handler handler;

    //事件监听
    private final Set<HIDEventListener> listeners = new HashSet<>();

    /**
     * hid传感器初始化
     * @param usbDevice
     * @return 0 成功，其他为错误码
     */
    public int hidInit(DeviceMonitor.DeviceInfo usbDevice) {

        int result;
        try {
            // If the argument is null, copy throws, this.usbDevice keeps its previous value, and
            // the catch yields -1. The else branch below then closes whatever device was stored
            // before.
            this.usbDevice = usbDevice.copy();
            result = nativeHIDInit(this.usbDevice.getVendorId(),
                    this.usbDevice.getProductId(),
                    this.usbDevice.getFileDescriptor(),
                    this.usbDevice.getBusNum(),
                    this.usbDevice.getDevNum(),
                    UsbUtils.getUsbFsName(this.usbDevice));
        } catch (Exception e) {
            LogUtil.w("HID", e);
            result = -1;
        }

        // The handler must exist before reporting starts, because the dispatcher calls
        // handler.post for every report.
        if (result == 0) {
            handlerThread = new HandlerThread(HID.class.getSimpleName());
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());

            // Only reached on a 0 result; on failure no thread is started and the stored copy is
            // released, so the sensor getters report not initialized.
            nativeHIDStartReport(dispatcher);
        } else if (this.usbDevice != null) {
            this.usbDevice.close();
            this.usbDevice = null;
        }
        return result;
    }

    /**
     * 注销HID传感器
     */
    public void hidDestory() {
        // Reporting stops before the device and thread are released. nativeHIDDestory also calls
        // Glasses.hidStopReport, so that stop runs twice.
        nativeHIDStopReport();
        nativeHIDDestory();

        if (usbDevice != null) {
            usbDevice.close();
            usbDevice = null;
        }
        if (handlerThread != null) {
            // Looper quit discards messages still queued, so listener callbacks that were posted
            // but have not yet run are dropped.
            handlerThread.quit();
            handlerThread = null;
        }
        if (handler != null) {
            handler = null;
        }
    }

    /**
     * 监听HID传感器数据帧
     * @param listener
     */
    public boolean addHIDInfoListener(HIDEventListener listener) {
        if (listener == null) {
            LogUtil.e("HID", "add HIDEventListener is null");
            return false;
        }
        // Uses the same lock the dispatcher holds while iterating, so an add during a dispatch
        // waits for it. Because this is a HashSet, adding the same listener twice keeps one entry
        // and still returns true.
        synchronized (listeners) {
            listeners.add(listener);
            return true;
        }
    }

    /**
     * 注销HID传感器数据帧监听
     * @param listener
     */
    public boolean removeHIDInfoListener(HIDEventListener listener) {
        if (listener == null) {
            LogUtil.e("HID", "unregister HIDInfoListener is null");
            return false;
        }
        synchronized (listeners) {
            // Returns false, with an error log, when the listener was never added.
            if (listeners.contains(listener)) {
                listeners.remove(listener);
                return true;
            } else {
                LogUtil.e("HID", "unregister HIDInfoListener is not contains");
                return false;
            }
        }
    }

    /**
     * 获取亮度传感器属性值
     * @return
     */
    public LightAttribute getLightAttribute() {
        // usbDevice acts as the initialized flag for every getter and setter below. It is set from
        // hidInit's copy and cleared by hidDestory.
        if (usbDevice == null) {
            LogUtil.e("HID", "getLightAttribute error not init");
            return null;
        }
        // Returns a new LightAttribute with the fixed values 0 and 65535 on every call.
        return nativeGetLightAttribute();
    }

    /**
     * 获取罗盘传感器属性值
     * @return
     */
    public CompassAttribute getCompassAttribute() {
        if (usbDevice == null) {
            LogUtil.e("HID", "getCompassAttribute error not init");
            return null;
        }
        return nativeGetCompassAttribute();
    }

    /**
     * 获取加速度器陀螺仪属性值
     * @return
     */
    public AcceleratorGyroAttribute getAcceleratorGyroAttribute() {
        if (usbDevice == null) {
            LogUtil.e("HID", "getAcceleratorGyroAttribute error not init");
            return null;
        }
        return nativeGetAcceleratorGyroAttribute();
    }

    /**
     * 设置亮度传感器开关
     * @param enable true 开启 ，false关闭
     * @return -301 未初始化，其他为底层返回值
     */
    public int setLightSwitch(boolean enable) {
        if (usbDevice == null) {
            LogUtil.e("HID", "setLightSwitch error not init");
            return -301;
        }
        // Sends 1 or 0 under the key "light" to Glasses.control and returns that call's result.
        return nativeSetLightSwitch(enable);
    }

    /**
     * 设置罗盘传感器开关
     * @param enable true 开启 ，false关闭
     * @return -301 未初始化，其他为底层返回值
     */
    public int setCompassSwitch(boolean enable) {
        if (usbDevice == null) {
            LogUtil.e("HID", "setCompassSwitch error not init");
            return -301;
        }
        return nativeSetCompassSwitch(enable);
    }

    /**
     * 设置加速计传感器开关
     * @param enable true 开启 ，false关闭
     * @return -301 未初始化，其他为底层返回值
     */
    public int setAcceleratorSwitch(boolean enable) {
        if (usbDevice == null) {
            LogUtil.e("HID", "setAcceleratorSwitch error not init");
            return -301;
        }
        return nativeSetAcceleratorSwitch(enable);
    }

    /**
     * 设置加速计量程
     * @param fsrSettings 设置内容
     * @return -301 未初始化，其他为底层返回值
     */
    public int setAcceleratorFSR(int fsrSettings) {
        // fsrSettings is passed through without range checks as the value for "acceleratorFSR".
        if (usbDevice == null) {
            LogUtil.e("HID", "setAcceleratorFSR error not init");
            return -301;
        }
        return nativeSetAcceleratorFSR(fsrSettings);
    }

    /**
     * 设置陀螺仪传感器开关
     * @param enable true 开启 ，false关闭
     * @return -301 未初始化，其他为底层返回值
     */
    public int setGyroSwitch(boolean enable) {
        if (usbDevice == null) {
            LogUtil.e("HID", "setGyroSwitch error not init");
            return -301;
        }
        return nativeSetGyroSwitch(enable);
    }

    /**
     * 设置陀螺仪传感器量程
     * @param fsrSettings 设置内容
     * @return -301 未初始化，其他为底层返回值
     */
    public int setGyroFSR(int fsrSettings) {
        if (usbDevice == null) {
            LogUtil.e("HID", "setGyroFSR error not init");
            return -301;
        }
        return nativeSetGyroFSR(fsrSettings);
    }

    /**
     * 灯控
     * @param indicators 灯控指令
     * @return -301 未初始化，其他为底层返回值
     */
    public int setIndicatorLight(int indicators) {
        // indicators is forwarded unchanged under the "indicator" key.
        if (usbDevice == null) {
            LogUtil.e("HID", "setIndicatorLight error not init");
            return -301;
        }
        return nativeSetIndicatorLight(indicators);
    }

    /**
     * 获取最后设备状态
     * @return -301 未初始化，其他为设备状态
     */
    public int getMoviLastState() {
        if (usbDevice == null) {
            LogUtil.e("HID", "getMoviLastState error not init");
            return -301;
        }
        // Reads "moviState" from Glasses.controls and returns 0 when the key is absent.
        return nativeGetMoviLastState();
    }

    /**
     * 系统重启
     * @return -301 未初始化，其他为底层返回值
     */
    public int setSystemReset() {
        if (usbDevice == null) {
            LogUtil.e("HID", "setSystemReset error not init");
            return -301;
        }
        // Sends the value 1 under the "reset" key.
        return nativeSetSystemReset();
    }

    /**
     * 获取产品信息
     * @return
     */
    public ProductInfo getProductInfo() {
        if (usbDevice == null) {
            LogUtil.e("HID", "getProductInfo error not init");
            return null;
        }
        // Returns the shared Glasses.PRODUCT_INFO object itself.
        return nativeGetProductInfo();
    }

    /**
     * hidInit registers this with the device, and it runs on whichever thread delivers reports. It
     * posts one Runnable per listener, so a slow listener does not hold up that thread. Holding
     * the listeners lock while iterating stops add and remove from changing the set mid-loop.
     */
    private HIDEventListener dispatcher = new HIDEventListener() {
        @Override
        public void onHidInfoCallback(HIDInfo hidInfo) {
            synchronized (listeners) {
                for (final HIDEventListener listener : listeners) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Every listener receives the same hidInfo object, so a listener that
                            // changes its public fields changes what the others see.
                            listener.onHidInfoCallback(hidInfo);
                        }
                    });
                }
            }
        }
    };

    // ****** Native Methods ****** // (served by the stand-in device com.selvovel.glass3.standin.Glasses)


    private static final int nativeHIDInit(int vid, int pid, int fd, int busnum, int devnum, String usbfs) { return Glasses.hidInit(vid, pid); }
    private static final void nativeHIDDestory() { Glasses.hidStopReport(); }
    private static final int nativeHIDStartReport(HIDEventListener listener) { return Glasses.hidStartReport(listener); }
    private static final int nativeHIDStopReport() { return Glasses.hidStopReport(); }

    private static final LightAttribute nativeGetLightAttribute() { return new LightAttribute(0, 65535); }
    private static final int nativeSetLightSwitch(boolean enable) { return Glasses.control("light", enable ? 1 : 0); }
    private static final CompassAttribute nativeGetCompassAttribute() { return new CompassAttribute(0); }
    private static final int nativeSetCompassSwitch(boolean enable) { return Glasses.control("compass", enable ? 1 : 0); }

    private static final AcceleratorGyroAttribute nativeGetAcceleratorGyroAttribute() { return new AcceleratorGyroAttribute(0, 0, 0, 0); }

    private static final int nativeSetAcceleratorSwitch(boolean enable) { return Glasses.control("accelerator", enable ? 1 : 0); }
    private static final int nativeSetAcceleratorFSR(int fsrSettings) { return Glasses.control("acceleratorFSR", fsrSettings); }

    private static final int nativeSetGyroSwitch(boolean enable) { return Glasses.control("gyro", enable ? 1 : 0); }
    private static final int nativeSetGyroFSR(int fsrSettings) { return Glasses.control("gyroFSR", fsrSettings); }

    private static final int nativeSetIndicatorLight(int indicators) { return Glasses.control("indicator", indicators); }
    private static final int nativeGetMoviLastState() { return Glasses.controls.containsKey("moviState") ? Glasses.controls.get("moviState") : 0; }
    private static final int nativeSetSystemReset() { return Glasses.control("reset", 1); }
    private static final ProductInfo nativeGetProductInfo() { return Glasses.PRODUCT_INFO; }
}
