/*
 * Relays key events from the shared HID instance to remote clients bound over AIDL. onCreate
 * subscribes hidListener to the HID instance, creates the callback list and starts a
 * DeviceMonitor. That monitor requests permission when a device attaches, and adds or removes
 * hidListener when a device with the platform vendor and product ids connects or disconnects. Each
 * HID callback reaches notifyKeyChanged, which passes the key status and code to every registered
 * client. The listeners field is shared by binder threads, HID callbacks and onDestroy, so it is
 * only touched under listenersLock, and a null value marks a destroyed service.
 */
package com.selvovel.glass3.sdk.service;

import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.selvovel.glass3.movidius.sdk.R;
import com.selvovel.glass3.sdk.BaseService;
import com.selvovel.glass3.sdk.hid.HID;
import com.selvovel.glass3.sdk.hid.HIDEventListener;
import com.selvovel.glass3.sdk.hid.HIDInfo;
import com.selvovel.glass3.sdk.hid.IKeyEventListener;
import com.selvovel.glass3.sdk.hid.IKeyEventServiceAIDL;
import com.selvovel.glass3.sdk.usb.DeviceMonitor;
import com.selvovel.glass3.sdk.usb.UsbDeviceFilterParser;
import com.selvovel.glass3.sdk.util.LogUtil;

/**
 * 用于获取按键事件
 */
public class KeyEventService extends BaseService {
    private static final String TAG = "KeyEventService";
    /**
     * Guards the listeners field; register, unregister, broadcast and teardown all hold it so none
     * sees a half-killed list.
     */
    private final Object listenersLock = new Object();
    /**
     * Serialises adding and removing hidListener on the shared HID instance across onCreate,
     * onDestroy and the USB connect and disconnect callbacks.
     */
    private final Object hidLock = new Object();
    private DeviceMonitor usbHelper;
    private HID hid;
    /**
     * One listener object is kept so that the same reference can be added on create or connect and
     * later removed on disconnect or destroy.
     */
    private HIDEventListener hidListener = new HIDEventListener() {
        @Override
        public void onHidInfoCallback(HIDInfo info) {
            try {
                notifyKeyChanged(info);
            } catch (RemoteException e) {
                // notifyKeyChanged catches failures of each client itself, so this only logs what
                // escapes the broadcast and never rethrows to the HID layer.
                LogUtil.e(TAG, "", e);
            }
        }
    };

    //接收AIDL
    private IKeyEventServiceAIDL.Stub binder = new IKeyEventServiceAIDL.Stub() {
        @Override
        public boolean registerKeyEventLister(IKeyEventListener listener) throws RemoteException {
            // A null listener is rejected before taking the lock and reported to the caller as
            // false.
            if (listener == null) {
                LogUtil.e(TAG, "register key Listener is null");
                return false;
            }
            synchronized (listenersLock) {
                // listeners is null only after onDestroy, so a registration arriving after
                // teardown returns false instead of throwing.
                if (listeners == null) {
                    LogUtil.e(TAG, "key event Listener is null");
                    return false;
                } else {
                    // RemoteCallbackList keys entries by the listener's binder, so registering the
                    // same client again does not create a second entry.
                    listeners.register(listener);
                    return true;
                }
            }
        }

        @Override
        public boolean unregisterKeyEventListener(IKeyEventListener listener) throws RemoteException {
            if (listener == null) {
                LogUtil.e(TAG, "unregister key Listener is null");
                return false;
            }
            synchronized (listenersLock) {
                if (listeners == null) {
                    LogUtil.e(TAG, "key event Listener is null");
                    return false;
                } else {
                    // unregister returns false for a binder that was never registered or was
                    // already removed, and that case is passed back as false.
                    if (!listeners.unregister(listener)) {
                        LogUtil.e(TAG, "unregister key event is not contains");
                        return false;
                    }
                    return true;
                }
            }
        }
    };

    private RemoteCallbackList<IKeyEventListener> listeners;
    private final DeviceMonitor.DeviceListener2 usbListener = new DeviceMonitor.DeviceListener2() {
        @Override
        public void onAttach(UsbDevice device) {
            LogUtil.i(TAG, "KeyEventService#onAttach:");
            if (usbHelper != null && device != null) {
                //申请设备权限
                usbHelper.requestPermission(device);
            }
        }

        @Override
        public void onDettach(UsbDevice device) {
            LogUtil.i(TAG, "KeyEventService#onDettach:");
        }

        @Override
        public void onConnect(UsbDevice device, DeviceMonitor.DeviceInfo info, boolean hasPermission) {
            LogUtil.i(TAG, "KeyEventService#onConnect:");
            // Only the device matching both platform ids drives the HID subscription; other
            // devices that pass the filter are only logged.
            if (device.getVendorId() == SelvoVelPlatformService.LLV_VID && device.getProductId() == SelvoVelPlatformService.LLV_PID) {
                synchronized (hidLock) {
                    hid.addHIDInfoListener(hidListener);
                }
            }
        }

        @Override
        public void onDisconnect(UsbDevice device, DeviceMonitor.DeviceInfo info) {
            LogUtil.i(TAG, "KeyEventService#onDisconnect:");
            if (device.getVendorId() == SelvoVelPlatformService.LLV_VID && device.getProductId() == SelvoVelPlatformService.LLV_PID) {
                synchronized (hidLock) {
                    hid.removeHIDInfoListener(hidListener);
                }
            }
        }

        @Override
        public void onCancel(UsbDevice device) {
            LogUtil.i(TAG, "KeyEventService#onCancel:");
        }
    };

    /**
     * Runs on the thread that delivers HID callbacks; holding listenersLock keeps onDestroy from
     * killing the list in the middle of a broadcast.
     */
    private void notifyKeyChanged(HIDInfo info) throws RemoteException {
        synchronized (listenersLock) {
            if (listeners == null) {
                LogUtil.e(TAG, "sensor service is destroyed.");
                return;
            }
            // beginBroadcast returns the count of a snapshot of current registrations, and
            // finishBroadcast must run before the next beginBroadcast; the lock keeps broadcasts
            // from overlapping.
            int N = listeners.beginBroadcast();
            for (int i = 0; i < N; i++) {
                try {
                    final IKeyEventListener listener = listeners.getBroadcastItem(i);
                    listener.onKeyChanged(info.keyStatus, info.keyCode);
                } catch (Exception e) {
                    LogUtil.e(TAG, "failed to call IKeyEventListener#onKeyChanged");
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
            // Subscribes at once instead of waiting for an onConnect event.
            hid.addHIDInfoListener(hidListener);
        }
        // Created after the HID subscription; a callback that arrives in between finds listeners
        // null and returns early in notifyKeyChanged.
        listeners = new RemoteCallbackList<>();
        if (usbHelper == null) {
            // The null check keeps one DeviceMonitor per service instance; its filter comes from
            // the device_filter XML resource and is set before register.
            usbHelper = new DeviceMonitor(getApplicationContext(), usbListener);
            //注册设备
            usbHelper.setDeviceFilter(UsbDeviceFilterParser.getDeviceFilters(this, R.xml.device_filter));
            //注册广播
            usbHelper.register();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        // Teardown order: stop HID callbacks first, then kill and null the list so late binder
        // calls and broadcasts see a destroyed service, then release the USB monitor.
        synchronized (hidLock) {
            hid.removeHIDInfoListener(hidListener);
        }
        synchronized (listenersLock) {
            if (listeners != null) {
                // kill drops every registered client; setting the field to null afterwards is what
                // the other methods test for.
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
