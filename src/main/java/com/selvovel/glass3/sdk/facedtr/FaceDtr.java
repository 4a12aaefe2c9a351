/*
 * Singleton wrapper that opens one USB device from a DeviceInfo copy, records whether it is open,
 * and forwards control transfers and bulk stream reads and writes to static native-style methods
 * backed by Glasses. init and destroy synchronize on the instance and share a generation counter.
 * destroy closes the device on a background thread after a short delay, and that close is dropped
 * if init ran again in between. The transfer methods take no lock and forward their arguments
 * without consulting the open flag.
 */
package com.selvovel.glass3.sdk.facedtr;

import com.selvovel.glass3.sdk.usb.DeviceMonitor;
import com.selvovel.glass3.sdk.util.LogUtil;
import com.selvovel.glass3.sdk.util.UsbUtils;
import com.selvovel.glass3.standin.Glasses;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description:FaceDtr controller
 */
public class FaceDtr {

    private static boolean libraryLoaded;
    private static FaceDtr instance;

    private volatile AtomicBoolean opened = new AtomicBoolean(false);
    private DeviceMonitor.DeviceInfo usbDevice;
    /**
     * Raised on every init. destroy captures it, so a pending teardown can tell whether a newer
     * init has happened since.
     */
    private int generation;

    private FaceDtr() {
        
    }

    public static synchronized FaceDtr getInstance() {
        return instance;
    }

    static {
        if (!libraryLoaded) {
            // System.loadLibrary("facedtr-libusb"): no native library here, the stand-in device (standin/Glasses) answers
            libraryLoaded = true;
        }
        // Built eagerly when the class loads, so getInstance always returns this one object.
        instance = new FaceDtr();
    }

    public synchronized int init(DeviceMonitor.DeviceInfo usbDevice) {

        int result;
        // Incremented before the open attempt, even if that attempt fails, so any destroy
        // scheduled earlier becomes stale.
        generation++;
        try {
            // A null argument throws here, and the catch turns that into -1.
            this.usbDevice = usbDevice.copy();
            result = nativeFaceDtrInit(this.usbDevice.getVendorId(),
                    this.usbDevice.getProductId(),
                    this.usbDevice.getFileDescriptor(),
                    this.usbDevice.getBusNum(),
                    this.usbDevice.getDevNum(),
                    UsbUtils.getUsbFsName(this.usbDevice));
        } catch (Exception e) {
            LogUtil.w("FaceDtr", e);
            result = -1;
        }
        // Both 0 and -102 count as opened. Any other code, including -1 from an exception, is
        // logged and leaves opened false. Example: a result of 5 logs "open failed:result=5" and
        // returns 5.
        if (result != 0 && result != -102) {
            LogUtil.e("FaceDtr", "open failed:result=" + result);
        }
        opened.set(result == 0 || result == -102);
        return result;
    }

    public synchronized void destroy() {
        LogUtil.w("FaceDtr", "faceDtrDestroy()#destroy usb");
        final int destroyGeneration = generation;

        new Thread() {
            @Override
            public void run() {
                try {
                    // Waits about 50 ms before tearing down. An interrupt is printed and the
                    // teardown still proceeds.
                    sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                synchronized (FaceDtr.this) {
                    // Example: destroy captures 3, then init raises the counter to 4 within the
                    // delay. This check sees 4 != 3 and leaves the new session open.
                    if (generation != destroyGeneration) {
                        return;
                    }

                    opened.set(false);

                    // Runs under the monitor of init and is skipped if an init started within the
                    // delay.
                    nativeFaceDtrDestory();

                    if (usbDevice != null) {
                        usbDevice.close();
                        usbDevice = null;
                    }
                }
            }
        }.start();
    }

    /**
     * 返回是否已经打开
     */
    public final boolean isOpened() {
        return opened.get();
    }

    /**
     * Returns whatever Glasses.controlIn yields; the native method ignores all six arguments.
     */
    public byte[] getReceiverControllerResult(int i, int index, int wValue, int length, int controlTransfer, int timeoutMillis) {
        return nativeReceiverControllerResult(i, index, wValue, length, controlTransfer, timeoutMillis);
    }

    /**
     * The native method returns length unchanged and never reads buf, so the result only echoes
     * the caller's length.
     */
    public int controlTransfer(int requestType, int request, int value, int index, byte[] buf, int length, int timeoutMillis) {
        return nativeControlTransfer(requestType, request, value, index, buf, length, timeoutMillis);
    }

    /**
     * buff must be non-null because its length supplies the byte count for Glasses.bulkOut.
     * timeout is not forwarded.
     */
    public int sendStream(byte[] buff, int timeout) {
        return nativeSendStream(buff, timeout);
    }

    public byte[] getStream(int req_responsbufsize, int timeout) {
        return nativeGetStream(req_responsbufsize, timeout);
    }

    // ****** Native Methods ****** // (served by the stand-in device com.selvovel.glass3.standin.Glasses)

    private static final byte[] nativeReceiverControllerResult(int i, int index, int wValue, int length,
                                                              int controlTransfer, int timeoutMillis) { return Glasses.controlIn(); }

    private static final int nativeControlTransfer(int requestType, int request, int value, int index,
                                                          byte[] buf, int length, int timeout) { return length; }

    private static final int nativeFaceDtrInit(int vid, int pid, int fd, int busnum, int devnum, String usbfs) { return Glasses.hidInit(vid, pid); }

    private static final int nativeSendStream(byte[] buff, int timeout) { return Glasses.bulkOut(buff, buff.length); }

    private static final byte[] nativeGetStream(int req_responsbufsize, int timeout) { return Glasses.bulkIn(req_responsbufsize, timeout); }
    private static final void nativeFaceDtrDestory() { }
}
