/*
 * Runs the background service that watches USB devices through DeviceMonitor and drives them
 * through two paths chosen by vendor and product id. The BOOT pair is booted with Boot (bootInit,
 * then bootDownload with the stored image and key paths). The LLV pair is brought up through HID,
 * LCD and optionally FaceDtr, and LCDService and UsbHostDataTransferService are bound. Each step
 * updates connectStatus and is broadcast to IDeviceListener clients, which register through the
 * AIDL stub into a RemoteCallbackList. onCreate must run before onStartCommand, which fetches the
 * modules, paths, receivers and monitor; release undoes this on shutdown, task removal or destroy.
 */
package com.selvovel.glass3.sdk.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.hardware.usb.UsbDevice;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.selvovel.glass3.movidius.sdk.R;
import com.selvovel.glass3.sdk.BaseService;
import com.selvovel.glass3.sdk.IDeviceListener;
import com.selvovel.glass3.sdk.IPlatformServiceAIDL;
import com.selvovel.glass3.sdk.boot.Boot;
import com.selvovel.glass3.sdk.boot.BootCallback;
import com.selvovel.glass3.sdk.facedtr.FaceDtr;
import com.selvovel.glass3.sdk.hid.AcceleratorGyroAttribute;
import com.selvovel.glass3.sdk.hid.HID;
import com.selvovel.glass3.sdk.hid.ProductInfo;
import com.selvovel.glass3.sdk.lcd.LCD;
import com.selvovel.glass3.sdk.usb.DeviceMonitor;
import com.selvovel.glass3.sdk.usb.UsbDeviceFilterParser;
import com.selvovel.glass3.sdk.util.LogUtil;

import java.util.List;

/**
 * 服务
 */
public class SelvoVelPlatformService extends BaseService {

    /**
     * 曝光图路径
     */
    public static final String KEY_FILM_IMG_PATH = "film_img_path";
    /**
     * 密钥路径
     */
    public static final String KEY_KEY_PATH = "key_path";

    /**
     * Also names the SharedPreferences file that keeps the two boot paths across restarts.
     */
    private static final String TAG = SelvoVelPlatformService.class.getSimpleName();

    /**
     * Only this pair gets attach, detach, connect, disconnect, cancel and coded failure events
     * forwarded to listeners.
     */
    public static final int LLV_VID = 0x2E09; // 11785
    public static final int LLV_PID = 0x0030; // 48

    /**
     * A connect of this pair starts the boot download. A detach of this pair counts as a boot
     * failure only while the status is BOOT_START.
     */
    public static final int BOOT_VID = 0x03E7; // 999
    public static final int BOOT_PID = 0x2150; // 8528

    /**
     * Only "product_pro" (any case) makes onStartCommand fetch FaceDtr. With the default
     * "product_basic", faceDtr stays null and the LLV connect path skips face init.
     */
    private static String productType = "product_basic"; // 产品类型

    /**
     * Both paths must be non-null before a boot device connect goes ahead. They come from the
     * start intent or, failing that, from prefs.
     */
    private String filmImgPath; // 曝光图路径
    private String keyPath; // 密钥路径

    /**
     * Singletons are fetched on every onStartCommand. release nulls lcd and hid, so the public HID
     * accessors check for null.
     */
    private Boot bootManager; // 启动项管理
    private LCD lcd; // LCD
    private HID hid; // HID
    /**
     * When null, the LLV connect is reported right after LCD init, and the USB host service is not
     * bound.
     */
    private FaceDtr faceDtr; // 人脸检测

    /**
     * Created once in onStartCommand and destroyed and nulled in release.
     */
    private DeviceMonitor usbHelper; // USB监听器
    /**
     * Each notify method except notifyFail sets this value and returns early if it already holds
     * it, so a repeated event is not broadcast twice. It is also read by the boot-device detach
     * branch and the delayed no-device check.
     */
    private ConnectStatus connectStatus = ConnectStatus.NONE; // 连接状态
    private LCDService.LCDBinder lcdBinder; // LCD服务代理
    private UsbHostDataTransferService.UsbHostDataBinder usbHostBinder; // UsbHost Data Transfer服务代理

    /**
     * Set when the USB host service connects. unbindUsbHost checks and clears it so that it calls
     * unbindService only while the flag is set.
     */
    private boolean usbHostBound; // usb host service 是否bind
    private boolean shutdownReceiverRegistered;
    // 无设备检查是否已排队
    private boolean noDeviceCheckPending;
    /**
     * Created in onCreate, and again in onStartCommand after a release. Killed and nulled in
     * release; every notify method skips broadcasting while it is null.
     */
    private RemoteCallbackList<IDeviceListener> callbackList;
    private SharedPreferences prefs;
    private ScreenOnReceiver screenOnReceiver;


    /**
     * On ACTION_SHUTDOWN it resets the device through HID and releases everything. Any other
     * action is ignored.
     */
    private BroadcastReceiver shutdownReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_SHUTDOWN.equals(action)) {
                handleShutdown();
            }

        }
    };

    /**
     * Handed to bootDownload. Success moves the status to BOOT_SUCCESS and arms the 15 s timeout;
     * failure moves it to BOOT_FAIL.
     */
    private BootCallback bootCallback = new BootCallback() {
        @Override
        public void onSuccess() {
            LogUtil.i(TAG, "boot callback success " + System.currentTimeMillis());
            // 启动成功
            notifyBootSuccess();
        }

        @Override
        public void onFail(int code, String msg) {
            LogUtil.i(TAG, "boot callback fail " + System.currentTimeMillis() + " code = " + code + " msg = " + msg);
            // 启动失败
            notifyBootFail();
        }
    };

    /**
     * 接收启动项及ISP的USB插入状态的监听
     */
    private DeviceMonitor.DeviceListener2 usbListener = new DeviceMonitor.DeviceListener2() {

        // Permission is requested for every device the monitor reports, whichever its ids. A boot
        // device only gets this request here; its boot starts in onConnect.
        @Override
        public void onAttach(UsbDevice device) {
            LogUtil.i(TAG, "onAttach " + System.currentTimeMillis());
            // 1.请求权限
            usbHelper.requestPermission(device);

            if (device.getVendorId() == LLV_VID && device.getProductId() == LLV_PID) {
                notifyAttach(device);
            }
        }

        @Override
        public void onDettach(UsbDevice device) {
            // The detach of the LLV pair becomes GLXSS_DETACH. Other devices produce no event.
            LogUtil.i(TAG, "onDettach " + System.currentTimeMillis());
            // 拔下通知
            if(device.getVendorId() == LLV_VID && device.getProductId() == LLV_PID) {
                notifyDetach(device);
            } else if (device.getVendorId() == BOOT_VID && device.getProductId() == BOOT_PID) {
                // A boot device leaving mid-download means the boot did not finish. In any other
                // state its removal is ignored.
                if (connectStatus == ConnectStatus.BOOT_START) {
                    notifyBootFail();
                }
            }
        }

        // Passes three gates in order: permission, an open connection, then the per-device setup.
        // The coded failures -601 and -602 are sent only for the LLV pair; for the boot device
        // these cases are only logged.
        @Override
        public void onConnect(UsbDevice device, DeviceMonitor.DeviceInfo deviceInfo, boolean isNewDevice) {
            LogUtil.i(TAG, "onConnect " + System.currentTimeMillis());
            // 2.判断权限
            boolean ret = usbHelper.hasPermission(device);
            if(!ret) {
                LogUtil.e(TAG, "onConnect device not permission");
                if (device.getVendorId() == LLV_VID && device.getProductId() == LLV_PID) {
                    notifyFail(device, -601);
                }
                return;
            }
            // 3. 判断连接
            if(deviceInfo.getConnection() == null) {
                LogUtil.e(TAG, "onConnect device not open");
                if (device.getVendorId() == LLV_VID && device.getProductId() == LLV_PID) {
                    notifyFail(device, -602);
                }
                return;
            }

            if (device.getVendorId() == BOOT_VID && device.getProductId() == BOOT_PID) {
                // Missing paths end the boot attempt with only a log line. The status is unchanged
                // and no listener hears of it.
                if(filmImgPath == null || keyPath == null) {
                    LogUtil.e(TAG, "mFilmImgPath = " + filmImgPath + " mKeyPath = " + keyPath);
                    return;
                }
                // bootInit returns 0 on success. The download is then started with bootCallback,
                // and BOOT_START is broadcast once bootDownload returns. A non-zero result is only
                // logged.
                int ret2 = bootManager.bootInit(deviceInfo);
                if(ret2 == 0) {
                    // 启动init成功, 则直接进行启动download
                    bootManager.bootDownload(filmImgPath, keyPath, bootCallback);
                    notifyBootStart();
                } else {
                    // init fail
                    LogUtil.i(TAG, "onConnect fail start callback ret = " + ret2 + " " + System.currentTimeMillis());
                }
            }else if (device.getVendorId() == LLV_VID && device.getProductId() == LLV_PID){
                // Bring-up order: HID init, accelerometer/gyro check, LCD init, LCD service bind,
                // FaceDtr init, USB host bind, connect notice. Each failing step destroys the
                // module it just touched and reports its own code.
                int result = hid.hidInit(deviceInfo);
                LogUtil.i(TAG, "HID init result = " + result);
                if(result != 0) {
                    hid.hidDestory();
                    notifyFail(device, -301); // hid init fail
                    return;
                }
                AcceleratorGyroAttribute attr =  hid.getAcceleratorGyroAttribute();
                if(attr == null) {
                    LogUtil.e(TAG, "HID AcceleratorGyroAttribute is null ");
                    hid.hidDestory(); // hid init fail
                    notifyFail(device, -301);
                    return;
                } else {
                    // Any non-zero accStatus rejects the device with -603, even though HID init
                    // succeeded.
                    if(attr.accStatus != 0) {
                        LogUtil.e(TAG, "acc status error accStatus = " + attr.accStatus);
                        hid.hidDestory();
                        notifyFail(device, -603); // acc check fail
                        return;
                    }
                }

                int result2 = lcd.lcdInit(deviceInfo);
                LogUtil.i(TAG, "LCD init result = " + result2);
                if(result2 != 0) {
                    lcd.lcdDestory();
                    notifyFail(device, -101); // lcd init fail
                    return;
                }
                // A failed bind is only logged and bring-up continues. The LCD binder arrives
                // later through lcdConnection, which then shows the logo.
                try {
                    Intent intentLcd = new Intent(SelvoVelPlatformService.this, LCDService.class);
                    bindService(intentLcd, lcdConnection, BIND_AUTO_CREATE);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }

                if (faceDtr != null) {
                    int result3 = faceDtr.init(deviceInfo);
                    // Both 0 and -102 count as success. Any other result is forwarded as the
                    // failure code itself; for example, an init that returns -5 leads to destroy()
                    // and then onFail(device, -5).
                    if (result3 == 0 || result3 == -102) {
                        Intent intentUsbHost = new Intent(SelvoVelPlatformService.this, UsbHostDataTransferService.class);
                        bindService(intentUsbHost, usbHostConnection, BIND_AUTO_CREATE);
                        notifyConnect(device);
                    } else {
                        faceDtr.destroy();
                        notifyFail(device, result3); // face init fail
                    }
                } else {
                    // Without FaceDtr the connect is reported without binding the USB host
                    // service.
                    notifyConnect(device);
                }
            }

        }

        // For the LLV pair the order is: stop screen transfer, release USB host, unbind both
        // services, destroy LCD, HID and FaceDtr, then broadcast GLXSS_DISCONNECTED. Unlike
        // release, lcd and hid stay assigned here.
        @Override
        public void onDisconnect(UsbDevice device, DeviceMonitor.DeviceInfo deviceInfo) {
            LogUtil.w(SelvoVelPlatformService.this.getClass().getSimpleName() + "#onDisconnect()");
            // 单独出现boot设备，则直接down boot
            if (device.getVendorId() == BOOT_VID && device.getProductId() == BOOT_PID) {
                bootManager.bootDestory();
            } else if (device.getVendorId() == LLV_VID && device.getProductId() == LLV_PID) {
                if(lcdBinder != null) {
                    lcdBinder.stopWorkingTransferScreen();
                }
                if (usbHostBinder != null) {
                    usbHostBinder.release();
                }
                // The empty catch absorbs the IllegalArgumentException Android throws for a
                // connection that is not bound. For example, the USB host connection is never
                // bound when faceDtr is null.
                try {
                    if (lcdConnection != null) {
                        unbindService(lcdConnection);
                    }
                    if (usbHostConnection != null) {
                        unbindService(usbHostConnection);
                    }
                } catch (Exception e) {

                }
                if(lcd != null) {
                    lcd.lcdDestory();
                }
                if(hid != null) {
                    hid.hidDestory();
                }
                if(faceDtr != null) {
                    faceDtr.destroy();
                }
                notifyDisconnect(device);
            }

        }

        // Only the LLV pair is forwarded, which moves the status to GLXSS_CANCEL.
        @Override
        public void onCancel(UsbDevice usbDevice) {
            LogUtil.i(TAG, "onCancel " + System.currentTimeMillis());
            if(usbDevice.getVendorId() == LLV_VID && usbDevice.getProductId() == LLV_PID) {
                notifyCancel(usbDevice);
            }
        }
    };

    /**
     * The cast expects LCDService to hand back its LCDBinder in this process. The logo is pushed
     * on every connection, and ScreenOnReceiver pushes it again on each screen-on.
     */
    private ServiceConnection lcdConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            lcdBinder = (LCDService.LCDBinder) iBinder;
            if (lcdBinder != null) {
                lcdBinder.showLogo();
                LogUtil.i("SelvoVelPlatformService push logo");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            lcdBinder = null;
        }
    };

    /**
     * The binder is cleared on an unexpected disconnect, but usbHostBound stays true, so
     * unbindUsbHost will still unbind.
     */
    private ServiceConnection usbHostConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            usbHostBound = true;
            usbHostBinder = (UsbHostDataTransferService.UsbHostDataBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            usbHostBinder = null;
        }
    };

    /**
     * Removing the task is treated like a device shutdown: HID reset, then full release.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        handleShutdown();
    }

    /**
     * The AIDL stub is returned only when the intent action equals the interface's class name. Any
     * other bind gets a new empty PlatformBinder, through which no listener can register.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && IPlatformServiceAIDL.class.getName().equals(intent.getAction())) {
            LogUtil.w("SelvoVelPlatformService#onBind()");
            return platformBinderStub;
        }
        return new PlatformBinder();
    }

    /**
     * Has no members; binding with it exposes nothing beyond the binding itself.
     */
    public class PlatformBinder extends Binder {

    }

    /**
     * Each method delegates to the public *2 methods or to LogUtil, so remote callers get the same
     * null-HID results as local ones.
     */
    private IPlatformServiceAIDL.Stub platformBinderStub = new IPlatformServiceAIDL.Stub() {

        @Override
        public void registerDeviceListener(IDeviceListener callback) throws RemoteException {
            // Registrations that arrive before onCreate, or after release has killed the list,
            // are dropped without error.
            if (callbackList != null) {
                callbackList.register(callback);
            }
        }

        // Like register, this does nothing while callbackList is null.
        @Override
        public void unregisterDeviceListener(IDeviceListener callback) throws RemoteException {
            if (callbackList != null) {
                callbackList.unregister(callback);
            }
        }

        // Sends the enum's integer code, from 0 (NONE) to 9 (GLXSS_NO_DEVICE), across the binder.
        @Override
        public int getConnectStatus() throws RemoteException {
            return getConnectStatus2().getCode();
        }

        @Override
        public boolean setIndicatorLight(int leds) throws RemoteException {
            return setIndicatorLight2(leds);
        }
        @Override
        public int getMoviLastState() throws RemoteException {
            return getMoviLastState2();
        }
        @Override
        public boolean setSystemReset() throws RemoteException {
            return setSystemReset2();
        }
        @Override
        public ProductInfo getProductInfo() throws RemoteException {
            return getProductInfo2();
        }
        @Override
        public void setDebug(boolean debug) throws RemoteException {
            LogUtil.setDebug(debug);
        }
        @Override
        public void setLogSaveLocal(boolean logSaveLocal) throws RemoteException {
            LogUtil.setLogSaveLocal(logSaveLocal);
        }
        // Scans the monitor's current devices and requests permission for the first LLV device
        // that lacks it, then stops. Does nothing before onStartCommand or after release, while
        // usbHelper is null.
        @Override
        public void requestPermission() throws RemoteException {
            if(usbHelper != null) {
                List<UsbDevice> devices = usbHelper.getDeviceList();
                for (UsbDevice device : devices) {
                    if (device.getVendorId() == LLV_VID && device.getProductId() == LLV_PID) {
                        boolean permission = usbHelper.hasPermission(device);
                        if (!permission) {
                            usbHelper.requestPermission(device, false);
                            break;
                        }
                    }
                }
            }
        }
    };

    /**
     * Only sets up prefs, the listener list and the screen-on receiver; no USB or module work
     * happens until onStartCommand.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i(TAG, "onCreate " + System.currentTimeMillis());
        prefs = getSharedPreferences(TAG, MODE_PRIVATE);
        callbackList = new RemoteCallbackList<>();
        screenOnReceiver = new ScreenOnReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenOnReceiver, intentFilter);
    }

    /**
     * Runs on every start. START_STICKY lets Android restart the service with a null intent; in
     * that case both paths fall back to prefs and FaceDtr is not fetched.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i(TAG, "onStartCommand " + System.currentTimeMillis());
        bootManager = Boot.getInstance();
        lcd = LCD.getInstance();
        hid = HID.getInstance();
        // Needed because release nulls the list, and the service may be started again after a
        // shutdown or task removal.
        if (callbackList == null) {
            callbackList = new RemoteCallbackList<>();
        }

        if (intent != null && !TextUtils.isEmpty(productType) && "product_pro".equalsIgnoreCase(productType)) {
            faceDtr = FaceDtr.getInstance();
        }

        // 读取并保存启动所需的文件路径
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra(KEY_FILM_IMG_PATH))) {
            // A non-empty extra wins and is saved. Otherwise a non-empty saved value is used;
            // otherwise the field keeps whatever it held, possibly null. For example, a first
            // start with both extras saves them, and a later sticky restart reloads them from
            // prefs.
            filmImgPath = intent.getStringExtra(KEY_FILM_IMG_PATH);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_FILM_IMG_PATH, filmImgPath);
            editor.apply();
        } else {
            String localFilmImgPath = prefs.getString(KEY_FILM_IMG_PATH, null);
            if (!TextUtils.isEmpty(localFilmImgPath)) {
                filmImgPath = localFilmImgPath;
            }
        }
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra(KEY_KEY_PATH))) {
            keyPath = intent.getStringExtra(KEY_KEY_PATH);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(KEY_KEY_PATH, keyPath);
            editor.apply();
        } else {
            String localKeyPath = prefs.getString(KEY_KEY_PATH, null);
            if (!TextUtils.isEmpty(localKeyPath)) {
                keyPath = localKeyPath;
            }
        }

        // The flag prevents registering the shutdown receiver twice across repeated start
        // commands. release clears it so that unregistering happens only once.
        if (!shutdownReceiverRegistered) {
            shutdownReceiverRegistered = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SHUTDOWN);
            registerReceiver(shutdownReceiver, intentFilter);
        }

        // The monitor is created once and reused by later start commands until release destroys
        // it.
        if (usbHelper == null) {
            usbHelper = new DeviceMonitor(this, usbListener);
            usbHelper.setDeviceFilter(UsbDeviceFilterParser.getDeviceFilters(this, R.xml.device_filter));
            usbHelper.register();
        }

        // Devices already plugged in are probed here. Permission is requested only for the first
        // boot-pair device; a present LLV device gets no request from this loop.
        List<UsbDevice> usbDeviceList = usbHelper.getDeviceList();
        if(usbDeviceList.size() != 0) {
            for (UsbDevice usbDevice : usbDeviceList) {
                if (usbDevice.getVendorId() == BOOT_VID && usbDevice.getProductId() == BOOT_PID) {
                    usbHelper.requestPermission(usbDevice);
                    break;
                }// 启动项
            }
        } else {
            // 列表空：500 ms 后状态仍为无设备则回调失败
            connectStatus = ConnectStatus.GLXSS_NO_DEVICE;
            // The flag keeps at most one delayed check queued across repeated starts. After 500
            // ms, if no other event has changed the status from GLXSS_NO_DEVICE, listeners get
            // onFail(null, -4).
            if (!noDeviceCheckPending) {
                noDeviceCheckPending = true;
                postEvent(new Runnable() {
                    @Override
                    public void run() {
                        noDeviceCheckPending = false;
                        if (connectStatus == ConnectStatus.GLXSS_NO_DEVICE) {
                            notifyFail(null, -4);
                        }
                    }
                }, 500);
            }
        }
        // Asks Android to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * The reset must come before release, because release nulls hid.
     */
    private void handleShutdown() {
        if (hid != null) {
            hid.setSystemReset();
        }
        release();
    }

    /**
     * The screen-on receiver is unregistered here rather than in release, because onCreate
     * registered it once for the life of the service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.w(SelvoVelPlatformService.this.getClass().getSimpleName() + "#onDestroy()");
        if (screenOnReceiver != null) {
            try {
                unregisterReceiver(screenOnReceiver);
            } catch (Exception e) {
                LogUtil.e(TAG, e);
            }
            screenOnReceiver = null;
        }
        release();
    }

    /**
     * 释放资源
     */
    private void release() {
        // Each step checks a field or flag and clears it, so a second call (for example, task
        // removal followed by onDestroy) skips most of the work. The unguarded LCD unbind then
        // throws, and the empty catch absorbs it.
        LogUtil.w("********LLvisionPlatformService#release()********");
        // Set first, so any late notify sees NONE and broadcasts afresh if the service is started
        // again.
        connectStatus = ConnectStatus.NONE;
        if (lcdBinder != null) {
            lcdBinder.stopWorkingTransferScreen();
        }
        if (usbHostBinder != null) {
            usbHostBinder.release();
        }
        try {
            if (lcdConnection != null) {
                unbindService(lcdConnection);
            }

            unbindUsbHost();
        } catch (Exception e) {

        }

        if (lcd != null) {
            lcd.lcdDestory();
            // lcd and hid are nulled here, and only onStartCommand restores them. Until then
            // the HID accessors below check for null and report failure.
            lcd = null;
        }
        if (hid != null) {
            hid.hidDestory();
            hid = null;
        }

        if (faceDtr != null) {
            faceDtr.destroy();
        }

        if(callbackList != null){
            // kill drops every registered listener, and later registrations are ignored until
            // onStartCommand makes a new list.
            callbackList.kill();
            callbackList = null;
        }

        if (usbHelper != null) {
            usbHelper.unregister();
            usbHelper.destroy();
            usbHelper = null;
        }

        if (shutdownReceiverRegistered) {
            shutdownReceiverRegistered = false;
            unregisterReceiver(shutdownReceiver);
        }
    }

    /**
     * Guarded by usbHostBound so that repeated calls unbind only once.
     */
    private void unbindUsbHost() {
        if (usbHostBound && usbHostConnection != null) {
            usbHostBound = false;
            unbindService(usbHostConnection);
        }
    }

    /**
     * Posted 15 s after boot success and cancelled by notifyAttach. If the LLV device has not
     * attached by then, the status becomes BOOT_FAIL.
     */
    private Runnable bootTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            notifyBootFail();
        }
    };

    /**
     * 设备启动开始回调
     */
    private void notifyBootStart(){
        // The status changes even when no listener list exists. Each callback's RemoteException is
        // only printed, so one dead client does not stop delivery to the rest, and finishBroadcast
        // still runs.
        if (connectStatus == ConnectStatus.BOOT_START) {
            return;
        }else {
            connectStatus = ConnectStatus.BOOT_START;
        }

        try {
            if(callbackList == null) {
                LogUtil.e(TAG, "callbackBootStart callbackList is null ");
                return;
            }
            // beginBroadcast returns how many listeners are live, and getBroadcastItem indexes
            // only within that count.
            int count = callbackList.beginBroadcast();
            LogUtil.i(TAG, "count = " + count);
            for(int i = 0; i < count; i++){
                IDeviceListener callback = callbackList.getBroadcastItem(i);
                try {
                    callback.onBootStart();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            callbackList.finishBroadcast();
        }catch (Exception e){
            LogUtil.e(TAG, "", e);
        }
    }

    /**
     * 设备启动成功后回调
     */
    private void notifyBootSuccess(){
        if (connectStatus == ConnectStatus.BOOT_SUCCESS) {
            return;
        }else {
            connectStatus = ConnectStatus.BOOT_SUCCESS;
        }
        // The timeout is armed before the broadcast and runs even when callbackList is null.
        postEvent(bootTimeoutRunnable, 15 * 1000);

        try{
            if(callbackList == null) {
                LogUtil.e(TAG, "callbackOnBootSuccess callbackList is null ");
                return;
            }
            int count = callbackList.beginBroadcast();
            for(int i = 0; i < count; i++){
                IDeviceListener callback = callbackList.getBroadcastItem(i);
                try {
                    callback.onBootSuccess();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            callbackList.finishBroadcast();
        }catch (Exception e){
            LogUtil.e(TAG, "", e);
        }
    }

    /**
     * 设备启动失败后回调
     */
    private void notifyBootFail(){
        // BOOT_FAIL is reached from the boot callback, from a boot-device detach during
        // BOOT_START, or from the 15 s timeout. The early return keeps these from reporting twice.
        if (connectStatus == ConnectStatus.BOOT_FAIL) {
            return;
        }else {
            connectStatus = ConnectStatus.BOOT_FAIL;
        }
        try{
            if(callbackList == null) {
                LogUtil.e(TAG, "callbackBootError callbackList is null ");
                return;
            }

            int count = callbackList.beginBroadcast();
            for(int i = 0; i < count; i++){
                IDeviceListener callback = callbackList.getBroadcastItem(i);
                try {
                    callback.onBootFail();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            callbackList.finishBroadcast();
        }catch (Exception e){
            LogUtil.e(TAG, "", e);
        }
    }

    /**
     * 设备连接上后回调
     */
    private void notifyAttach(UsbDevice device){
        // Cancels the boot timeout before the null check, so an attach always stops it.
        if (connectStatus == ConnectStatus.GLXSS_ATTACH) {
            return;
        }else {
            connectStatus = ConnectStatus.GLXSS_ATTACH;
        }
        removeEvent(bootTimeoutRunnable);
        try{
            if(callbackList == null) {
                LogUtil.e(TAG, "callbackOnAttach callbackList is null ");
                return;
            }
            int count = callbackList.beginBroadcast();
            for(int i = 0; i < count; i++){
                IDeviceListener callback = callbackList.getBroadcastItem(i);
                try {
                    callback.onAttach(device);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            callbackList.finishBroadcast();
        }catch (Exception e){
            LogUtil.e(TAG, "", e);
        }
    }

    /**
     * 设备断开连接后回调
     */
    private void notifyDetach(UsbDevice device){
        // Delivered through the listeners' onDettach method.
        if (connectStatus == ConnectStatus.GLXSS_DETACH) {
            return;
        }else {
            connectStatus = ConnectStatus.GLXSS_DETACH;
        }
        try{
            if(callbackList == null) {
                LogUtil.e(TAG, "callbackOnDettach callbackList is null ");
                return;
            }
            int count = callbackList.beginBroadcast();
            for(int i = 0; i < count; i++){
                IDeviceListener callback = callbackList.getBroadcastItem(i);
                try {
                    callback.onDettach(device);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            callbackList.finishBroadcast();
        }catch (Exception e){
            LogUtil.e(TAG, "", e);
        }
    }


    /**
     * 设备连接成功后回调
     */
    private void notifyConnect(UsbDevice device){
        // Logs the current status and list before the duplicate check, so repeated connects show
        // up in the log.
        LogUtil.w("callbackConnect()#" + " mConnectStatus=" + connectStatus + " mCallbackList = " + callbackList);
        if (connectStatus == ConnectStatus.GLXSS_CONNECTED) {
            return;
        }else {
            connectStatus = ConnectStatus.GLXSS_CONNECTED;
        }

        try{
            if(callbackList == null) {
                LogUtil.e(TAG, "callbackConnect callbackList is null ");
                return;
            }
            int count = callbackList.beginBroadcast();
            for(int i = 0; i < count; i++){
                IDeviceListener callback = callbackList.getBroadcastItem(i);
                try {
                    callback.onConnect(device);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            callbackList.finishBroadcast();
        }catch (Exception e){
            LogUtil.e(TAG, "", e);
        }
    }
    /**
     * 设备断开连接后回调
     */
    private void notifyDisconnect(UsbDevice device){
        // Reached only from the LLV branch of onDisconnect.
        if (connectStatus == ConnectStatus.GLXSS_DISCONNECTED) {
            return;
        }else {
            connectStatus = ConnectStatus.GLXSS_DISCONNECTED;
        }

        try{
            if(callbackList == null) {
                LogUtil.e(TAG, "callbackDisconnect callbackList is null ");
                return;
            }
            int count = callbackList.beginBroadcast();
            for(int i = 0; i < count; i++){
                IDeviceListener callback = callbackList.getBroadcastItem(i);
                try {
                    callback.onDisconnect(device);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            callbackList.finishBroadcast();
        }catch (Exception e){
            LogUtil.e(TAG, "", e);
        }
    }


    /**
     * 取消的回调
     */
    private void notifyCancel(UsbDevice device){
        // Moves the status to GLXSS_CANCEL, so repeated cancels are broadcast once.
        if (connectStatus == ConnectStatus.GLXSS_CANCEL) {
            return;
        }else {
            connectStatus = ConnectStatus.GLXSS_CANCEL;
        }

        try{
            if(callbackList == null) {
                LogUtil.e(TAG, "callbackOnCancel callbackList is null ");
                return;
            }
            int count = callbackList.beginBroadcast();
            for(int i = 0; i < count; i++){
                IDeviceListener callback = callbackList.getBroadcastItem(i);
                try {
                    callback.onCancel(device);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            callbackList.finishBroadcast();
        }catch (Exception e){
            LogUtil.e(TAG, "", e);
        }
    }

    /**
     * 错误的回调
     */
    private void notifyFail(UsbDevice device, int error){
        // Every failure is delivered with its code; the state stays where the failure found it.
        try{
            // device is null only for the -4 no-device check. Other codes come from the LLV
            // connect path: -601 permission, -602 no connection, -301 HID, -603 acc status, -101
            // LCD, or the FaceDtr init result.
            if(callbackList == null) {
                LogUtil.e(TAG, "callbackOnError callbackList is null ");
                return;
            }
            int count = callbackList.beginBroadcast();
            for(int i = 0; i < count; i++){
                IDeviceListener callback = callbackList.getBroadcastItem(i);
                try {
                    callback.onFail(device, error);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            callbackList.finishBroadcast();
        }catch (Exception e){
            LogUtil.e(TAG, "", e);
        }
    }

    /**
     * 获取连接状态
     */
    public ConnectStatus getConnectStatus2() {
        // Gives local callers the enum itself; the AIDL stub turns it into its integer code.
        return connectStatus;
    }

    /**
     * 灯的控制
     * @param leds 各灯的状态
     * @return 是否成功
     */
    public boolean setIndicatorLight2(int leds){
        // Returns true only for a HID result of 0. Returns false when HID has been released.
        if (hid == null) {
            return false;
        }
        // A HID result of, say, 1 gives false, the same answer as when HID has been released.
        return hid.setIndicatorLight(leds) == 0;
    }

    /**
     * 系统复位
     * @return 是否成功
     */
    public boolean setSystemReset2(){
        // Also used by handleShutdown through hid directly, before release clears it.
        if (hid == null) {
            return false;
        }
        return hid.setSystemReset() == 0;
    }

    /**
     * 获取ISP状态
     * @return ISP状态，HID未初始化时返回-1
     */
    public int getMoviLastState2() {
        if (hid == null) {
            return -1;
        }
        return hid.getMoviLastState();

    }


    /**
     * 获取产品信息
     * @return 产品信息
     */
    public ProductInfo getProductInfo2(){
        // Null means HID has been released; callers must check for it.
        if (hid == null) {
            return null;
        }
        return hid.getProductInfo();
    }

    /**
     * 启动逻辑枚举
     */
    private enum ConnectStatus{
        /**
         * Each code is fixed in the constructor and is what getConnectStatus sends to remote
         * clients, so changing one changes what clients receive.
         */
        NONE(0), // 无连接
        BOOT_START(1), //boot启动中
        BOOT_SUCCESS(2), // boot启动成功
        BOOT_FAIL(3), // boot启动失败
        GLXSS_ATTACH(4), // 设备连接上，未启动
        GLXSS_DETACH(5), // 设备断开
        GLXSS_CONNECTED(6), //初始化成功
        GLXSS_DISCONNECTED(7),
        GLXSS_CANCEL(8),
        GLXSS_NO_DEVICE(9); //未发现设备

        /**
         * Set once by the constructor.
         */
        private int code;

        public int getCode() {
            return code;
        }

        ConnectStatus(int code) {
            this.code = code;
        }
    }

    /**
     * Registered in onCreate for ACTION_SCREEN_ON. Re-pushes the logo only once the LCD service
     * has connected; before that the binder is null and nothing happens.
     */
    private class ScreenOnReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i("SelvoVelPlatformService ScreenOnReceiver push logo mLCDBinder=" + lcdBinder);
            if(lcdBinder != null) {
                lcdBinder.showLogo();
            }
        }

    }
}
