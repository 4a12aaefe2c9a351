/*
 * Checks that motion and temperature readings from connected glasses reach a SensorListener. The
 * listener stores each reading as a key:x string in a set, so repeated readings collapse into one
 * entry. Each test waits until the entry for every sensor it expects is present.
 */
package com.selvovel.glass3.framework.hid;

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

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

@RunWith(RobolectricTestRunner.class)
public class SensorClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Set<String> values = new CopyOnWriteArraySet<>();
    private final SensorListener listener = (key, x, y, z) -> values.add(key + ":" + x);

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
    public void motionSensorsReachTheListener() throws Exception {
        ISensorClient client = SelvoVelGlass3SDK.getInstance().getSensorClient();
        assertTrue(client.setAcceleratorSwitch(true));
        assertTrue(client.setGyroFSR(2));
        // Sensor types combine as bit flags. In the awaited strings, key 1 comes with the compass
        // value and key 4 with the gyroscope value.
        assertTrue(client.registerSensorLister(SensorClient.SENSOR_TYPE_COMPASS | SensorClient.SENSOR_TYPE_GYROSCOPE, listener));
        GlassesHost.await(() -> values.contains("1:" + Glasses.compass) && values.contains("4:" + Glasses.gyro));
    }

    @Test
    public void temperatureComesWithOtherSensorsAndKeepsItsFraction() throws Exception {
        ISensorClient client = SelvoVelGlass3SDK.getInstance().getSensorClient();
        Glasses.temperature = 36.7f;
        // Temperature is registered on its own after compass and accelerometer, yet arrives
        // alongside them under key 8. Its value of 36.7 comes as x = 367000, so the fraction
        // survives scaled by 10000.
        client.registerSensorLister(SensorClient.SENSOR_TYPE_COMPASS | SensorClient.SENSOR_TYPE_ACCELERATOR, listener);
        client.registerSensorLister(SensorClient.SENSOR_TYPE_TEMPERATURE, listener);
        GlassesHost.await(() -> values.contains("8:367000") && values.contains("2:" + Glasses.acc));
    }
}
