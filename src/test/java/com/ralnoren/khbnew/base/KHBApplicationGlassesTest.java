/*
 * Drives the app's delayed glasses setup under Robolectric. GlassesHost supplies the SDK's
 * services, advancing the main looper by 1 s fires the app's check, and attaching or detaching the
 * glasses flips KHBLib's camera flag through the SDK's device listener. tearDown shuts GlassesHost
 * down after each test.
 */
package com.ralnoren.khbnew.base;

import android.app.Application;

import com.fenronix.media.handlers.KHBLib;
import com.selvovel.glass3.GlassesHost;
import com.selvovel.glass3.framework.SelvoVelGlass3SDK;
import com.selvovel.glass3.standin.Glasses;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 1 s after the app starts it brings the glasses SDK up and follows the glasses through its device listener. */
@RunWith(RobolectricTestRunner.class)
public class KHBApplicationGlassesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        GlassesHost.shutdown();
    }

    @Test
    public void delayedStartBringsUpTheSdkAndTheGlassesSwitchTheCamera() throws Exception {
        // Robolectric creates the Application named in the manifest, so the app's own startup code
        // has already run.
        assertTrue(app instanceof KHBApplication);
        GlassesHost.install(app); // the system now starts the SDK's services (Robolectric answered onCreate's bind with none)
        SelvoVelGlass3SDK sdk = SelvoVelGlass3SDK.getInstance();
        // The SDK is not connected yet, because no services were bound while the app was being
        // created.
        assertFalse(sdk.isConnected());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the app's own check, 1 s after start
        // Only after the services are handed over is the SDK connected. No glasses are attached
        // yet, so the camera flag is still false.
        GlassesHost.deliver(app);
        assertTrue(sdk.isConnected());
        assertFalse(KHBLib.Companion.getUseGlxssCamera());

        Glasses.attach();
        // await is used instead of an assert because the flag is set from the device listener
        // after attach() returns.
        GlassesHost.await(() -> KHBLib.Companion.getUseGlxssCamera());
        assertTrue(sdk.isDeviceConnected());
        Glasses.detach();
        GlassesHost.await(() -> !KHBLib.Companion.getUseGlxssCamera());
    }
}
