package com.selvovel.glass3.framework.lcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selvovel.glass3.GlassesHost;
import com.selvovel.glass3.framework.SelvoVelGlass3SDK;
import com.selvovel.glass3.sdk.lcd.LCDInfo;
import com.selvovel.glass3.standin.Glasses;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LCDClientTest {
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
    public void brightnessAndOnOffReachTheDisplay() throws Exception {
        ILCDClient client = SelvoVelGlass3SDK.getInstance().getLcdClient();
        assertTrue(client.setLuminance(180));
        assertTrue(client.setSwitch(false));
        LCDInfo info = client.getLCDInfo();
        assertEquals(180, info.luminace);
        assertFalse(info.bopen);
        assertTrue(client.setRoll(3));
        assertEquals(Glasses.SERIAL, SelvoVelGlass3SDK.getInstance().getProductInfo().getGlxssId());
    }

    @Test
    public void stoppingACaptureShowsTheLogoOnTheDisplay() throws Exception {
        ILCDClient client = SelvoVelGlass3SDK.getInstance().getLcdClient();
        GlassesHost.await(() -> Glasses.lcdFrames.get() > 0); // the logo shown on connect
        int frames = Glasses.lcdFrames.get();
        client.setSwitch(false);
        client.stopCaptureScreen();
        GlassesHost.await(() -> Glasses.lcdFrames.get() > frames);
        assertEquals(640 * 400 / 8, Glasses.lastLcdFrame.length);
        assertEquals(ScreenStatus.NONE, client.getCurrentScreenStatus());
    }
}
