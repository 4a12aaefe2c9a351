/*
 * Wraps the platform service's remote interface so callers can query and control the glasses and
 * hear their boot and USB events. Each query first checks that the remote object exists and that
 * its binder is alive. A dead binder or a thrown exception becomes a default result instead of
 * reaching the caller. Each DeviceListener is paired with one remote callback stub kept in
 * listenerStubs; the stub posts every call to the handler, so listener methods run on that
 * handler's thread. release unregisters every stored stub and empties the map.
 */
package com.selvovel.glass3.framework;

import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.selvovel.glass3.sdk.IDeviceListener;
import com.selvovel.glass3.sdk.IPlatformServiceAIDL;
import com.selvovel.glass3.sdk.hid.ProductInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class DeviceManager {
    /**
     * Status codes as returned by getConnectStatus. The SDK class treats only
     * CONNECT_STATUS_GLXSS_CONNECTED (6) as the glasses being connected, so a status of 4 after an
     * attach still counts as not connected.
     */
    public static final int CONNECT_STATUS_NONE = 0x00;
    public static final int CONNECT_STATUS_BOOT_START = 0x01;
    public static final int CONNECT_STATUS_BOOT_SUCCESS = 0x02;
    public static final int CONNECT_STATUS_BOOT_FAIL = 0x03;
    public static final int CONNECT_STATUS_GLXSS_ATTACH = 0x04;
    public static final int CONNECT_STATUS_GLXSS_DETACH = 0x05;
    public static final int CONNECT_STATUS_GLXSS_CONNECTED = 0x06;
    public static final int CONNECT_STATUS_GLXSS_DISCONNECTED = 0x07;
    public static final int CONNECT_STATUS_GLXSS_CANCEL = 0x08;
    public static final int CONNECT_STATUS_GLXSS_NO_DEVICE = 0x09;
    public static final int ERROR_CODE_USB_NOT_PERMISSION = -1;
    public static final int ERROR_CODE_USB_CONNECTION_NULL = -2;
    /**
     * One stub per listener. Keeping the same stub object lets unregister and release hand the
     * remote side the exact binder that was registered for that listener.
     */
    private ConcurrentMap<DeviceListener, IDeviceListener.Stub> listenerStubs = new ConcurrentHashMap<>();
    private IPlatformServiceAIDL platformService;
    private Handler handler = new Handler(Looper.getMainLooper());

    public DeviceManager(IPlatformServiceAIDL platformService) {
        this.platformService = platformService;
    }

    /**
     * The main-looper handler from the field initializer is replaced, so listener callbacks run on
     * this handler's thread instead.
     */
    public DeviceManager(IPlatformServiceAIDL platformService, Handler handler) {
        this.platformService = platformService;
        this.handler = handler;
    }

    /**
     * Returns CONNECT_STATUS_NONE when the service is missing, dead or throws, never an
     * exception.
     */
    public int getConnectStatus() {
        if (platformService == null || !platformService.asBinder().isBinderAlive()) {
            return CONNECT_STATUS_NONE;
        }
        try {
            return platformService.getConnectStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CONNECT_STATUS_NONE;
    }

    public boolean setIndicatorLight(boolean isOn) {
        if (platformService != null && platformService.asBinder().isBinderAlive()) {
            try {
                // The remote call takes an int, so true is sent as 1 and false as 0. A false
                // result also stands for a missing or dead service or a thrown exception.
                return platformService.setIndicatorLight(isOn ? 1 : 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public int getMoviLastState() {
        if (platformService == null || !platformService.asBinder().isBinderAlive()) {
            return 0;
        }
        // Only RemoteException is caught here, so any other exception from this call reaches the
        // caller; 0 stands for a missing, dead or failing service.
        try {
            return platformService.getMoviLastState();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public boolean setSystemReset() {
        if (platformService != null && platformService.asBinder().isBinderAlive()) {
            try {
                return platformService.setSystemReset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void setDebug(boolean isDebug) {
        if (platformService != null && platformService.asBinder().isBinderAlive()) {
            try {
                platformService.setDebug(isDebug);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setLogSaveLocal(boolean isLogSaveLocal) {
        if (platformService != null && platformService.asBinder().isBinderAlive()) {
            try {
                platformService.setLogSaveLocal(isLogSaveLocal);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null when the service is absent or dead, or when the call throws, so callers must check the
     * result.
     */
    public ProductInfo getProductInfo() {
        if (platformService != null && platformService.asBinder().isBinderAlive()) {
            try {
                return platformService.getProductInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void requestPermission() {
        if (platformService != null && platformService.asBinder().isBinderAlive()) {
            try {
                platformService.requestPermission();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An already known listener reuses its stored stub rather than getting a second one. If the
     * binder is dead, the stub is stored but not registered remotely, so calling again with the
     * same listener once the service is alive registers that same stub. A null service returns
     * before anything is stored. A null listener makes ConcurrentHashMap.containsKey throw, and
     * the catch below swallows that.
     */
    public synchronized void registerDeviceListener(final DeviceListener listener) {
        if (platformService == null) {
            return;
        }
        try {
            IDeviceListener.Stub deviceListenerStub;
            if (!listenerStubs.containsKey(listener)) {
                deviceListenerStub = new IDeviceListener.Stub() {

                    @Override
                    public void onBootStart() throws RemoteException {
                        // Binder calls arrive on a binder thread; posting moves the listener call
                        // to the handler's thread and returns at once, so listener work does not
                        // run inside the remote call.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onBootStart();
                                }
                            }
                        });
                    }

                    @Override
                    public void onBootSuccess() throws RemoteException {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onBootSuccess();
                                }
                            }
                        });
                    }

                    @Override
                    public void onBootFail() throws RemoteException {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onBootFail();
                                }
                            }
                        });
                    }

                    // device and code are captured as finals so the posted runnable still has this
                    // call's values after the method returns.
                    @Override
                    public void onAttach(final UsbDevice device) throws RemoteException {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onAttach(device);
                                }
                            }
                        });
                    }

                    @Override
                    public void onDettach(final UsbDevice device) throws RemoteException {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onDettach(device);
                                }
                            }
                        });
                    }

                    @Override
                    public void onConnect(final UsbDevice device) throws RemoteException {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onConnect(device);
                                }
                            }
                        });
                    }

                    @Override
                    public void onDisconnect(final UsbDevice device) throws RemoteException {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onDisconnect(device);
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel(final UsbDevice device) throws RemoteException {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onCancel(device);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(final UsbDevice device, final int code) throws RemoteException {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onFail(device, code);
                                }
                            }
                        });
                    }
                };
                // The stub is stored before the remote registration, so it is kept even when the
                // binder is dead or registration throws, and unregister or release can still find
                // it.
                listenerStubs.put(listener, deviceListenerStub);
            } else {
                deviceListenerStub = listenerStubs.get(listener);
            }
            // With a dead binder, registration is skipped without any retry here.
            if (platformService.asBinder().isBinderAlive()) {
                platformService.registerDeviceListener(deviceListenerStub);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stub leaves the map whether or not the remote side is reachable, so the listener is
     * forgotten locally even if the remote unregister is skipped or fails. Unknown listeners are
     * ignored.
     */
    public synchronized void unregisterDeviceListener(DeviceListener listener) {
        if (platformService == null) {
            return;
        }
        if (listenerStubs.containsKey(listener)) {
            try {
                IDeviceListener.Stub stub = listenerStubs.remove(listener);
                if (platformService != null && platformService.asBinder().isBinderAlive()) {
                    platformService.unregisterDeviceListener(stub);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each stub is unregistered in its own try, so one failure does not stop the rest. The map is
     * cleared even when the binder is dead, so listeners must be registered again to get events.
     */
    public void release() {
        if (listenerStubs != null) {
            for (Map.Entry<DeviceListener, IDeviceListener.Stub> entry : listenerStubs.entrySet()) {
                IDeviceListener.Stub value = entry.getValue();
                try {
                    if (platformService != null && platformService.asBinder().isBinderAlive()) {
                        platformService.unregisterDeviceListener(value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            listenerStubs.clear();
        }
    }
}
