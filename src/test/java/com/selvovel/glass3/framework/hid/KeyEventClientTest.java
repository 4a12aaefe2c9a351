/*
 * Checks that the glasses' function button is reported as a click for a short press and as a long
 * click for a held one. press sets the key code and the number of HID reports the key stays down
 * for, then waits until Glasses has sent them all.
 */
package com.selvovel.glass3.framework.hid;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class KeyEventClientTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        GlassesHost.install(app);
        GlassesHost.connectGlasses(app);
    }

    @After
    public void tearDown() {
        GlassesHost.shutdown();
    }

    /** holds the glasses' button down for the given number of HID reports */
    private void press(int keyCode, int reports) throws Exception {
        Glasses.keyCode = keyCode;
        Glasses.keyDownReports.set(reports);
        GlassesHost.await(() -> Glasses.keyDownReports.get() == 0);
    }

    @Test
    public void aShortPressIsAClickAndAHeldPressALongClick() throws Exception {
        IKeyEventClient client = SelvoVelGlass3SDK.getInstance().getKeyEventClient();
        client.setOnGlxssFnClickListener(code -> events.add("click " + code));
        client.setOnGlxssFnLongClickListener(code -> events.add("long " + code));
        // Waits for the first HID report, so reports are flowing after the listeners are set and
        // before any press.
        GlassesHost.await(() -> Glasses.hidReports.get() > 0);

        press(7, 1);
        GlassesHost.await(() -> !events.isEmpty());
        // Eight reports down count as a held press and one as a short press. The sleep and the
        // idle let any extra event arrive before the exact list is compared.
        press(7, 8);
        GlassesHost.await(() -> events.size() >= 2);
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals("[click 7, long 7]", events.toString());
    }
}
