/*
 * Runs the camera client of connected glasses through preview frames, autofocus reports, stills,
 * pictures, a quick reconnect and recording. setUp opens the camera with a status listener that
 * logs into events, connects, and waits for connected, so every test starts with a live camera.
 * Results arrive on other threads, so each test collects them in copy-on-write lists and polls
 * with GlassesHost.await.
 */
package com.selvovel.glass3.framework.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.provider.MediaStore;

import com.selvovel.glass3.GlassesHost;
import com.selvovel.glass3.framework.SelvoVelGlass3SDK;
import com.selvovel.glass3.standin.Glasses;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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
        // The camera is connected after open has set the listener. setUp waits for the connected
        // report before any test runs.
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
        // NV21 uses 12 bits a pixel, so a 1280x720 frame is 1280*720*3/2 = 1382400 bytes. Waiting
        // for three frames shows the stream is running.
        camera.setFrameCallback(frames::add, PixelFormat.PIXEL_FORMAT_NV21);
        GlassesHost.await(() -> frames.size() > 2);
        assertEquals(1280 * 720 * 3 / 2, frames.get(0).length);
    }

    @Test
    public void focusMovementReportedByTheGlassesReachesTheCallbackOnce() throws Exception {
        List<Boolean> moves = new CopyOnWriteArrayList<>();
        // The same callback is set twice, yet each change is reported once, so the second call
        // does not add a second delivery.
        camera.setAutoFocusCallback(moves::add);
        camera.setAutoFocusCallback(moves::add);
        // A flag of 1 is reported as true and then 0 as false. The sleep and the idle give any
        // duplicate report time to arrive before the exact list is compared.
        Glasses.cafFlag = 1;
        GlassesHost.await(() -> moves.size() == 1);
        Glasses.cafFlag = 0;
        GlassesHost.await(() -> moves.size() == 2);
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals("[true, false]", moves.toString());
    }

    @Test
    public void aStillIsWrittenAfterSwitchingToTheFourThreePreview() throws Exception {
        File file = new File(app.getCacheDir(), "still.jpg");
        // Switches the preview to 640x480, and the still is taken only after the preview size has
        // changed.
        camera.resize(640, 480);
        GlassesHost.await(() -> camera.getPreviewSize().width == 640);
        camera.captureStill(file.getPath());
        // the JPEG itself stays empty: Robolectric's YuvImage does not encode
        GlassesHost.await(file::exists);
        // The file and its MediaStore insert show up separately, so the test waits for both.
        GlassesHost.await(() -> !shadowOf(app.getContentResolver()).getInsertStatements().isEmpty());
        ContentValues row = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(3264, (int) row.getAsInteger(MediaStore.MediaColumns.WIDTH)); // the picture's size, not the preview's
    }

    @Test
    public void onceTheGlassesLeaveOnlySizesEveryGlassesHasAreOffered() throws Exception {
        // With no glasses left, every offered preview size must be narrower than 1920.
        Glasses.detach();
        GlassesHost.await(() -> camera.getPreviewSize() == null); // the service has no camera left
        for (com.selvovel.glass3.sdk.camera.Size size : camera.getSupportedPreviewSizeList()) assertTrue(size.width < 1920);
    }

    @Test
    public void takingAPictureGivesTheShutterAndTheFrame() throws Exception {
        List<byte[]> yuv = new CopyOnWriteArrayList<>();
        // Shutter callback, YUV frame callback and null for the third. The shutter event must be
        // logged by the time the frame arrives.
        camera.takePicture(() -> events.add("shutter"), yuv::add, null);
        GlassesHost.await(() -> !yuv.isEmpty());
        assertTrue(events.contains("shutter"));
        assertEquals(1280 * 720 * 3 / 2, yuv.get(0).length); // 16:9 preview: the picture is a preview frame
    }

    @Test
    public void aSecondPictureCanBeTakenAfterTheFirst() throws Exception {
        List<byte[]> yuv = new CopyOnWriteArrayList<>();
        camera.takePicture(null, yuv::add, null);
        GlassesHost.await(() -> !yuv.isEmpty());
        GlassesHost.await(() -> { // the user presses the shutter again until it answers
            // Repeats the call on each poll until a second frame arrives, so the test does not
            // depend on exactly when the client accepts another picture.
            camera.takePicture(null, yuv::add, null);
            return yuv.size() > 1;
        });
    }

    @Test
    public void aConnectRightAfterADisconnectOpensTheCameraAgain() throws Exception {
        // disconnect is followed at once by connect. The listener must log disconnected and then a
        // later connected.
        camera.disconnect();
        camera.connect();
        GlassesHost.await(() -> events.contains("disconnected") && events.lastIndexOf("connected") > events.indexOf("disconnected"));
    }

    @Test
    public void recordingWritesTheVideoFile() throws Exception {
        File file = new File(app.getCacheDir(), "video.mp4");
        // The listener reports prepared once recording runs and stopped after stopRecording. The
        // file size is checked only after stopped is seen.
        camera.startRecording(file.getPath(), new RecordStatusListener() {
            public void onCameraRecordPrepared() { events.add("prepared"); }
            public void onCameraRecordStoped() { events.add("stopped"); }
        });
        GlassesHost.await(() -> events.contains("prepared"));
        camera.stopRecording();
        GlassesHost.await(() -> events.contains("stopped"));
        assertTrue(file.length() > 0);
    }
}
