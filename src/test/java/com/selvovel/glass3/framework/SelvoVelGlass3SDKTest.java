/*
 * Covers the SDK singleton's life: init with its service connections, destroy, and the device
 * callbacks for attach and detach. initAndListen sets the connection listener before init,
 * delivers the host, and registers a listener that logs every DeviceListener callback into events.
 * setUp installs the host and tearDown shuts it down around each test. The sdk field holds the
 * same shared instance that getInstance returns everywhere.
 */
package com.selvovel.glass3.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.usb.UsbDevice;

import com.selvovel.glass3.GlassesHost;
import com.selvovel.glass3.sdk.IPlatformServiceAIDL;
import com.selvovel.glass3.standin.Glasses;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class SelvoVelGlass3SDKTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SelvoVelGlass3SDK sdk = SelvoVelGlass3SDK.getInstance();
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        GlassesHost.install(app);
    }

    @After
    public void tearDown() {
        GlassesHost.shutdown();
    }

    private void initAndListen() throws Exception {
        // Registered before init so that status true ends up as the first entry in events.
        sdk.setConnectionStatusListener(connected -> events.add("status " + connected));
        sdk.init(app);
        GlassesHost.deliver(app);
        sdk.getDeviceManger().registerDeviceListener(new DeviceListener() {
            public void onBootStart() { events.add("bootStart"); }
            public void onBootSuccess() { events.add("bootSuccess"); }
            public void onBootFail() { events.add("bootFail"); }
            public void onAttach(UsbDevice device) { events.add("attach"); }
            public void onDettach(UsbDevice device) { events.add("dettach"); }
            public void onConnect(UsbDevice device) { events.add("connect"); }
            public void onDisconnect(UsbDevice device) { events.add("disconnect"); }
            public void onCancel(UsbDevice device) { events.add("cancel"); }
            public void onFail(UsbDevice device, int code) { events.add("fail " + code); }
        });
    }

    @Test
    public void initBringsUpAllServicesAndReportsConnected() throws Exception {
        initAndListen();
        assertTrue(sdk.isConnected());
        assertEquals("status true", events.get(0));
        // The SDK is connected to its services while no glasses are attached, so isDeviceConnected
        // stays false.
        assertFalse(sdk.isDeviceConnected());
    }

    @Test
    public void destroyStopsThePlatformServiceEvenWhenAnUnbindFails() throws Exception {
        initAndListen();
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(true); // as for a connection never bound
        while (shadowOf(app).getNextStoppedService() != null) ; // those of the app's own start
        sdk.destroy();
        // Although unbinding throws, destroy still stops the platform service, and it is the first
        // stop recorded after the drain. The stopped Intent carries the IPlatformServiceAIDL name
        // as its action.
        assertEquals(IPlatformServiceAIDL.class.getName(), shadowOf(app).getNextStoppedService().getAction());
        // Puts normal unbinding back for the rest of the run.
        shadowOf(app).setUnbindServiceShouldThrowIllegalArgument(false);
    }

    @Test
    public void attachingAndDetachingTheGlassesReachesTheDeviceListener() throws Exception {
        initAndListen();
        Glasses.attach();
        GlassesHost.await(() -> events.contains("connect"));
        // attach has to come before connect, and a connect leaves the glasses' display open.
        assertTrue(events.indexOf("attach") < events.indexOf("connect"));
        assertTrue(sdk.isDeviceConnected());
        assertTrue(Glasses.lcdOpen);

        Glasses.detach();
        GlassesHost.await(() -> events.contains("dettach"));
        assertTrue(events.contains("disconnect"));
        // After a detach the listener has seen both dettach and disconnect, and the status is
        // CONNECT_STATUS_GLXSS_DETACH.
        assertEquals(DeviceManager.CONNECT_STATUS_GLXSS_DETACH, sdk.getDeviceManger().getConnectStatus());
    }
}
