/*
 * Checks the ambient light path on connected glasses. The switch sets the light control to 1, the
 * attribute can be read, and a lux value set on Glasses reaches a registered listener, which can
 * then be unregistered.
 */
package com.selvovel.glass3.framework.hid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selvovel.glass3.GlassesHost;
import com.selvovel.glass3.framework.SelvoVelGlass3SDK;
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
public class LightClientTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        GlassesHost.install(app);
        GlassesHost.connectGlasses(app);
    }

    @After
    public void tearDown() {
        GlassesHost.shutdown();
    }

    @Test
    public void ambientLightReachesTheListener() throws Exception {
        ILightClient client = SelvoVelGlass3SDK.getInstance().getLightClient();
        List<Integer> lux = new CopyOnWriteArrayList<>();
        // Kept in a variable so the same instance can be unregistered, because a second method
        // reference would be a different object.
        LightListener listener = lux::add;
        assertTrue(client.setLightSwitch(true));
        assertEquals(1, (int) Glasses.controls.get("light"));
        assertNotNull(client.getLightAttribute());
        // Set before registering, so the very first reading the listener gets can already be 321.
        Glasses.lux = 321;
        assertTrue(client.registerLightLister(listener));
        GlassesHost.await(() -> lux.contains(321));
        assertTrue(client.unregisterLightListener(listener));
    }
}
