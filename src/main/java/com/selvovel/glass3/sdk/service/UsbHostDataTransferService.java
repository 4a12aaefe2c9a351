/*
 * Exposes USB host data transfer to clients through two binders: an in-process binder whose
 * release stops transfers, and an IHostAIDL stub for clients that bind with that interface's name
 * as the action. A DeviceMonitor reports USB events for devices matching the filter; a connect
 * initialises FaceDtr, and connect, disconnect and cancel all wake a getStatus call blocked on the
 * shared lock. Commands, status reads, listeners and bulk data go to the DataTransfer singleton,
 * and most stub calls return -4 while FaceDtr is not opened. Bulk data takes two calls:
 * getParcelFileDescriptor creates shared memory, then transferData reads it and sends it. A device
 * disconnect, the death of a linked client, or service destruction stops all transfers.
 */
package com.selvovel.glass3.sdk.service;

import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;
import android.util.Log;

import com.selvovel.glass3.movidius.sdk.R;
import com.selvovel.glass3.sdk.BaseService;
import com.selvovel.glass3.sdk.facedtr.FaceDtr;
import com.selvovel.glass3.sdk.memory.SharedMemoryController;
import com.selvovel.glass3.sdk.memory.SharedMemoryDescriptor;
import com.selvovel.glass3.sdk.usb.DeviceMonitor;
import com.selvovel.glass3.sdk.usb.UsbDeviceFilterParser;
import com.selvovel.glass3.sdk.usb.transfer.DataTransfer;
import com.selvovel.glass3.sdk.usb.transfer.command.Command;
import com.selvovel.glass3.sdk.util.LogUtil;
import com.selvovel.usb.host.IApplicationLifecycleCallback;
import com.selvovel.usb.host.IHostAIDL;
import com.selvovel.usb.host.IOnDataAvailableListener;

import java.io.IOException;
import java.util.List;

/**
 * 前置机通信的服务
 *
 */
public class UsbHostDataTransferService extends BaseService {

    /**
     * DataTransfer singleton set in onCreate; every stub method dereferences it, so it must be set
     * before any client call.
     */
    private DataTransfer transferController = null;

    /**
     * Returned by onBind for any intent that does not carry the IHostAIDL action, including a null
     * intent.
     */
    private UsbHostDataBinder binder = new UsbHostDataBinder();

    /**
     * Created only while null, and nulled after destroy in onDestroy.
     */
    private DeviceMonitor deviceMonitor;

    /**
     * FaceDtr singleton; its isOpened result gates the stub's command, status, listener and
     * transfer calls.
     */
    private FaceDtr faceDtr;

    //客户端传入的 callback，其所在进程死亡时停止传输
    private IApplicationLifecycleCallback lifecycleCallback;

    /**
     * Monitor shared by getStatus, which waits on it, and the device listener, which notifies it.
     */
    private final Object lock = new Object();

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i(getClass().getSimpleName() + "#onCreate() " + Thread.currentThread().getId());
        transferController = DataTransfer.getInstance(getApplicationContext());
        faceDtr = FaceDtr.getInstance();
        if (deviceMonitor == null) {
            deviceMonitor = new DeviceMonitor(getApplicationContext(), deviceListener);
            // Filters from R.xml.device_filter are set before register is called.
            deviceMonitor.setDeviceFilter(UsbDeviceFilterParser.getDeviceFilters(this, R.xml.device_filter));
            deviceMonitor.register();
        }
    }

    @Override
    public void onDestroy() {
        // Any exception from unlinking the client callback is caught, so stopTransfer and the
        // monitor teardown still run.
        try {
            if (lifecycleCallback != null) {
                lifecycleCallback.asBinder().unlinkToDeath(deathRecipient, 0);
            }
        } catch (Exception e) {
            
        }
        stopTransfer();
        if (deviceMonitor != null) {
            deviceMonitor.unregister();
            deviceMonitor.destroy();
            deviceMonitor = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The action must equal IHostAIDL's fully qualified class name to receive the AIDL stub.
        if (intent != null && IHostAIDL.class.getName().equals(intent.getAction())) {
            hostStub.linkToDeath(deathRecipient, 0);
            return hostStub;
        }
        return binder;
    }

    public class UsbHostDataBinder extends Binder {
        /**
         * Lets in-process callers stop all transfers without unbinding.
         */
        public void release() {
            stopTransfer();
        }
    }

    /**
     * Reached from release, device disconnect, binder death and onDestroy; exceptions are printed,
     * not rethrown, so none of these callers is interrupted.
     */
    private void stopTransfer() {
        try {
            if (transferController != null) {
                transferController.stopAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    private final DeviceMonitor.DeviceListener2 deviceListener = new DeviceMonitor.DeviceListener2() {
        @Override
        public void onAttach(UsbDevice usbDevice) {

        }

        @Override
        public void onDisconnect(UsbDevice usbDevice, DeviceMonitor.DeviceInfo deviceInfo) {
            // Notifies first, so a getStatus wait ends before transfers stop; getStatus then
            // rechecks isOpened.
            synchronized (lock) {
                lock.notify();
            }
            stopTransfer();
        }

        @Override
        public void onConnect(UsbDevice usbDevice, DeviceMonitor.DeviceInfo deviceInfo, boolean isForegroundProcess) {
            // FaceDtr is initialised before the notify, so a woken getStatus rechecks isOpened
            // after init has run.
            FaceDtr.getInstance().init(deviceInfo);
            synchronized (lock) {
                lock.notify();
            }
        }

        @Override
        public void onDettach(UsbDevice usbDevice) {
        }

        @Override
        public void onCancel(UsbDevice usbDevice) {
            synchronized (lock) {
                lock.notify(); // a refused permission ends getStatus's wait, as a connect does
            }
        }
    };


    /**
     * Linked both to the stub and to the client's lifecycle callback; either one dying stops all
     * transfers.
     */
    IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            stopTransfer();
        }
    };

    private IHostAIDL.Stub hostStub = new IHostAIDL.Stub() {

        /**
         * 存储文件元信息 和 文件的句柄 的结构体
         */
        private SharedMemoryDescriptor mFile;
        // Set by getParcelFileDescriptor and consumed once by transferData, together with mLength.
        private SharedMemoryController mMemoryFile;
        private int mLength;

        @Override
        public int setControlParams(int flags, int id, int request, int value, String data, int index, int length) throws RemoteException {
            // The client's parameters go into one Command, and executeCommand's result is returned
            // unchanged.
            Command control = new Command(flags, id, request, value, data, index, length);
            return transferController.executeCommand(control);
        }

        @Override
        public int setControlParamsWitchLifecycle(int flags, int id, int request, int value, String data, int index, int length, IApplicationLifecycleCallback lifecycleCallback) throws RemoteException {
            //初始化的时候需要判断一下是否连接了某个识别设备
            if (!faceDtr.isOpened()) {
                Log.e("FaceDtr-Service", "setControlParamsWitchLifecycle # isConnectedDevice() " + " false");
                // Returns before the callback is stored, so a call made without an opened device
                // links nothing.
                return -4;
            }
            // Kept so onDestroy can unlink it; once linked, death of the client's process runs
            // stopTransfer.
            UsbHostDataTransferService.this.lifecycleCallback = lifecycleCallback;
            if (UsbHostDataTransferService.this.lifecycleCallback != null) {
                UsbHostDataTransferService.this.lifecycleCallback.asBinder().linkToDeath(deathRecipient, 1);
            }
            return setControlParams(flags, id, request, value, data, index, length);

        }

        @Override
        public String getStatus(int flags, int id, int request, int value, int index, int length) throws RemoteException {
            Log.w("FaceDtr-Service", "*********getStatus*******");
            if (!faceDtr.isOpened()) {
                synchronized (lock) {
                    List<UsbDevice> usbList = deviceMonitor.getDeviceList();
                    UsbDevice needConnectDevice = null;
                    if (usbList != null && usbList.size() > 0) {
                        // 按厂商 ID 和产品 ID 查找要连接的设备
                        for (UsbDevice usbDevice : usbList) {
                            // No break follows a match, so the last matching device wins; for
                            // example, with two matching devices at list positions 0 and 2,
                            // position 2 is requested.
                            if (usbDevice.getVendorId() == SelvoVelPlatformService.LLV_VID && usbDevice.getProductId() == SelvoVelPlatformService.LLV_PID) {
                                needConnectDevice = usbDevice;
                            }
                        }
                    }
                    if(needConnectDevice != null){
                        // wait releases the lock, so onConnect, onDisconnect or onCancel can enter
                        // their synchronized blocks and notify; if no matching device is found,
                        // the thread does not wait.
                        deviceMonitor.requestPermission(needConnectDevice,false);
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Still closed after the wait, so the failure is returned as Base64 of the single
                // byte -4; NO_WRAP keeps the result free of a trailing newline.
                if (!faceDtr.isOpened()) {
                    Log.e("FaceDtr-Service", "Device is not connection");
                    return Base64.encodeToString(new byte[]{-4}, Base64.NO_WRAP);
                }
            }

            // Data is null because this is a read; receiveControllerResult supplies the returned
            // string.
            Command control = new Command(flags, id, request, value, null, index, length);
            return transferController.receiveControllerResult(control);
        }

        @Override
        public int setOnDataAvailableListener(IOnDataAvailableListener callback, int type) throws RemoteException {
            if (!faceDtr.isOpened()) {
                Log.e("FaceDtr-Service", "isConnectedDevice = false");
                return -4;
            }
            // Only registered with an opened device; otherwise -4 is returned.
            return transferController.setOnDataAvailableListener(callback, type);
        }

        @Override
        public SharedMemoryDescriptor getParcelFileDescriptor(int length) {
            // The client maps this descriptor and writes into it; length is kept so transferData
            // reads back the same size.
            mMemoryFile = new SharedMemoryController(getApplicationContext(), "client-server", length);
            mFile = mMemoryFile.getSharedMemoryDescriptor();
            mLength = length;
            return mFile;
        }

        @Override
        public int transferData(IOnDataAvailableListener callback, int type) throws RemoteException {
            if (!faceDtr.isOpened()) {
                return -4;
            }
            try {
                if (mMemoryFile != null) {
                    // Reads mLength bytes from offset 0, then closes and clears the controller, so
                    // a repeat call without a new getParcelFileDescriptor returns 0.
                    byte[] bytes = mMemoryFile.read(0, 0, mLength);
                    mMemoryFile.close();
                    mMemoryFile = null;
                    // The last argument is 30000 when no callback is given and 500 otherwise.
                    return transferController.executeBulk(bytes, callback, type, (callback == null ? 30000 : 500));
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A read failure returns -1 and skips the bulk transfer.
                return -1;
            }
            return 0;
        }

        @Override
        public void destroy() throws RemoteException {
            // Passes the client's destroy straight to DataTransfer.release; the service itself
            // keeps running.
            transferController.release();
        }
    };

}
