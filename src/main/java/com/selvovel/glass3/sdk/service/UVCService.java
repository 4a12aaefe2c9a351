/*
 * Runs a bound Android service that keeps one CameraServer per attached USB camera in a static
 * table keyed by the UsbDevice hashCode, with every change to the table guarded by serviceLock.
 * The DeviceMonitor created in onCreate reports device events to connectListener, which adds a
 * server on connect and drops it on disconnect. Clients bind with the IUVCService action to get
 * cameraBinder, whose select finds the matching device, requests permission if needed, and blocks
 * on serviceLock until the connect or cancel path wakes it. The id select returns is then passed
 * to every other call, each of which looks the server up and forwards to it. The IUVCSlaveService
 * action yields a smaller binder that only adds and removes surfaces on a server some cameraBinder
 * client has already selected.
 */
package com.selvovel.glass3.sdk.service;

import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Surface;

import com.selvovel.glass3.movidius.sdk.R;
import com.selvovel.glass3.sdk.BaseService;
import com.selvovel.glass3.sdk.camera.CameraAeData;
import com.selvovel.glass3.sdk.camera.CameraAfData;
import com.selvovel.glass3.sdk.camera.CameraCapability;
import com.selvovel.glass3.sdk.camera.CameraExif;
import com.selvovel.glass3.sdk.camera.IUVCCameraService;
import com.selvovel.glass3.sdk.camera.IUVCService;
import com.selvovel.glass3.sdk.camera.IUVCServiceCallback;
import com.selvovel.glass3.sdk.camera.IUVCServiceOnFrameAvailable;
import com.selvovel.glass3.sdk.camera.IUVCServicePictureCallback;
import com.selvovel.glass3.sdk.camera.IUVCServiceRecordCallback;
import com.selvovel.glass3.sdk.camera.IUVCServicesAutoFocusCallback;
import com.selvovel.glass3.sdk.camera.IUVCSlaveService;
import com.selvovel.glass3.sdk.camera.Size;
import com.selvovel.glass3.sdk.usb.UsbDeviceFilterParser;
import com.selvovel.glass3.sdk.usb.DeviceMonitor;
import com.selvovel.glass3.sdk.util.LogUtil;

import java.util.Arrays;
import java.util.List;

/**
 * onBind hands out one of two binders by intent action, and both binders read the same static
 * server table through getService.
 */
public class UVCService extends BaseService {
    private static final boolean DEBUG = true;
    private static final String TAG = "UVCService";

    // camera server instances, whose key is the hashCode of the android.hardware.usb.UsbDevice
    private static final Object serviceLock = new Object();
    /**
     * The table is changed only while serviceLock is held. The same lock object is the monitor
     * select waits on, and the onConnect runnable, onCancel and releaseDeviceService call
     * notifyAll on it after they finish.
     */
    private static final SparseArray<CameraServer> cameraServers = new SparseArray<CameraServer>();

    /**
     * Built and registered in onCreate and torn down in onDestroy; select reads its device list
     * and asks it for USB permission.
     */
    private DeviceMonitor usbMonitor;
    /**
     * Only onConnect, onDisconnect and onCancel do work; onAttach and onDettach just log. Connect
     * and disconnect hand their work to postEvent instead of running it inline.
     */
    private final DeviceMonitor.DeviceListener2 connectListener = new DeviceMonitor.DeviceListener2() {
        @Override
        public void onAttach(final UsbDevice device) {
            if (DEBUG) LogUtil.i(TAG, "OnDeviceConnectListener#onAttach:");
        }

        @Override
        public void onConnect(final UsbDevice device, final DeviceMonitor.DeviceInfo deviceInfo, final boolean hasPermission) {
            if (DEBUG) LogUtil.i(TAG, "OnDeviceConnectListener#onConnect:");

            postEvent(new Runnable() {
                @Override
                public void run() {
                    // The key is the device hashCode, which is also what select computes and
                    // returns, so a client's id and this table entry always agree for the same
                    // UsbDevice object.
                    final int id = device.hashCode();
                    synchronized (serviceLock) {
                        // Creation happens under serviceLock, so a select that released the lock
                        // inside wait() cannot read the table while it is half updated.
                        CameraServer service = cameraServers.get(id);
                        if (service == null) {
                            // The server gets this service, the DeviceInfo from the monitor and
                            // the device's vendor and product ids.
                            service = CameraServer.create(UVCService.this, deviceInfo, device.getVendorId(), device.getProductId());
                            cameraServers.append(id, service);
                        }
                        else {
                            // An existing entry is kept unchanged and no second server is made for
                            // the same key.
                            LogUtil.w(TAG, "service already exist before connection");
                        }
                        // This wakes a select blocked in wait() whether or not a server was added;
                        // select then looks the key up again rather than trusting the wakeup.
                        serviceLock.notifyAll();
                    }
                }
            }, 0);
        }

        @Override
        public void onDisconnect(final UsbDevice device, final DeviceMonitor.DeviceInfo deviceInfo) {
            if (DEBUG) LogUtil.i(TAG, "OnDeviceConnectListener#onDisconnect:");
            // The actual release runs inside the posted runnable, under serviceLock, in
            // releaseDeviceService.
            postEvent(new Runnable() {
                @Override
                public void run() {
                    // Release the corresponding service instance in UVC SDK if the device is got removed
                    releaseDeviceService(device);
                }
            }, 0);
        }

        @Override
        public void onDettach(final UsbDevice device) {
            if (DEBUG) LogUtil.i(TAG, "OnDeviceConnectListener#onDettach:");
        }

        @Override
        public void onCancel(final UsbDevice device) {
            if (DEBUG) LogUtil.i(TAG, "OnDeviceConnectListener#onCancel:");
            // No server is added here, so a select woken by this call finds nothing on its second
            // lookup and returns 0.
            synchronized (serviceLock) {
                serviceLock.notifyAll();
            }
        }
    };

    /**
     * One binder instance serves every client, so mCurrentDevice, mCallback and mRecordCallback
     * describe whichever client selected most recently, not each caller separately.
     */
    private final IUVCService.Stub cameraBinder = new IUVCService.Stub() {
        // Holds the callbacks of clients that passed the package-name check in select; its count
        // decides whether a new select is turned away.
        private RemoteCallbackList<IUVCServiceCallback> mRunningAppPackageNames = new RemoteCallbackList<>();

        private UsbDevice mCurrentDevice;
        // Callback of the client whose select last succeeded; release and disconnect clear it and
        // remove it from mRunningAppPackageNames.
        private IUVCServiceCallback mCallback;
        // Set by setRecordStatusCallback; release unregisters it from the server it releases.
        private IUVCServiceRecordCallback mRecordCallback;

        @Override
        public int select(IUVCServiceCallback cb) throws RemoteException {
            // Every failure path returns 0. Note that getService treats id 0 as "first server", so
            // callers must check for 0 themselves.
            UsbDevice selectedDevice = null;
            final List<UsbDevice> devices = usbMonitor.getDeviceList();
            if (devices != null && devices.size() > 0) {
                for (UsbDevice device : devices) {
                    // There is no break, so when several attached devices match the vendor and
                    // product ids, the last one in the list is selected.
                    if (device.getVendorId() == SelvoVelPlatformService.LLV_VID && device.getProductId() == SelvoVelPlatformService.LLV_PID) {
                        selectedDevice = device;
                    }
                }
            }

            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#select:device=" + (selectedDevice != null ? selectedDevice.getDeviceName() : null));
            if (selectedDevice == null) {
                return 0;
            }

            // Release the device if the binder of the previous client has died
            if (mCallback != null && !mCallback.asBinder().isBinderAlive()) {
                // Removing the entry forces the code below into the permission path, so a fresh
                // server is built for the new client instead of reusing the dead client's server.
                int id = selectedDevice.hashCode();
                release(id);
            }

            // Check if the application requesting UVCService is already running
            if (!TextUtils.isEmpty(cb.getPackageName())) {
                // cb is registered before counting, so n includes the caller. n > 1 means some
                // other callback is already registered.
                mRunningAppPackageNames.register(cb);
                int n = mRunningAppPackageNames.getRegisteredCallbackCount();
                LogUtil.i(TAG, "running APP count " + n);
                // Whenever n > 1 this branch returns 0, so only one registered client can hold the
                // service. Example: app A holds it and app B calls select. n is 2, the loop
                // reaches B's own callback (same package), mCallback belongs to A, so B gets
                // onServiceIsOccupied and select returns 0. If A selects again with a new callback
                // object, the package names match mCallback, so nobody is notified, but it still
                // returns 0.
                if (n > 1) {
                    // getBroadcastItem is only valid between beginBroadcast and finishBroadcast,
                    // and every begin must be paired with a finish, which is why the break leads
                    // to finishBroadcast rather than an early return.
                    mRunningAppPackageNames.beginBroadcast();
                    for (int i = 0; i < n; i++) {
                        IUVCServiceCallback callback = mRunningAppPackageNames.getBroadcastItem(i);
                        LogUtil.i(TAG, "running app " + callback.getPackageName() + " " + cb.getPackageName());
                        if (cb.getPackageName().equals(callback.getPackageName()) && mCallback != null && !cb.getPackageName().equals(mCallback.getPackageName())) {
                            callback.onServiceIsOccupied();
                            break;
                        }
                    }
                    mRunningAppPackageNames.finishBroadcast();
                    // Unregistering the rejected caller keeps it from inflating the count seen by
                    // later selects.
                    mRunningAppPackageNames.unregister(cb);
                    return 0;
                }
            }

            // Client state is recorded before the permission wait; the no-server branch below
            // resets it and unregisters cb.
            mCurrentDevice = selectedDevice;
            mCallback = cb;
            final int id = selectedDevice.hashCode();
            CameraServer service = null;
            // The lookup, permission request and wait all run under serviceLock. wait() gives up
            // the lock, which lets the onConnect runnable take it and add the server.
            synchronized (serviceLock) {
                LogUtil.i(TAG, "Application package name is " + cb.getPackageName());
                service = cameraServers.get(id);
                if (service == null) {
                    if (DEBUG) LogUtil.i(TAG, "request permission");
                    usbMonitor.requestPermission(selectedDevice, false);
                    // コールバック内でサービスの取得やりなおし
                    if (DEBUG) LogUtil.i(TAG, "wait for getting permission");
                    try {
                        // There is no timeout. Only a notifyAll from the onConnect runnable,
                        // onCancel or releaseDeviceService ends the wait, or an interrupt, which
                        // the catch below logs before falling through to the second lookup.
                        serviceLock.wait();
                    }
                    catch (Exception e) {
                        if (DEBUG) LogUtil.e(TAG, "connect:", e);
                    }

                    if (DEBUG) LogUtil.i(TAG, "check service again");
                    // The key is read again because the wakeup may come from a cancel or a
                    // disconnect rather than a successful connect.
                    service = cameraServers.get(id);
                    if (service == null) {
                        if (DEBUG) LogUtil.e(TAG, "failed to open USB device(has no permission)");
                        mRunningAppPackageNames.unregister(cb);
                        mCallback = null;
                        mCurrentDevice = null;
                        return 0;
                    }
                }
            }

            if (service != null) {
                if (DEBUG) LogUtil.i(TAG, "success to get service:serviceId=" + id);
                // service is never null here, since the null case returned above; the server now
                // reports to this client's callback.
                service.registerCallback(cb);
            }

            // The device hashCode becomes the id the client passes to every later call.
            return id;
        }

        @Override
        public void release(int serviceId) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#release:");
            synchronized (serviceLock) {
                CameraServer service = cameraServers.get(serviceId);
                if (service != null) {
                    if (mRecordCallback != null) {
                        service.unregisterRecordCallback(mRecordCallback);
                    }
                    if (mCallback != null) {
                        service.unregisterCallback(mCallback);
                    }
                }

                cameraServers.remove(serviceId);
                if (service != null) {
                    service.release();
                }

                if (mCallback != null) {
                    mRunningAppPackageNames.unregister(mCallback);
                }
            }
            // These fields are cleared outside the lock, after the table update.
            mRecordCallback = null;
            mCallback = null;
        }

        @Override
        public boolean isSelected(int serviceId) throws RemoteException {
            // This goes through getService, so id 0 counts as selected whenever any server exists.
            return getService(serviceId) != null;
        }

        @Override
        public void releaseAll() throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#releaseAll:");
            synchronized (serviceLock) {
                // The loop walks backwards because removeAt shifts later entries down; walking
                // forwards would skip entries.
                for (int i = cameraServers.size() - 1; i >= 0; i--) {
                    final CameraServer service = cameraServers.valueAt(i);
                    cameraServers.removeAt(i);
                    if (service != null) {
                        service.release();
                    }
                }
            }
            // After kill, the list accepts no new registrations, so the register call in a later
            // select has no effect on the count.
            mRunningAppPackageNames.kill();
        }

        @Override
        public void setPreviewSize(int serviceId, int width, int height, int min_fps, int max_fps) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#setPreviewSize:");
            final CameraServer service = getService(serviceId);
            // An unknown id is only logged; the remote caller gets no error.
            if (service == null) {
                LogUtil.e(TAG, "invalid serviceId");
                return;
            }
            service.setPreviewSize(width, height, min_fps, max_fps);
        }

        @Override
        public void resize(int serviceId, int width, int height, int mode, int rotation) {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#resize:");
            final CameraServer service = getService(serviceId);
            if (service == null) {
                LogUtil.e(TAG, "invalid serviceId");
                return;
            }
            service.resize(width, height, mode, rotation);
        }

        @Override
        public void connect(int serviceId) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#connect:");
            final CameraServer service = getService(serviceId);
            if (service == null) {
                LogUtil.e(TAG, "invalid serviceId");
                return;
            }
            service.connect();
        }

        @Override
        public void disconnect(int serviceId) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#disconnect:");
            final CameraServer service = getService(serviceId);
            if (service == null) {
                LogUtil.e(TAG, "invalid serviceId");
                return;
            }
            // This drops the client's registration and mCallback so another app can pass select,
            // but the table entry stays until release, a device disconnect or
            // checkAndReleaseServices removes it.
            if (mCallback != null) {
                mRunningAppPackageNames.unregister(mCallback);
                mCallback = null;
            }
            service.disconnect();
        }

        @Override
        public boolean isConnected(int serviceId) throws RemoteException {
            final CameraServer service = getService(serviceId);
            return (service != null) && service.isConnected();
        }

        @Override
        public void addSurface(int serviceId, int surfaceId, Surface surface, boolean isRecordable) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#addSurface:id=" + surfaceId + ",surface=" + surface);
            final CameraServer service = getService(serviceId);
            // The basic binder never passes a frame listener with a surface; only
            // slaveBinder.addSurface forwards one.
            if (service != null)
                service.addSurface(surfaceId, surface, isRecordable, null);
        }

        @Override
        public void removeSurface(int serviceId, int surfaceId) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#removeSurface:id=" + surfaceId);
            final CameraServer service = getService(serviceId);
            if (service != null)
                service.removeSurface(surfaceId);
        }

        @Override
        public boolean isRecording(int serviceId) throws RemoteException {
            final CameraServer service = getService(serviceId);
            return (service != null) && service.isRecording();
        }

        @Override
        public void startRecording(int serviceId) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#startRecording:");
            final CameraServer service = getService(serviceId);
            if (service != null) {
                // Checking isRecording first turns repeated start calls into no-ops; stopRecording
                // does the same check in reverse.
                if (!service.isRecording()) {
                    service.startRecording();
                }
            }
        }

        @Override
        public void stopRecording(int serviceId) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#stopRecording:");
            final CameraServer service = getService(serviceId);
            if (service != null) {
                if (service.isRecording()) {
                    service.stopRecording();
                }
            }
        }

        @Override
        public void captureStillImage(int serviceId, String filePath) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#captureStillImage:" + filePath);
            final CameraServer service = getService(serviceId);
            if (service != null) {
                // This writes straight to the given path, while takePicture below delivers the
                // result through the remote callback.
                service.takePictureToFile(filePath);
            }
        }

        @Override
        public void takePicture(int serviceId, IUVCServicePictureCallback callback) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#takePicture:" + callback);
            final CameraServer service = getService(serviceId);
            if (service != null) {
                service.takePictureWithCallback(callback);
            }
        }

        @Override
        public void setFrameCallback(int serviceId, IUVCServiceOnFrameAvailable listener, int pixelFormatRequested) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#setFrameCallback");
            final CameraServer service = getService(serviceId);
            if (service != null) {
                service.setFrameAvailableCallback(listener, pixelFormatRequested);
            }
        }

        @Override
        public void setRecordStatusCallback(int serviceId, IUVCServiceRecordCallback listener) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#setRecordStatusCallback");
            // The listener is stored even when no server matches, so a later release unregisters
            // it from whichever server that release finds.
            this.mRecordCallback = listener;
            final CameraServer service = getService(serviceId);
            if (service != null) {
                service.registerRecordCallback(listener);
            }
        }

        @Override
        public Size getPreviewSize(int serviceId) {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#getPreviewSize");
            final CameraServer service = getService(serviceId);
            return (service != null) ? service.getPreviewSize() : null;
        }

        @Override
        public List<Size> getSupportedPictureSizeList(int serviceId) {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#getSupportedSizeList");
            final CameraServer service = getService(serviceId);
            // With no server, a fixed default list is returned instead of null; the video variant
            // below falls back to OLD_DEFAULT_PREVIEW_SIZE_LIST.
            return service != null ? service.getSupportedPictureSizes() : Arrays.asList(IUVCCameraService.DEFAULT_PICTURE_SIZE_LIST);
        }

        @Override
        public List<Size> getSupportedVideoSizeList(int serviceId) {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#getSupportedSizeList");
            final CameraServer service = getService(serviceId);
            return service != null ? service.getSupportedPreviewSizes() : Arrays.asList(IUVCCameraService.OLD_DEFAULT_PREVIEW_SIZE_LIST);
        }

        @Override
        public CameraCapability getCameraCapability(int serviceId) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#getCameraCapability");
            final CameraServer service = getService(serviceId);
            return service != null ? service.getCameraCapability() : null;
        }

        @Override
        public int setAutoExposure(int serviceId, CameraAeData aeData) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#setAutoExposure");
            final CameraServer service = getService(serviceId);
            if (service != null)
                return service.setAutoExposure(aeData);

            // Every int-returning camera method from here on returns -401 when the id matches no
            // server, and otherwise returns the server's own result unchanged.
            return -401;
        }

        @Override
        public CameraAeData getAutoExposure(int serviceId) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#getAutoExposure");
            final CameraServer service = getService(serviceId);
            return service != null ? service.getAutoExposure() : null;
        }

        @Override
        public int setConfigCaf(int serviceId, CameraAfData afData) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#setConfigCaf");
            final CameraServer service = getService(serviceId);
            if (service != null)
                return service.setCafConfig(afData);

            return -401;
        }

        @Override
        public int startSaf(int serviceId, CameraAfData afData) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#startSaf");
            final CameraServer service = getService(serviceId);
            if (service != null)
                return service.startSingleAf(afData);

            return -401;
        }

        @Override
        public int startCaf(int serviceId, int afMode) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#getAutoExposure");
            final CameraServer service = getService(serviceId);
            if (service != null)
                return service.startCaf(afMode);

            return -401;
        }

        @Override
        public int stopCaf(int serviceId) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#getAutoExposure");
            final CameraServer service = getService(serviceId);
            if (service != null)
                return service.stopCaf();

            return -401;
        }

        @Override
        public int stopAf(int serviceId) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#getAutoExposure");
            final CameraServer service = getService(serviceId);
            if (service != null)
                return service.stopAf();

            return -401;
        }

        @Override
        public int getAntibanding(int serviceId) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#getAutoExposure");
            final CameraServer service = getService(serviceId);
            if (service != null)
                return service.getAntibanding();

            return -401;
        }

        @Override
        public int setAntibanding(int serviceId, int antibanding) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#getAutoExposure");
            final CameraServer service = getService(serviceId);
            if (service != null)
                return service.setAntibanding(antibanding);

            return -401;
        }

        @Override
        public int getAeLock(int serviceId) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#getAutoExposure");
            final CameraServer service = getService(serviceId);
            if (service != null)
                return service.getAeLock();

            return -401;
        }

        @Override
        public int setAeLock(int serviceId, int lock) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#getAutoExposure");
            final CameraServer service = getService(serviceId);
            if (service != null)
                return service.setAeLock(lock);

            return -401;
        }

        @Override
        public int getAfLock(int serviceId) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#getAfLock");
            final CameraServer service = getService(serviceId);
            if (service != null)
                return service.getAfLock();

            return -401;
        }

        @Override
        public int setAfLock(int serviceId, int lock) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#setAfLock");
            final CameraServer service = getService(serviceId);
            if (service != null)
                return service.setAfLock(lock);

            return -401;
        }

        @Override
        public int getEvBias(int serviceId) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#getEvBias");
            final CameraServer service = getService(serviceId);
            if (service != null)
                return service.getEvBias();

            return -401;
        }

        @Override
        public int setEvBias(int serviceId, int evBias) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#setEvBias");
            final CameraServer service = getService(serviceId);
            if (service != null)
                return service.setEvBias(evBias);

            return -401;
        }

        @Override
        public int setFov(int serviceId, int fov) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#setFov");
            final CameraServer service = getService(serviceId);
            if (service != null)
                return service.setFov(fov);

            return -401;
        }

        @Override
        public int setBitRate(int serviceId, int bitRate) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#setBitRate");
            final CameraServer service = getService(serviceId);
            if (service != null)
                return service.setBitRate(bitRate);

            return -401;
        }

        @Override
        public int setVideoPath(int serviceId, String path) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#setBitRate");
            final CameraServer service = getService(serviceId);
            if (service != null)
                return service.setOutputPath(path);

            return -401;
        }

        @Override
        public CameraExif getExif(int serviceId) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#getExif");
            final CameraServer service = getService(serviceId);
            return service != null ? service.getExif() : null;
        }

        @Override
        public int startCamera(int serviceId) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#startCamera");
            final CameraServer service = getService(serviceId);
            if (service != null)
                return service.startCamera();

            return -401;
        }

        @Override
        public int stopCamera(int serviceId) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mBasicBinder#stopCamera");
            final CameraServer service = getService(serviceId);
            if (service != null)
                return service.stopCamera();

            return -401;
        }

        @Override
        public void captureScreen(int serviceId, String path) throws RemoteException {
            final CameraServer service = getService(serviceId);
            if (service != null)
                service.captureStill(path);
        }

        @Override
        public void setPreviewDisplay(int serviceId, Surface surface) throws RemoteException {
            final CameraServer service = getService(serviceId);
            if (service != null)
                service.setDisplaySurface(surface);
        }

        @Override
        public boolean setAutoFocusCallback(int serviceId, IUVCServicesAutoFocusCallback callback) throws RemoteException {
            final CameraServer service = getService(serviceId);
            // The && short-circuits, so with no server the callback is never passed on and false
            // is returned.
            final boolean ret = service != null && service.setAutoFocusCallback(callback);
            LogUtil.e(TAG, "setAutoFocusCallback:" + ret);
            return ret;
        }
    };

    /**
     * Has no select, so its ids must come from a cameraBinder client. Unlike the basic binder, its
     * addSurface forwards a frame listener, and unknown ids are logged as errors.
     */
    private final IUVCSlaveService.Stub slaveBinder = new IUVCSlaveService.Stub() {
        @Override
        public boolean isSelected(final int serviceId) throws RemoteException {
            return getService(serviceId) != null;
        }

        @Override
        public boolean isConnected(final int serviceId) throws RemoteException {
            final CameraServer service = getService(serviceId);
            return (service != null) && service.isConnected();
        }

        @Override
        public void addSurface(final int serviceId, final int surfaceId, final Surface surface,
                               final boolean isRecordable, final IUVCServiceOnFrameAvailable listener) throws RemoteException {

            if (DEBUG) LogUtil.i(TAG, "mSlaveBinder#addSurface:id=" + surfaceId + ",surface=" + surface);
            final CameraServer service = getService(serviceId);
            if (service != null)
                service.addSurface(surfaceId, surface, isRecordable, listener);
            else
                LogUtil.e(TAG, "failed to get CameraServer:serviceID=" + serviceId);
        }

        @Override
        public void removeSurface(final int serviceId, final int surfaceId) throws RemoteException {
            if (DEBUG) LogUtil.i(TAG, "mSlaveBinder#removeSurface:id=" + surfaceId);
            final CameraServer service = getService(serviceId);
            if (service != null)
                service.removeSurface(surfaceId);
            else
                LogUtil.e(TAG, "failed to get CameraServer:serviceID=" + serviceId);
        }
    };

    public UVCService() {
        super();
        if (DEBUG) LogUtil.i(TAG, "Constructor:");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (DEBUG) LogUtil.i(TAG, "onCreate:");
        // The guard keeps a second monitor from being built. The device filter is read from the
        // XML resource and set before register(), so filtering applies to the first events.
        if (usbMonitor == null) {
            usbMonitor = new DeviceMonitor(getApplicationContext(), connectListener);
            usbMonitor.setDeviceFilter(UsbDeviceFilterParser.getDeviceFilters(this, R.xml.device_filter_selvovel));
            usbMonitor.register();
        }
    }

    @Override
    public void onDestroy() {
        if (DEBUG) LogUtil.i(TAG, "onDestroy:");
        if (usbMonitor != null) {
            // Unregistering comes before destroy, and the field is nulled so a later onCreate
            // builds a new monitor.
            usbMonitor.unregister();
            usbMonitor.destroy();
            usbMonitor = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (DEBUG) LogUtil.i(TAG, "onBind:" + intent);
        // A null intent or null action matches neither interface name, so the method returns null
        // and the bind gets no binder.
        final String action = (intent != null) ? intent.getAction() : null;
        if (IUVCService.class.getName().equals(action)) {
            if (DEBUG) LogUtil.i(TAG, "return mBasicBinder");
            return cameraBinder;
        } else if (IUVCSlaveService.class.getName().equals(action)) {
            if (DEBUG) LogUtil.i(TAG, "return mSlaveBinder");
            return slaveBinder;
        }
        return null;
    }

    @Override
    public void onRebind(Intent intent) {
        if (DEBUG) LogUtil.i(TAG, "onRebind:" + intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (DEBUG) LogUtil.i(TAG, "onUnbind:" + intent);
        // Returning true makes Android call onRebind, rather than onBind again, when clients bind
        // later.
        return true;
    }

    /**
     * Release the corresponding service instance in UVC SDK
     * @param device the device getting removed
     */
    private void releaseDeviceService(UsbDevice device) {
        // The device is keyed by hashCode, the same way onConnect and select key it.
        int id = device.hashCode();
        synchronized (serviceLock) {
            CameraServer service = cameraServers.get(id);
            if (service != null) {
                service.release();
            }
            cameraServers.remove(id);
            // A select still waiting in wait() wakes here, finds no entry for this device and
            // returns 0.
            serviceLock.notifyAll();
        }

        // Auto release this SDK Service while no device is connected to it
        if (checkAndReleaseServices()) {
            // stopSelf is called only when checkAndReleaseServices leaves the table empty;
            // otherwise the service keeps running for the servers that remain.
            stopSelf();
        }
    }

    /**
     * Provides the CameraServer instance related with serviceId.
     * If serviceId is 0 and number of cameraServers are not zero,
     * just try to return first one
     *
     * @param serviceId key of CameraServer
     * @return CameraServer instance related with serviceID
     */
    private static CameraServer getService(int serviceId) {
        // Example: with one entry keyed 12345, getService(0) and getService(12345) both return
        // that server, while getService(999) returns null. With an empty table, getService(0) is
        // also null.
        return (serviceId == 0) && (cameraServers.size() > 0) ? cameraServers.valueAt(0) : cameraServers.get(serviceId);
    }

    /**
     * Auto release DeviceServices in UVC SDK
     * @return true: all services are released
     */
    private static boolean checkAndReleaseServices() {
        synchronized (serviceLock) {
            final int n = cameraServers.size();
            if (DEBUG) LogUtil.i(TAG, "checkReleaseService:number of service=" + n);
            // The loop walks backwards because removeAt shifts later entries. Example: with two
            // servers where only one reports isConnected, the other is removed and released, and
            // the method returns false, so releaseDeviceService does not stop the service.
            for (int i = n - 1; i >= 0; i--) {
                final CameraServer cameraServer = cameraServers.valueAt(i);
                if (DEBUG) LogUtil.i(TAG, "checkReleaseService:server=" + cameraServer + ",isConnected=" + ((cameraServer != null) && cameraServer.isConnected()));
                if ((cameraServer != null) && !cameraServer.isConnected()) {
                    cameraServers.removeAt(i);
                    cameraServer.release();
                }
            }
            // Null entries are never removed by the loop, so a table holding only null values
            // still returns false.
            return cameraServers.size() == 0;
        }
    }
}
