/*
 * A single process-wide entry point that binds the glasses' seven services in the app's own
 * package and hands out client wrappers for them. init starts the platform service and binds all
 * seven. Each ServiceConnection stores its binder, builds the matching client, sets its flag and
 * recomputes the overall connected state. That state is true only while all seven are bound, and
 * the registered listener hears of each change. The client getters throw unless all services are
 * bound and the platform reports the glasses as connected. destroy releases every client, unbinds
 * all connections and stops the platform service.
 */
package com.selvovel.glass3.framework;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.selvovel.glass3.framework.camera.CameraClient;
import com.selvovel.glass3.framework.camera.ICameraClient;
import com.selvovel.glass3.framework.camera.ICameraClient2;
import com.selvovel.glass3.framework.hid.IKeyEventClient;
import com.selvovel.glass3.framework.hid.ILightClient;
import com.selvovel.glass3.framework.hid.ISensorClient;
import com.selvovel.glass3.framework.hid.KeyEventClient;
import com.selvovel.glass3.framework.hid.LightClient;
import com.selvovel.glass3.framework.hid.SensorClient;
import com.selvovel.glass3.framework.lcd.ILCDClient;
import com.selvovel.glass3.framework.lcd.LCDClient;
import com.selvovel.glass3.sdk.IPlatformServiceAIDL;
import com.selvovel.glass3.sdk.camera.IUVCService;
import com.selvovel.glass3.sdk.hid.IKeyEventServiceAIDL;
import com.selvovel.glass3.sdk.hid.ILightServiceAIDL;
import com.selvovel.glass3.sdk.hid.ISensorServiceAIDL;
import com.selvovel.glass3.sdk.hid.ProductInfo;
import com.selvovel.glass3.sdk.lcd.ILCDServiceAIDL;
import com.selvovel.glass3.sdk.util.LogUtil;
import com.selvovel.usb.host.IHostAIDL;

public class SelvoVelGlass3SDK {
    private static final String tag = SelvoVelGlass3SDK.class.getSimpleName();
    /**
     * Created lazily under the class lock in getInstance; the private constructor keeps it the
     * only instance.
     */
    private static SelvoVelGlass3SDK instance;
    private LCDClient lcdClient;
    private SensorClient sensorClient;
    private LightClient lightClient;
    private KeyEventClient keyEventClient;
    private CameraClient cameraClient;
    private DeviceManager deviceManager;
    private IPlatformServiceAIDL platformService;
    private ILCDServiceAIDL lcdService;
    private ISensorServiceAIDL sensorService;
    private ILightServiceAIDL lightService;
    private IKeyEventServiceAIDL keyEventService;
    private ConnectionStatusListener connectionStatusListener;
    /**
     * The aggregate of the seven per-service flags below, kept by updateConnectionStatus; it gates
     * init and every getter.
     */
    private boolean connected = false;
    private boolean lcdConnected = false;
    private boolean sensorConnected = false;
    private boolean lightConnected = false;
    private boolean keyEventConnected = false;
    private boolean cameraConnected = false;
    private boolean platformConnected = false;
    private boolean hostConnected = false;
    /**
     * The application context from init. destroy clears it, and while it is null destroy only logs
     * instead of unbinding.
     */
    private Context context;
    private IUVCService uvcService;
    private IHostAIDL hostService;


    private SelvoVelGlass3SDK() {

    }

    public synchronized static SelvoVelGlass3SDK getInstance() {
        if (instance == null) {
            instance = new SelvoVelGlass3SDK();
        }
        return instance;
    }

    /**
     * The listener fires only when the aggregate changes. Example: with six flags true, isOk is
     * false; when the seventh connection arrives, isOk becomes true and onStatusChange(true) is
     * called once, and further calls with all seven still true call nothing. Losing any one
     * service then calls onStatusChange(false). With no listener set, connected is still updated,
     * but a listener set later is not told the current state.
     */
    private void updateConnectionStatus() {
        boolean isOk = lcdConnected && sensorConnected && lightConnected && keyEventConnected && cameraConnected
                && platformConnected && hostConnected;
        if (connected != isOk && connectionStatusListener != null) {
            connected = isOk;
            connectionStatusListener.onStatusChange(isOk);
        } else {
            connected = isOk;
        }
    }

    /**
     * Each release method drops its client, clears its flag and reference, and recomputes the
     * aggregate. They serve both the disconnect callbacks and destroy, and the null checks let
     * them run again on already released state.
     */
    private void releasePlatformService() {
        if (deviceManager != null) {
            deviceManager.release();
            deviceManager = null;
        }
        platformConnected = false;
        platformService = null;
        updateConnectionStatus();
    }

    private void releaseLcdService() {
        if (lcdClient != null) {
            lcdClient.release();
            lcdClient = null;
        }
        lcdConnected = false;
        lcdService = null;
        updateConnectionStatus();
    }

    private void releaseSensorService() {
        if (sensorClient != null) {
            sensorClient.release();
            sensorClient = null;
        }
        sensorConnected = false;
        sensorService = null;
        updateConnectionStatus();
    }

    private void releaseLightService() {
        if (lightClient != null) {
            lightClient.release();
            lightClient = null;
        }
        lightConnected = false;
        lightService = null;
        updateConnectionStatus();
    }

    private void releaseKeyEventService() {
        if (keyEventClient != null) {
            keyEventClient.release();
            keyEventClient = null;
        }
        keyEventConnected = false;
        keyEventService = null;
        updateConnectionStatus();
    }

    private void releaseCameraService() {
        if (cameraClient != null) {
            cameraClient.release();
            cameraClient = null;
        }
        cameraConnected = false;
        uvcService = null;
        updateConnectionStatus();
    }

    /**
     * The host service has no client wrapper, so only its flag and reference are cleared.
     */
    private void releaseHostService(){
        hostConnected = false;
        hostService = null;
        updateConnectionStatus();
    }

    /**
     * The guard trips only once all seven services are bound; a second call before then starts and
     * binds again. Any exception while binding undoes everything through destroy.
     */
    public void init(Context context) {
        if (connected) {
            LogUtil.e(tag, "SelvoVelGlass3SDK already init");
            return;
        }
        try {
            // The application context is kept, so the singleton's bindings and the camera client
            // do not hold on to the caller's component.
            this.context = context.getApplicationContext();
            String packageName = context.getPackageName();
            // Each service is found by an action equal to its AIDL interface's class name, limited
            // to this app's package.
            Intent intent = new Intent(IPlatformServiceAIDL.class.getName());
            intent.setPackage(packageName);
            // The platform service is started as well as bound, so it runs apart from the bindings
            // until destroy stops it.
            this.context.startService(intent);
            this.context.bindService(intent, platformConnection, Context.BIND_AUTO_CREATE);
            Intent lcdIntent = new Intent(ILCDServiceAIDL.class.getName());
            lcdIntent.setPackage(packageName);
            this.context.bindService(lcdIntent, lcdConnection, Context.BIND_AUTO_CREATE);
            Intent sensorIntent = new Intent(ISensorServiceAIDL.class.getName());
            sensorIntent.setPackage(packageName);
            this.context.bindService(sensorIntent, sensorConnection, Context.BIND_AUTO_CREATE);
            Intent lightIntent = new Intent(ILightServiceAIDL.class.getName());
            lightIntent.setPackage(packageName);
            this.context.bindService(lightIntent, lightConnection, Context.BIND_AUTO_CREATE);
            Intent keyEventIntent = new Intent(IKeyEventServiceAIDL.class.getName());
            keyEventIntent.setPackage(packageName);
            this.context.bindService(keyEventIntent, keyEventConnection, Context.BIND_AUTO_CREATE);
            Intent cameraIntent = new Intent(IUVCService.class.getName());
            cameraIntent.setPackage(packageName);
            this.context.bindService(cameraIntent, cameraConnection, Context.BIND_AUTO_CREATE);
            Intent hostIntent = new Intent(IHostAIDL.class.getName());
            hostIntent.setPackage(packageName);
            this.context.bindService(hostIntent,hostConnection,Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            LogUtil.e(tag, "", e);
            destroy();
        }
    }

    private ServiceConnection platformConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtil.i(tag, "platform service connected");
            platformConnected = true;
            platformService = IPlatformServiceAIDL.Stub.asInterface(iBinder);
            // isDeviceConnected needs the DeviceManager, so it is built before the check below;
            // its callbacks go to the main thread.
            deviceManager = new DeviceManager(platformService);
            // If the platform does not already report status 6, USB permission is requested right
            // away.
            if (!isDeviceConnected()) {
                deviceManager.requestPermission();
            }
            updateConnectionStatus();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LogUtil.i(tag, "platform service disconnected");
            releasePlatformService();
        }
    };

    private ServiceConnection lcdConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtil.i(tag, "lcd service connected");
            lcdConnected = true;
            lcdService = ILCDServiceAIDL.Stub.asInterface(iBinder);
            lcdClient = new LCDClient(lcdService);
            updateConnectionStatus();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LogUtil.i(tag, "lcd service disconnected");
            releaseLcdService();
        }
    };

    private ServiceConnection sensorConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtil.i(tag, "sensor service connected");
            sensorConnected = true;
            sensorService = ISensorServiceAIDL.Stub.asInterface(iBinder);
            sensorClient = new SensorClient(sensorService);
            updateConnectionStatus();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LogUtil.i(tag, "sensor service disconnected");
            releaseSensorService();
        }
    };

    private ServiceConnection lightConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtil.i(tag, "light service connected");
            lightConnected = true;
            lightService = ILightServiceAIDL.Stub.asInterface(iBinder);
            lightClient = new LightClient(lightService);
            updateConnectionStatus();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LogUtil.i(tag, "light service disconnected");
            releaseLightService();
        }
    };

    private ServiceConnection keyEventConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            LogUtil.i(tag, "keyEvent service connected");
            keyEventConnected = true;
            keyEventService = IKeyEventServiceAIDL.Stub.asInterface(iBinder);
            keyEventClient = new KeyEventClient(keyEventService);
            updateConnectionStatus();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            LogUtil.i(tag, "keyEvent service disconnected");
            releaseKeyEventService();
        }
    };

    private final ServiceConnection cameraConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            LogUtil.i(tag, "onServiceConnected:name=" + name);
            cameraConnected = true;
            uvcService = IUVCService.Stub.asInterface(service);
            // Unlike the other clients, the camera client also receives the application context
            // stored by init.
            cameraClient = new CameraClient(context, uvcService);
            updateConnectionStatus();
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            LogUtil.i(tag, "onServiceDisconnected:name=" + name);
            releaseCameraService();
        }
    };

    private final ServiceConnection hostConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            hostConnected = true;
            hostService = IHostAIDL.Stub.asInterface(service);
            updateConnectionStatus();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            releaseHostService();
        }
    };

    /**
     * Unbinding does not call onServiceDisconnected, so these releases are what reset the flags
     * and clients. Each one recomputes the aggregate, so if all seven were connected the listener
     * gets onStatusChange(false) once, at the first release.
     */
    public void destroy() {
        releaseLcdService();
        releaseSensorService();
        releaseLightService();
        releaseKeyEventService();
        releaseCameraService();
        releasePlatformService();
        releaseHostService();
        try {
            if (context != null) {
                // Unbinding a connection that was never bound throws; each is unbound on its own so
                // the others are still unbound and the platform service still stopped.
                for (ServiceConnection c : new ServiceConnection[]{platformConnection, lcdConnection, sensorConnection,
                        lightConnection, keyEventConnection, cameraConnection, hostConnection}) {
                    try { context.unbindService(c); } catch (Exception e) { Log.e(tag, "", e); }
                }
                // This matches the startService in init; the platform service was both started and
                // bound, so unbinding alone would leave it running.
                Intent intent = new Intent(IPlatformServiceAIDL.class.getName());
                intent.setPackage(context.getPackageName());
                context.stopService(intent);
            } else {
                LogUtil.e(tag, "context is null");
            }
        } catch (Exception e) {
            Log.e(tag, "", e);
        }
        // After the releases connected is false, so init can run again.
        context = null;
    }

    /**
     * The client getters share two checks: all seven services bound, then a remote status query
     * that must return 6. A bound SDK whose glasses are merely attached (status 4) still throws
     * "not connect glass".
     */
    public ISensorClient getSensorClient() throws Exception {

        if (!connected) {
            throw new Exception("not bind sensor service");
        }
        if (!isDeviceConnected()) {
            throw new Exception("not connect glass");
        }
        return sensorClient;
    }

    public ILightClient getLightClient() throws Exception {
        if (!connected) {
            throw new Exception("not bind light service");
        }
        if (!isDeviceConnected()) {
            throw new Exception("not connect glass");
        }
        return lightClient;
    }

    public IKeyEventClient getKeyEventClient() throws Exception {
        if (!connected) {
            throw new Exception("not bind keyEvent service");
        }
        if (!isDeviceConnected()) {
            throw new Exception("not connect glass");
        }
        return keyEventClient;
    }

    public ILCDClient getLcdClient() throws Exception {
        if (!connected) {
            throw new Exception("not bind LCD service");
        }
        if (!isDeviceConnected()) {
            throw new Exception("not connect glass");
        }
        return lcdClient;
    }

    public ICameraClient getCameraClient() throws Exception {
        if (!connected) {
            throw new Exception("not bind camera service");
        }
        LogUtil.i(tag, "getCameraClient isDeviceConnected = " + isDeviceConnected());
        if (!isDeviceConnected()) {
            throw new Exception("not connect glass");
        }
        return cameraClient;
    }

    /**
     * Returns the same CameraClient object as getCameraClient, seen through its second interface.
     */
    public ICameraClient2 getCameraClient2() throws Exception {
        if (!connected) {
            throw new Exception("not bind camera2 service");
        }
        if (!isDeviceConnected()) {
            throw new Exception("not connect glass");
        }
        return cameraClient;
    }

    public void setConnectionStatusListener(ConnectionStatusListener connectionStatusListener) {
        this.connectionStatusListener = connectionStatusListener;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Each call is a remote status query through DeviceManager. Before the platform service
     * connects, or after it drops, the result is false.
     */
    public boolean isDeviceConnected() {
        if (deviceManager == null) {
            LogUtil.e(tag, "device manager is null");
            return false;
        }
        return deviceManager.getConnectStatus() == DeviceManager.CONNECT_STATUS_GLXSS_CONNECTED;
    }

    /**
     * Unlike the client getters, this checks only the bindings, not the glasses, so a caller can
     * listen for attach and connect events before the glasses connect.
     */
    public DeviceManager getDeviceManger() throws Exception {
        if (!connected) {
            throw new Exception("not bind device service");
        }
        return deviceManager;
    }

    public IHostAIDL getHostAIDL() throws Exception {
        if (!connected) {
            throw new Exception("not bind device service");
        }
        if (!isDeviceConnected()) {
            throw new Exception("not connect glass");
        }
        return hostService;
    }

    /**
     * Read through the LCD client, not through DeviceManager's getProductInfo; the same two checks
     * apply first.
     */
    public ProductInfo getProductInfo() throws Exception {
        if (!connected) {
            throw new Exception("not bind LCD service");
        }
        if (!isDeviceConnected()) {
            throw new Exception("not connect glass");
        }
        return lcdClient.getProductInfo();
    }
}
