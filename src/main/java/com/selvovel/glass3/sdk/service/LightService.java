/*
 * Reports ambient light readings from the shared HID instance to remote clients over AIDL, and
 * forwards requests to read the light attributes and to switch the light on or off. onCreate
 * subscribes hidListener to the HID instance, creates the callback list and starts a
 * DeviceMonitor. That monitor requests permission when a device attaches, and adds or removes
 * hidListener when the device with the platform vendor and product ids connects or disconnects.
 * Each HID callback reaches notifyLightChanged, which sends the lux value to every registered
 * client. listeners is accessed only under listenersLock, and a null value means the service has
 * been destroyed.
 */
package com.selvovel.glass3.sdk.service;

import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.selvovel.glass3.movidius.sdk.R;
import com.selvovel.glass3.sdk.BaseService;
import com.selvovel.glass3.sdk.hid.HID;
import com.selvovel.glass3.sdk.hid.HIDEventListener;
import com.selvovel.glass3.sdk.hid.HIDInfo;
import com.selvovel.glass3.sdk.hid.ILightEventListener;
import com.selvovel.glass3.sdk.hid.ILightServiceAIDL;
import com.selvovel.glass3.sdk.hid.LightAttribute;
import com.selvovel.glass3.sdk.usb.DeviceMonitor;
import com.selvovel.glass3.sdk.usb.UsbDeviceFilterParser;
import com.selvovel.glass3.sdk.util.LogUtil;

/**
 * 用于获取环境光亮度
 */
public class LightService extends BaseService {
    private static final String TAG = "LightService";
    /**
     * Held for every read or write of listeners, so a broadcast never overlaps registration or the
     * kill in onDestroy.
     */
    private final Object listenersLock = new Object();
    /**
     * Serialises adding and removing hidListener on the shared HID instance across the lifecycle
     * and USB callbacks.
     */
    private final Object hidLock = new Object();
    private DeviceMonitor usbHelper;
    private HID hid;
    /**
     * Kept as a field so the same reference can be removed later on disconnect or destroy.
     */
    private HIDEventListener hidListener = new HIDEventListener() {
        @Override
        public void onHidInfoCallback(HIDInfo info) {
            try {
                notifyLightChanged(info);
            } catch (RemoteException e) {
                // Per-client failures are caught inside notifyLightChanged, so this only logs,
                // with an empty message, what escapes the broadcast.
                LogUtil.e(TAG, "", e);
            }
        }
    };

    //接收AIDL
    private ILightServiceAIDL.Stub binder = new ILightServiceAIDL.Stub() {
        @Override
        public boolean registerLightLister(ILightEventListener listener) throws RemoteException {
            // Null listeners are refused before locking and reported as false.
            if (listener == null) {
                LogUtil.e(TAG, "register light Listener is null");
                return false;
            }
            synchronized (listenersLock) {
                // After onDestroy the list is null, so late registrations return false rather than
                // throwing.
                if (listeners == null) {
                    LogUtil.e(TAG, "light event Listener is null");
                    return false;
                } else {
                    // Entries are keyed by the client's binder, so a repeated registration keeps a
                    // single entry.
                    listeners.register(listener);
                    return true;
                }
            }
        }

        @Override
        public boolean unregisterLightListener(ILightEventListener listener) throws RemoteException {
            if (listener == null) {
                LogUtil.e(TAG, "unregister light Listener is null");
                return false;
            }
            synchronized (listenersLock) {
                if (listeners == null) {
                    LogUtil.e(TAG, "light event Listener is null");
                    return false;
                } else {
                    // false here means the binder was not in the list, either never added or
                    // already removed.
                    if (!listeners.unregister(listener)) {
                        LogUtil.e(TAG, "unregister light Listener is not contains");
                        return false;
                    }
                    return true;
                }
            }
        }

        @Override
        public LightAttribute getLightAttribute() throws RemoteException {
            // These two calls go straight to the HID instance and need no lock or listener state.
            return hid.getLightAttribute();
        }

        @Override
        public int setLightSwitch(boolean switch_) throws RemoteException {
            return hid.setLightSwitch(switch_);
        }
    };
    private RemoteCallbackList<ILightEventListener> listeners;
    private final DeviceMonitor.DeviceListener2 usbListener = new DeviceMonitor.DeviceListener2() {
        @Override
        public void onAttach(UsbDevice device) {
            LogUtil.d(TAG, "LightService#onAttach:");
            if (usbHelper != null && device != null) {
                //申请设备权限
                usbHelper.requestPermission(device);
            }
        }

        @Override
        public void onDettach(UsbDevice device) {
            LogUtil.d(TAG, "LightService#onDettach:");
        }

        @Override
        public void onConnect(UsbDevice device, DeviceMonitor.DeviceInfo info, boolean hasPermission) {
            LogUtil.d(TAG, "LightService#onConnect:");
            // Only the device matching both platform ids changes the HID subscription; other
            // filtered devices are only logged.
            if (device.getVendorId() == SelvoVelPlatformService.LLV_VID && device.getProductId() == SelvoVelPlatformService.LLV_PID) {
                synchronized (hidLock) {
                    hid.addHIDInfoListener(hidListener);
                }
            }
        }

        @Override
        public void onDisconnect(UsbDevice device, DeviceMonitor.DeviceInfo info) {
            LogUtil.d(TAG, "LightService#onDisconnect:");
            if (device.getVendorId() == SelvoVelPlatformService.LLV_VID && device.getProductId() == SelvoVelPlatformService.LLV_PID) {
                synchronized (hidLock) {
                    hid.removeHIDInfoListener(hidListener);
                }
            }
        }

        @Override
        public void onCancel(UsbDevice device) {
            LogUtil.d(TAG, "LightService#onCancel:");
        }
    };

    /**
     * Called from the HID callback thread; the lock keeps onDestroy from killing the list during
     * the loop.
     */
    private void notifyLightChanged(HIDInfo info) throws RemoteException {
        synchronized (listenersLock) {
            if (listeners == null) {
                LogUtil.e(TAG, "sensor service is destroyed.");
                return;
            }
            // beginBroadcast returns the size of a snapshot of the registrations, and
            // finishBroadcast must be called before another broadcast begins.
            int N = listeners.beginBroadcast();
            for (int i = 0; i < N; i++) {
                try {
                    final ILightEventListener listener = listeners.getBroadcastItem(i);
                    listener.onLightChanged(info.lux);
                } catch (Exception e) {
                    // One failing client, e.g. a dead process, is logged and the remaining clients
                    // still receive the reading.
                    LogUtil.e(TAG, "failed to call ILightEventListener#onLightChanged");
                }
            }
            listeners.finishBroadcast();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        hid = HID.getInstance();
        synchronized (hidLock) {
            // The subscription is made right away, before any onConnect event.
            hid.addHIDInfoListener(hidListener);
        }
        // A HID callback arriving before this assignment sees null and returns early.
        listeners = new RemoteCallbackList<>();
        if (usbHelper == null) {
            // One monitor per service instance; it matches devices against the device_filter XML
            // resource, which is set before register.
            usbHelper = new DeviceMonitor(getApplicationContext(), usbListener);
            //注册设备
            usbHelper.setDeviceFilter(UsbDeviceFilterParser.getDeviceFilters(this, R.xml.device_filter));
            //注册广播
            usbHelper.register();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        synchronized (hidLock) {
            // Stops HID callbacks first, then kills and nulls the list so later calls see a
            // destroyed service, then unregisters and destroys the USB monitor.
            hid.removeHIDInfoListener(hidListener);
        }
        synchronized (listenersLock) {
            if (listeners != null) {
                // kill drops every registered client; the null assignment afterwards is the flag
                // the other methods check.
                listeners.kill();
            }
            listeners = null;
        }

        if (usbHelper != null) {
            usbHelper.unregister();
            usbHelper.destroy();
            usbHelper = null;
        }
    }
}
