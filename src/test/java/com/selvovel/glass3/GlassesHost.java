package com.selvovel.glass3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.selvovel.glass3.appstore.service.WakeLockService;
import com.selvovel.glass3.framework.SelvoVelGlass3SDK;
import com.selvovel.glass3.sdk.IPlatformServiceAIDL;
import com.selvovel.glass3.sdk.camera.IUVCService;
import com.selvovel.glass3.sdk.hid.IKeyEventServiceAIDL;
import com.selvovel.glass3.sdk.hid.ILightServiceAIDL;
import com.selvovel.glass3.sdk.hid.ISensorServiceAIDL;
import com.selvovel.glass3.sdk.lcd.ILCDServiceAIDL;
import com.selvovel.glass3.sdk.service.KeyEventService;
import com.selvovel.glass3.sdk.service.LCDService;
import com.selvovel.glass3.sdk.service.LightService;
import com.selvovel.glass3.sdk.service.SelvoVelPlatformService;
import com.selvovel.glass3.sdk.service.SensorService;
import com.selvovel.glass3.sdk.service.UVCService;
import com.selvovel.glass3.sdk.service.UsbHostDataTransferService;
import com.selvovel.glass3.sdk.usb.DeviceMonitor;
import com.selvovel.glass3.standin.Glasses;
import com.selvovel.usb.host.IHostAIDL;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Plays the Android system for the glasses SDK under Robolectric, whose bindService/startService start no service:
 * it creates the SDK's in-process services, answers their bind intents (by action and by class) with what
 * onBind gives, and delivers the SDK's startService calls as onStartCommand.
 */
public final class GlassesHost {
    /**
     * A service with an action appears under two keys, its class name and its action, both
     * pointing at one controller; shutdown therefore destroys a deduplicated copy of the values.
     */
    private static final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();

    public static void install(Application app) {
        // Clears what an earlier install or test left, so services are never registered twice.
        shutdown();
        add(app, SelvoVelPlatformService.class, IPlatformServiceAIDL.class.getName());
        add(app, LCDService.class, ILCDServiceAIDL.class.getName());
        add(app, SensorService.class, ISensorServiceAIDL.class.getName());
        add(app, LightService.class, ILightServiceAIDL.class.getName());
        add(app, KeyEventService.class, IKeyEventServiceAIDL.class.getName());
        add(app, UVCService.class, IUVCService.class.getName());
        add(app, UsbHostDataTransferService.class, IHostAIDL.class.getName());
        // No action is given, so this service is reachable only by its class.
        add(app, WakeLockService.class, null);
    }

    /**
     * create() runs onCreate once. The binder each bind intent receives is the one onBind returned
     * here, at install time, not one produced on each bind.
     */
    private static void add(Application app, Class<? extends Service> cls, String action) {
        ShadowApplication sa = shadowOf(app);
        ComponentName name = new ComponentName(app, cls);
        Intent explicit = new Intent(app, cls);
        ServiceController<? extends Service> controller = Robolectric.buildService(cls, explicit).create();
        services.put(cls.getName(), controller);
        if (action != null) services.put(action, controller);
        sa.setComponentNameAndServiceForBindServiceForIntent(explicit, name, controller.get().onBind(explicit));
        if (action != null) {
            // Registered with the app's package set, so it matches a bind intent that is built
            // from the action and this package.
            Intent intent = new Intent(action).setPackage(app.getPackageName());
            sa.setComponentNameAndServiceForBindServiceForIntent(intent, name, controller.get().onBind(intent));
        }
    }

    /** delivers pending startService calls, then runs the main looper */
    public static void deliver(Application app) {
        while (deliverNext(app)) ;
        ShadowLooper.idleMainLooper();
    }

    /** delivers the next pending startService call as onStartCommand */
    public static boolean deliverNext(Application app) {
        // Takes the next intent recorded by startService, or null once none are left.
        Intent intent = shadowOf(app).getNextStartedService();
        if (intent == null) return false;
        // Explicit intents are looked up by class and implicit ones by action, matching the two
        // kinds of key that add stores.
        String key = intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
        ServiceController<? extends Service> c = services.get(key);
        // An intent for a service this host did not create is still consumed, and true is
        // returned, so deliver keeps draining instead of stopping at it.
        if (c != null) c.withIntent(intent).startCommand(0, 1);
        return true;
    }

    /** runs the main looper until the condition holds (device callbacks arrive from worker threads) */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Polls every 10 ms for up to 15 seconds, idling the main looper before each check so that
        // callbacks posted from worker threads run.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) return;
        }
        throw new AssertionError("timed out");
    }

    /** brings the SDK up and plugs the stand-in glasses in, until the SDK reports them connected */
    public static void connectGlasses(Application app) throws Exception {
        // init queues startService calls that do nothing until deliver hands them to the services,
        // so deliver must run before the device is attached.
        SelvoVelGlass3SDK.getInstance().init(app);
        deliver(app);
        Glasses.attach();
        await(() -> SelvoVelGlass3SDK.getInstance().isDeviceConnected());
    }

    /** tears down what a test left: the SDK, the device, the services */
    public static void shutdown() {
        // The SDK is destroyed before the device is detached, and the permission flag is put back
        // to true for the next test.
        SelvoVelGlass3SDK.getInstance().destroy();
        SelvoVelGlass3SDK.getInstance().setConnectionStatusListener(null);
        Glasses.detach();
        DeviceMonitor.grantPermission = true;
        for (ServiceController<? extends Service> c : new java.util.HashSet<>(services.values())) {
            try {
                // A destroy that throws is ignored, so one stopped service does not keep the
                // others from being torn down.
                c.destroy();
            } catch (RuntimeException ignored) {
                // a service already stopped
            }
        }
        services.clear();
    }
}
