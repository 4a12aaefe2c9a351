// Stand-in for the smart glasses themselves and their native libraries (libhid, libusb100/common/boot,
// libfacedtr-libusb, the LCD and UVC camera libraries): one plain device a run plugs into the stand-in USB bus
// (DeviceMonitor). Its HID sends a report every 20 ms built from the fields below (keys, light, motion,
// temperature, focus flag); its display keeps brightness and on/off and counts the frames sent to it; its boot
// mode takes any firmware and comes back as the glasses unless it was pulled meanwhile; its data endpoint answers
// each bulk transfer with the bytes it was sent, and fails while nothing is plugged in.
package com.selvovel.glass3.standin;

import android.hardware.usb.UsbDevice;

import com.selvovel.glass3.sdk.boot.BootCallback;
import com.selvovel.glass3.sdk.hid.HIDEventListener;
import com.selvovel.glass3.sdk.hid.HIDInfo;
import com.selvovel.glass3.sdk.hid.ProductInfo;
import com.selvovel.glass3.sdk.usb.DeviceMonitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class Glasses {
    public static final int VID = 0x2E09, PID = 0x0030, BOOT_VID = 0x03E7, BOOT_PID = 0x2150;
    public static final String SERIAL = "G25-0000-0001";
    public static final ProductInfo PRODUCT_INFO = new ProductInfo("A001", SERIAL, "G25_MainFW_1.9.1");

    /** what the HID reports now */
    public static volatile int keyStatus, keyCode, lux = 120, cafFlag, compass = 10, acc = 20, gyro = 30;
    public static volatile float temperature = 36.7f;
    /** the last value each HID/LCD control was set to (light, compass, accelerator, gyro, fsr, indicator, reset, roll, mode, custom) */
    public static final Map<String, Integer> controls = new ConcurrentHashMap<>();
    /** the display */
    public static volatile boolean lcdOpen;
    public static volatile int luminance = 60;
    public static final AtomicInteger lcdFrames = new AtomicInteger();
    /** HID reports sent so far */
    public static final AtomicInteger hidReports = new AtomicInteger();
    /** reports still to be sent with the button held down, before it reads keyStatus again */
    public static final AtomicInteger keyDownReports = new AtomicInteger();
    public static volatile byte[] lastLcdFrame;

    private static volatile UsbDevice glasses, bootDevice;
    private static volatile Thread reporter;
    private static final LinkedBlockingQueue<byte[]> bulkIn = new LinkedBlockingQueue<>();

    private Glasses() {
    }

    /** plugs the glasses in */
    public static synchronized UsbDevice attach() {
        if (glasses == null) glasses = DeviceMonitor.attach(VID, PID, SERIAL);
        return glasses;
    }

    /** plugs the glasses in still in boot mode (no firmware yet) */
    public static synchronized UsbDevice attachBootDevice() {
        if (bootDevice == null) bootDevice = DeviceMonitor.attach(BOOT_VID, BOOT_PID, "boot");
        return bootDevice;
    }

    /** pulls whatever is plugged in */
    public static synchronized void detach() {
        hidStopReport();
        if (glasses != null) DeviceMonitor.detach(glasses);
        if (bootDevice != null) DeviceMonitor.detach(bootDevice);
        glasses = bootDevice = null;
        lcdOpen = false;
    }

    private static boolean present(int vid, int pid) {
        for (UsbDevice d : DeviceMonitor.attachedDevices()) {
            if (d.getVendorId() == vid && d.getProductId() == pid) return true;
        }
        return false;
    }

    // ---- HID ----
    public static int hidInit(int vid, int pid) {
        return present(vid, pid) ? 0 : -1;
    }

    public static synchronized int hidStartReport(final HIDEventListener listener) {
        hidStopReport();
        Thread t = new Thread("glasses-hid") {
            @Override
            public void run() {
                while (reporter == this) {
                    int status = keyDownReports.getAndUpdate(n -> Math.max(0, n - 1)) > 0 ? 1 : keyStatus;
                    listener.onHidInfoCallback(new HIDInfo(status, keyCode, lux, compass, compass, compass, acc, acc, acc,
                            gyro, gyro, gyro, 0, cafFlag, temperature));
                    hidReports.incrementAndGet();
                    try {
                        sleep(20);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        reporter = t;
        t.setDaemon(true);
        t.start();
        return 0;
    }

    public static synchronized int hidStopReport() {
        Thread t = reporter;
        reporter = null;
        if (t != null && t != Thread.currentThread()) {
            t.interrupt();
            try {
                t.join(500);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
        return 0;
    }

    /** a control command to the HID or display; every one succeeds */
    public static int control(String name, int value) {
        controls.put(name, value);
        return 0;
    }

    // ---- display ----
    public static int lcdInit(int vid, int pid) {
        if (!present(vid, pid)) return -1;
        lcdOpen = true;
        return 0;
    }

    public static void lcdFrame(int width, int height, byte[] frame) {
        lastLcdFrame = frame;
        lcdFrames.incrementAndGet();
    }

    // ---- boot mode ----
    public static int bootInit(int vid, int pid) {
        return present(vid, pid) ? 0 : -1;
    }

    /** takes the firmware, then the device re-enumerates as the glasses */
    public static int bootDownload(String image, String key, final BootCallback cb) {
        new Thread(() -> {
            try {
                Thread.sleep(200); // the download takes a while
            } catch (InterruptedException e) {
                return;
            }
            if (image == null || !new java.io.File(image).exists()) {
                cb.onFail(-202, "no firmware " + image);
                return;
            }
            if (!present(BOOT_VID, BOOT_PID)) { // pulled mid-download
                cb.onFail(-4, "no boot device");
                return;
            }
            cb.onSuccess();
            synchronized (Glasses.class) {
                if (bootDevice != null) DeviceMonitor.detach(bootDevice);
                bootDevice = null;
            }
            attach();
        }, "glasses-boot").start();
        return 0;
    }

    // ---- data endpoint ----
    /** a control read: the coprocessor's one status byte, 0 for ready; null with the glasses unplugged */
    public static byte[] controlIn() {
        return present(VID, PID) ? new byte[]{0} : null;
    }

    /** the bytes sent, or -4 (no device) with the glasses unplugged */
    public static int bulkOut(byte[] data, int length) {
        if (!present(VID, PID)) return -4;
        byte[] copy = new byte[length];
        System.arraycopy(data, 0, copy, 0, Math.min(length, data.length));
        bulkIn.offer(copy);
        return length;
    }

    /** the next frame of exactly size bytes, or null on timeout or with the glasses unplugged */
    public static byte[] bulkIn(int size, int timeoutMs) {
        if (!present(VID, PID)) return null;
        try {
            byte[] data = bulkIn.poll(timeoutMs, TimeUnit.MILLISECONDS);
            if (data == null) return null;
            byte[] frame = new byte[size];
            System.arraycopy(data, 0, frame, 0, Math.min(size, data.length));
            return frame;
        } catch (InterruptedException e) {
            return null;
        }
    }
}
