/*
 * Keeps one process-wide Boot that holds a copy of a USB device session and runs a boot download
 * against it. bootInit must return 0 before bootDownload does any work; until then bootDownload
 * returns -201. bootInit replaces an earlier session and bootDestory closes and drops it. The
 * native* methods forward part of their arguments to Glasses.
 */
package com.selvovel.glass3.sdk.boot;

import com.selvovel.glass3.sdk.usb.DeviceMonitor;
import com.selvovel.glass3.sdk.util.LogUtil;
import com.selvovel.glass3.sdk.util.UsbUtils;
import com.selvovel.glass3.standin.Glasses;

public class Boot {

    /**
     * Guard for the static block, which sets it once per class load.
     */
    private static boolean librariesLoaded = false;
    private static Boot instance;

    static {
        if (!librariesLoaded) {
            // System.loadLibrary("usb100"): no native library here, the stand-in device (standin/Glasses) answers
            // System.loadLibrary("common"): no native library here, the stand-in device (standin/Glasses) answers
            // System.loadLibrary("boot"): no native library here, the stand-in device (standin/Glasses) answers

            librariesLoaded = true;
        }
        // Created eagerly when the class loads, so getInstance never returns null.
        instance = new Boot();
    }

    /**
     * Only vid and pid reach Glasses.bootInit; busnum, devaddr, fd and name are ignored.
     */
    private final static int nativeBootInit(int vid, int pid, int busnum, int devaddr, int fd, String name) { return Glasses.bootInit(vid, pid); }

    private final static void nativeBootDestory() { }

    private final static int nativeBootDownload(String write, String query, BootCallback cb) { return Glasses.bootDownload(write, query, cb); }

    private DeviceMonitor.DeviceInfo usbSession;

    private Boot() {
    }

    public static synchronized Boot getInstance() {
        return instance;
    }

    public int bootInit(DeviceMonitor.DeviceInfo session) {
        int ret = -1;
        if (usbSession != null) {
            // An earlier session is torn down first so only one is ever held.
            bootDestory();
        }
        try {
            // Boot keeps and later closes the result of copy(), not the caller's object; a null
            // session throws here and leaves ret at -1.
            usbSession = session.copy();
            ret = nativeBootInit(usbSession.getVendorId(), usbSession.getProductId(), usbSession.getBusNum(), usbSession.getDevNum(), usbSession.getFileDescriptor(), UsbUtils.getSerialNumber(usbSession));
        } catch (Exception e) {
            LogUtil.w("Boot", e);
        }
        // Any non-zero result, including -1 after an exception, drops the session so bootDownload
        // reports it as not initialised.
        if (ret != 0) {
            LogUtil.e("Boot", "open failed:result=" + ret);
            if (usbSession != null) {
                usbSession.close();
                usbSession = null;
            }
        }
        return ret;
    }

    public void bootDestory() {
        nativeBootDestory();
        if (usbSession != null) {
            usbSession.close();
            usbSession = null;
        }
    }

    public int bootDownload(String write, String query, BootCallback cb) {
        int ret;
        if (usbSession == null) {
            // not initialised
            ret = -201;
            LogUtil.e("Boot", "boot error not init");
        } else {
            ret = nativeBootDownload(write, query, cb);
        }
        return ret;
    }
}
