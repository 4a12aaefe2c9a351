// Stand-in for the glasses SDK's USB monitor over the system UsbManager (USB host, permission dialog, usbfs): it
// watches a stand-in bus on which a run attaches and detaches devices (see standin/Glasses). The permission dialog
// answers with `grantPermission`. Callbacks run on the monitor's own worker thread, as the real monitor's do.
package com.selvovel.glass3.sdk.usb;

import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.IUsbSerialReader;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public class DeviceMonitor {

    public interface DeviceListener2 {
        void onAttach(UsbDevice device);

        void onDettach(UsbDevice device);

        void onConnect(UsbDevice device, DeviceInfo deviceInfo, boolean createNew);

        void onDisconnect(UsbDevice device, DeviceInfo deviceInfo);

        void onCancel(UsbDevice device);
    }

    /** the stand-in bus: devices plugged in now */
    private static final List<UsbDevice> bus = new CopyOnWriteArrayList<>();
    private static final Set<DeviceMonitor> registered = new CopyOnWriteArraySet<>();
    private static final Set<String> permitted = new CopyOnWriteArraySet<>();
    private static int nextDevNum = 2;
    /** the user's answer to the USB permission dialog */
    public static volatile boolean grantPermission = true;

    private final DeviceListener2 listener;
    private final Handler handler = com.serenegiant.utils.c.a("DeviceMonitor");
    private final Map<String, DeviceInfo> connected = new ConcurrentHashMap<>();
    private List<UsbDeviceFilterParser.DeviceFilter> filters = new ArrayList<>();

    public DeviceMonitor(Context context, DeviceListener2 listener) {
        this.listener = listener;
    }

    public void setDeviceFilter(List<UsbDeviceFilterParser.DeviceFilter> filters) {
        this.filters = filters;
    }

    public void register() {
        if (registered.add(this)) {
            for (final UsbDevice device : getDeviceList()) {
                handler.post(() -> listener.onAttach(device));
            }
        }
    }

    public void unregister() {
        registered.remove(this);
    }

    public void destroy() {
        unregister();
        for (DeviceInfo info : connected.values()) {
            info.close();
        }
        connected.clear();
        // callbacks already queued (an unplug) finish before destroy returns
        handler.getLooper().quitSafely();
        if (handler.getLooper().getThread() != Thread.currentThread()) {
            try {
                handler.getLooper().getThread().join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public List<UsbDevice> getDeviceList() {
        List<UsbDevice> list = new ArrayList<>();
        for (UsbDevice device : bus) {
            if (matches(device)) list.add(device);
        }
        return list;
    }

    public boolean hasPermission(UsbDevice device) {
        return device != null && permitted.contains(device.getDeviceName());
    }

    public void requestPermission(UsbDevice device) {
        requestPermission(device, false);
    }

    public void requestPermission(final UsbDevice device, boolean showDialog) {
        handler.post(() -> {
            if (!bus.contains(device)) return;
            if (hasPermission(device) || grantPermission) {
                permitted.add(device.getDeviceName());
                DeviceInfo info = connected.get(device.getDeviceName());
                boolean createNew = info == null;
                if (createNew) {
                    info = new DeviceInfo(device);
                    connected.put(device.getDeviceName(), info);
                }
                listener.onConnect(device, info, createNew);
            } else {
                listener.onCancel(device);
            }
        });
    }

    private boolean matches(UsbDevice device) {
        if (filters == null || filters.isEmpty()) return true;
        for (UsbDeviceFilterParser.DeviceFilter filter : filters) {
            if (filter.matches(device)) return true;
        }
        return false;
    }

    /** plugs a device into the stand-in bus */
    public static synchronized UsbDevice attach(int vendorId, int productId, final String serial) {
        UsbDevice device = new UsbDevice.Builder(String.format("/dev/bus/usb/%03d/%03d", 1, nextDevNum++), vendorId,
                productId, 0xEF, 2, 1, "stand-in", "glasses", "1.0", new UsbConfiguration[0], serial, false, false, false,
                false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return serial;
                    }
                });
        bus.add(device);
        for (final DeviceMonitor monitor : registered) {
            if (monitor.matches(device)) monitor.handler.post(() -> monitor.listener.onAttach(device));
        }
        return device;
    }

    /** unplugs a device from the stand-in bus */
    public static synchronized void detach(final UsbDevice device) {
        if (!bus.remove(device)) return;
        permitted.remove(device.getDeviceName());
        for (final DeviceMonitor monitor : registered) {
            if (!monitor.matches(device)) continue;
            monitor.handler.post(() -> {
                DeviceInfo info = monitor.connected.remove(device.getDeviceName());
                if (info != null) {
                    monitor.listener.onDisconnect(device, info);
                    info.close();
                }
                monitor.listener.onDettach(device);
            });
        }
    }

    public static List<UsbDevice> attachedDevices() {
        return new ArrayList<>(bus);
    }

    /**
     * An opened device: ids, usbfs numbers and the connection.
     */
    public static class DeviceInfo {
        private final UsbDevice device;
        private UsbDeviceConnection connection;

        DeviceInfo(UsbDevice device) {
            this.device = device;
            this.connection = new UsbDeviceConnection(device);
        }

        public UsbDevice getDevice() {
            return device;
        }

        public int getVendorId() {
            return device.getVendorId();
        }

        public int getProductId() {
            return device.getProductId();
        }

        public int getFileDescriptor() {
            // Gives 100 plus the device number (for /dev/bus/usb/001/002 that is 102), or -1 once
            // closed, rather than an open descriptor such as Android's
            // UsbDeviceConnection.getFileDescriptor returns for the opened device.
            return connection != null ? 100 + getDevNum() : -1;
        }

        public int getBusNum() {
            return Integer.parseInt(device.getDeviceName().split("/")[4]);
        }

        public int getDevNum() {
            return Integer.parseInt(device.getDeviceName().split("/")[5]);
        }

        public UsbDeviceConnection getConnection() {
            return connection;
        }

        public DeviceInfo copy() {
            return new DeviceInfo(device);
        }

        public void close() {
            // Only drops the reference: UsbDeviceConnection.close, which on Android releases the
            // opened device, is never called here.
            connection = null;
        }

        public void release() {
            close();
        }
    }
}
