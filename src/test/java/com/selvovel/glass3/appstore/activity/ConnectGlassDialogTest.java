/*
 * Drives the glasses connect screen through its permission flow under Robolectric. Each test
 * delivers the host and starts the dialog, and firmwareStarts both counts the platform service
 * starts the dialog makes and forwards them. The first test follows a granted start through the
 * firmware copy and the boot to a connected SDK. The other two check that a late grant starts
 * exactly one connection, and that a refusal which will not be asked again finishes the screen.
 * tearDown shuts the host down after every test so the next one begins from nothing.
 */
package com.selvovel.glass3.appstore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.selvovel.glass3.GlassesHost;
import com.selvovel.glass3.GlassesTestApp;
import com.selvovel.glass3.appstore.settings.FileUtil2;
import com.selvovel.glass3.framework.SelvoVelGlass3SDK;
import com.selvovel.glass3.standin.Glasses;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlassesTestApp.class)
public class ConnectGlassDialogTest {
    /**
     * The two permissions the screen asks for. Granting both before setup, as the first test does,
     * lets the firmware start happen without any permission result being sent.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        GlassesHost.shutdown();
    }

    /** the platform service starts that carry the firmware, delivered to the service */
    private int firmwareStarts() {
        int n = 0;
        // Peeking does not remove the Intent, so the loop relies on deliverNext taking the peeked
        // start off the queue. Otherwise it would see the same Intent forever.
        for (Intent i; (i = shadowOf(app).peekNextStartedService()) != null; ) {
            // Only starts that carry the film_img_path extra are counted; any other service start
            // is still delivered but not counted.
            if (i.hasExtra("film_img_path")) n++;
            GlassesHost.deliverNext(app);
        }
        return n;
    }

    @Test
    public void connectingCopiesTheFirmwareAndBootsTheGlasses() throws Exception {
        GlassesHost.deliver(app);
        shadowOf(app).grantPermissions(PERMISSIONS);
        ConnectGlassDialog dialog = Robolectric.setupActivity(ConnectGlassDialog.class);
        // Exactly one firmware start, and the copied file exists at FileUtil2.firmwareFilePath
        // before the boot device appears.
        assertEquals(1, firmwareStarts());
        assertTrue(new File(FileUtil2.firmwareFilePath).exists());
        Glasses.attachBootDevice();
        // The screen finishes itself once the boot completes, and await polls until it does.
        GlassesHost.await(dialog::isFinishing);
        assertTrue(SelvoVelGlass3SDK.getInstance().isDeviceConnected());
    }

    @Test
    public void grantingBothPermissionsStartsOneConnection() {
        GlassesHost.deliver(app);
        ActivityController<ConnectGlassDialog> controller = Robolectric.buildActivity(ConnectGlassDialog.class).setup();
        // The request made during setup; its code must be echoed back in the result below.
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        shadowOf(app).grantPermissions(PERMISSIONS);
        controller.get().onRequestPermissionsResult(request.requestCode, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, firmwareStarts());
    }

    @Test
    public void aRefusalTheUserWillNotBeAskedAgainForClosesTheScreen() {
        GlassesHost.deliver(app);
        ActivityController<ConnectGlassDialog> controller = Robolectric.buildActivity(ConnectGlassDialog.class).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        controller.get().onRequestPermissionsResult(request.requestCode, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(controller.get().isFinishing());
        // The last request is still the one from setup, which shows the refusal did not lead to a
        // second prompt.
        assertEquals(request, shadowOf(controller.get()).getLastRequestedPermission());
    }
}
