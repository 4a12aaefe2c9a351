/*
 * Robolectric tests drive the LCD client of the glasses SDK against glasses that GlassesHost
 * installs and connects before each test and shuts down after it. Each test fetches the client
 * from the SDK singleton and checks an effect it can see: values read back from LCDInfo, frames
 * that Glasses counts and records, activities started on the application shadow, or listener
 * events. Work done on other threads is waited for with GlassesHost.await and a condition, so
 * order is checked through counts and states rather than sleeps.
 */
package com.selvovel.glass3.framework.lcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.view.Surface;
import android.widget.TextView;

import com.selvovel.glass3.GlassesHost;
import com.selvovel.glass3.framework.SelvoVelGlass3SDK;
import com.selvovel.glass3.framework.lcd.listener.IOnRequestCaptureListener;
import com.selvovel.glass3.sdk.lcd.CaptureActivity;
import com.selvovel.glass3.sdk.lcd.LCD;
import com.selvovel.glass3.sdk.lcd.LCDInfo;
import com.selvovel.glass3.standin.Glasses;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class LCDClientTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The glasses are installed and then connected before every test, so each test starts with
        // a live link and the logo frame sent on connect already on its way.
        GlassesHost.install(app);
        GlassesHost.connectGlasses(app);
    }

    @After
    public void tearDown() {
        // Shutting the host down after each test keeps one test's glasses and link from carrying
        // into the next.
        GlassesHost.shutdown();
    }

    @Test
    public void brightnessAndOnOffReachTheDisplay() throws Exception {
        ILCDClient client = SelvoVelGlass3SDK.getInstance().getLcdClient();
        // Each setter returns true when accepted, and the values are then read back through
        // getLCDInfo: the 180 set here must come back as info.luminace, and the switch set to
        // false must come back as bopen false.
        assertTrue(client.setLuminance(180));
        assertTrue(client.setSwitch(false));
        LCDInfo info = client.getLCDInfo();
        assertEquals(180, info.luminace);
        assertFalse(info.bopen);
        assertTrue(client.setRoll(3));
        // The product id that the SDK reports must match the serial that Glasses exposes, which
        // ties the info query to the connected device.
        assertEquals(Glasses.SERIAL, SelvoVelGlass3SDK.getInstance().getProductInfo().getGlxssId());
    }

    @Test
    public void stoppingACaptureShowsTheLogoOnTheDisplay() throws Exception {
        ILCDClient client = SelvoVelGlass3SDK.getInstance().getLcdClient();
        GlassesHost.await(() -> Glasses.lcdFrames.get() > 0); // the logo shown on connect
        // The count is taken only after the connect logo has arrived, so the later wait sees a new
        // frame caused by stopping the capture and not the first one.
        int frames = Glasses.lcdFrames.get();
        client.setSwitch(false);
        client.stopCaptureScreen();
        GlassesHost.await(() -> Glasses.lcdFrames.get() > frames);
        // The last frame must be 640 * 400 / 8 = 32000 bytes long, and stopping the capture must
        // leave the screen status at NONE.
        assertEquals(640 * 400 / 8, Glasses.lastLcdFrame.length);
        assertEquals(ScreenStatus.NONE, client.getCurrentScreenStatus());
    }

    @Test
    public void mirroringAsksForScreenCaptureConsentAndARefusalMirrorsNothing() throws Exception {
        ILCDClient client = SelvoVelGlass3SDK.getInstance().getLcdClient();
        // Without a view, createCaptureScreen starts CaptureActivity. Robolectric only records
        // started activities, so the test takes that intent from the application shadow and builds
        // the activity from it itself.
        client.createCaptureScreen(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
        CaptureActivity consent = Robolectric.buildActivity(CaptureActivity.class, started).setup().get();
        Intent prompt = shadowOf(consent).getNextStartedActivityForResult().intent;
        // filterEquals compares action, data, type, component and categories but not extras, so
        // the prompt only has to be the same kind of intent as the system's screen-capture
        // request.
        assertTrue(prompt.filterEquals(((MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE))
                .createScreenCaptureIntent()));
        // the system prompt's answer: refused
        shadowOf(consent).receiveResult(prompt, Activity.RESULT_CANCELED, null);
        // After a cancelled result, the consent activity finishes and no screen sync is left
        // running.
        assertTrue(consent.isFinishing());
        assertFalse(client.syncScreenIsRunning());
    }

    @Test
    public void aViewShownOnTheGlassesIsCapturedFromTheVirtualDisplay() throws Exception {
        ILCDClient client = SelvoVelGlass3SDK.getInstance().getLcdClient();
        // A thread-safe list, because the listener may be called off the test thread while await
        // is polling it.
        List<String> events = new CopyOnWriteArrayList<>();
        TextView view = new TextView(app);
        view.setText("hello glasses");
        client.createCaptureScreen(app, view, new IOnRequestCaptureListener() {
            public void onRequestCaptureSuccess() { events.add("success"); }
            public void onRequestCaptureFailed() { events.add("failed"); }
            public void onBeginCaptured() { events.add("begin"); }
            public void onStopCapturedWidget() { events.add("stop"); }
        });
        // Passing a view selects the overlay path: the status turns OVERLAY_SCREEN and the view is
        // attached to a window before any frame is drawn.
        GlassesHost.await(() -> client.getCurrentScreenStatus() == ScreenStatus.OVERLAY_SCREEN);
        assertTrue(view.isAttachedToWindow());
        // what the system compositor does: draw the virtual display into its surface
        // (Robolectric's images have no pixel planes, so the frame itself stops here)
        Surface surface = LCD.getInstance().getSurface();
        // Posting one canvas to the LCD surface is the draw that has to trigger onBeginCaptured.
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
        GlassesHost.await(() -> events.contains("begin"));
        // success must be the first event, so the capture request is answered before capturing
        // begins.
        assertEquals("success", events.get(0));
    }
}
