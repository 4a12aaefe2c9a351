/*
 * Follows the device manager through a normal connect, a refused USB permission, a missing device,
 * and a firmware boot that either succeeds or fails. The recorder turns each callback into a short
 * string in events. That list is copy-on-write because await reads it while the callbacks add to
 * it. setUp installs the test host and tearDown shuts it down. Each test calls init, delivers the
 * host and registers the recorder before any glasses attach, so no early event is missed.
 */
package com.selvovel.glass3.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.hardware.usb.UsbDevice;

import com.selvovel.glass3.GlassesHost;
import com.selvovel.glass3.sdk.hid.ProductInfo;
import com.selvovel.glass3.sdk.usb.DeviceMonitor;
import com.selvovel.glass3.sdk.util.LogUtil;
import com.selvovel.glass3.standin.Glasses;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Extends SimpleDeviceListener, so only the callbacks the tests check need overriding. A fail
     * event keeps its code, as in fail -4.
     */
    private final DeviceListener recorder = new SimpleDeviceListener() {
        @Override
        public void onCancel(UsbDevice device) {
            events.add("cancel");
        }

        @Override
        public void onFail(UsbDevice device, int code) {
            events.add("fail " + code);
        }

        @Override
        public void onBootStart() {
            events.add("bootStart");
        }

        @Override
        public void onBootSuccess() {
            events.add("bootSuccess");
        }

        @Override
        public void onBootFail() {
            events.add("bootFail");
        }

        @Override
        public void onConnect(UsbDevice device) {
            events.add("connect");
        }
    };

    @Before
    public void setUp() {
        GlassesHost.install(app);
    }

    @After
    public void tearDown() {
        GlassesHost.shutdown();
    }

    @Test
    public void statusProductInfoLedResetAndLogFlagsReachTheGlasses() throws Exception {
        // connectGlasses brings the glasses to connected status before any control is sent.
        GlassesHost.connectGlasses(app);
        DeviceManager dm = SelvoVelGlass3SDK.getInstance().getDeviceManger();
        assertEquals(DeviceManager.CONNECT_STATUS_GLXSS_CONNECTED, dm.getConnectStatus());
        ProductInfo info = dm.getProductInfo();
        assertEquals(Glasses.SERIAL, info.getGlxssId());
        assertEquals("G25_MainFW_1.9.1", info.getSoftwareVersion());
        // Each setter returns true and leaves 1 under its control name in Glasses.controls.
        assertTrue(dm.setIndicatorLight(true));
        assertEquals(1, (int) Glasses.controls.get("indicator"));
        assertTrue(dm.setSystemReset());
        assertEquals(1, (int) Glasses.controls.get("reset"));
        // The attached glasses report 0 as their last state.
        assertEquals(0, dm.getMoviLastState());
        // The manager's debug flag turns LogUtil's debug flag on. It is switched back off so later
        // tests are not affected.
        dm.setDebug(true);
        assertTrue(LogUtil.isDebug());
        dm.setDebug(false);
    }

    @Test
    public void refusedUsbPermissionIsReportedAsCancel() throws Exception {
        // Makes the USB permission request be refused, which the manager must report as a cancel
        // with CONNECT_STATUS_GLXSS_CANCEL.
        DeviceMonitor.grantPermission = false;
        SelvoVelGlass3SDK.getInstance().init(app);
        GlassesHost.deliver(app);
        SelvoVelGlass3SDK.getInstance().getDeviceManger().registerDeviceListener(recorder);
        Glasses.attach();
        GlassesHost.await(() -> events.contains("cancel"));
        assertEquals(DeviceManager.CONNECT_STATUS_GLXSS_CANCEL, SelvoVelGlass3SDK.getInstance().getDeviceManger().getConnectStatus());
    }

    @Test
    public void noGlassesAtStartIsAFailureWithItsCodeNotACancel() throws Exception {
        SelvoVelGlass3SDK.getInstance().init(app);
        GlassesHost.deliver(app);
        SelvoVelGlass3SDK.getInstance().getDeviceManger().registerDeviceListener(recorder);
        // Moves the main looper forward 500 ms while nothing is attached. The manager must then
        // report fail with code -4 and status NO_DEVICE, not a cancel.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        GlassesHost.await(() -> events.contains("fail -4"));
        assertEquals(DeviceManager.CONNECT_STATUS_GLXSS_NO_DEVICE, SelvoVelGlass3SDK.getInstance().getDeviceManger().getConnectStatus());
    }

    @Test
    public void bootingTheGlassesDownloadsTheFirmwareThenConnects() throws Exception {
        // Empty image and key files let the boot succeed, while the nonexistent paths in the last
        // test make it fail.
        java.io.File image = new java.io.File(app.getFilesDir(), "fw.img");
        java.io.File key = new java.io.File(app.getFilesDir(), "fw.key");
        assertTrue(image.createNewFile() && key.createNewFile());
        SelvoVelGlass3SDK.getInstance().init(app);
        // The platform service start carries the two file paths in the film_img_path and key_path
        // extras.
        app.startService(new android.content.Intent(app, com.selvovel.glass3.sdk.service.SelvoVelPlatformService.class)
                .putExtra("film_img_path", image.getPath()).putExtra("key_path", key.getPath()));
        GlassesHost.deliver(app);
        SelvoVelGlass3SDK.getInstance().getDeviceManger().registerDeviceListener(recorder);
        // attachBootDevice presents glasses that need firmware, so the boot runs before the
        // connect.
        Glasses.attachBootDevice();
        GlassesHost.await(() -> events.contains("connect"));
        // bootStart must be the first event and bootSuccess the second, both coming before
        // connect.
        assertEquals(0, events.indexOf("bootStart"));
        assertEquals(1, events.indexOf("bootSuccess"));
    }

    @Test
    public void aMissingFirmwareFailsTheBoot() throws Exception {
        SelvoVelGlass3SDK.getInstance().init(app);
        app.startService(new android.content.Intent(app, com.selvovel.glass3.sdk.service.SelvoVelPlatformService.class)
                .putExtra("film_img_path", "/nonexistent.img").putExtra("key_path", "/nonexistent.key"));
        GlassesHost.deliver(app);
        SelvoVelGlass3SDK.getInstance().getDeviceManger().registerDeviceListener(recorder);
        Glasses.attachBootDevice();
        GlassesHost.await(() -> events.contains("bootFail"));
        // A boot with missing files reports bootFail and leaves the status at
        // CONNECT_STATUS_BOOT_FAIL.
        assertEquals(DeviceManager.CONNECT_STATUS_BOOT_FAIL, SelvoVelGlass3SDK.getInstance().getDeviceManger().getConnectStatus());
    }
}
