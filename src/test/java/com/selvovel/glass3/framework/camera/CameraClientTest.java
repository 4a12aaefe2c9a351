package com.selvovel.glass3.framework.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selvovel.glass3.GlassesHost;
import com.selvovel.glass3.framework.SelvoVelGlass3SDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class CameraClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private CameraClient camera;

    @Before
    public void setUp() throws Exception {
        GlassesHost.install(app);
        GlassesHost.connectGlasses(app);
        camera = (CameraClient) SelvoVelGlass3SDK.getInstance().getCameraClient();
        camera.open(new ICameraBase.CameraStatusListener() {
            public void onCameraConnected() { events.add("connected"); }
            public void onCameraDisconnected() { events.add("disconnected"); }
            public void onCameraServiceIsOccupied() { events.add("occupied"); }
        });
        camera.connect();
        GlassesHost.await(() -> events.contains("connected"));
    }

    @After
    public void tearDown() {
        GlassesHost.shutdown();
    }

    @Test
    public void previewFramesOfTheSetFormatReachTheFrameCallback() throws Exception {
        List<byte[]> frames = new CopyOnWriteArrayList<>();
        camera.setFrameCallback(frames::add, PixelFormat.PIXEL_FORMAT_NV21);
        GlassesHost.await(() -> frames.size() > 2);
        assertEquals(1280 * 720 * 3 / 2, frames.get(0).length);
    }
}
