package com.selvovel.glass3.appstore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.selvovel.glass3.GlassesHost;
import com.selvovel.glass3.GlassesTestApp;
import com.selvovel.glass3.appstore.R;
import com.selvovel.glass3.sdk.util.LogUtil;
import com.selvovel.glass3.standin.Glasses;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlassesTestApp.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        GlassesHost.connectGlasses(app);
    }

    @After
    public void tearDown() {
        GlassesHost.shutdown();
    }

    @Test
    public void theSettingsScreenShowsTheConnectedGlassesAndOpensAbout() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Button status = activity.findViewById(R.id.id_status_btn);
        assertEquals(app.getString(R.string.selvovel_sdk_status_connected), status.getText().toString());
        assertEquals("固件版本：G25_MainFW_1.9.1", ((TextView) activity.findViewById(R.id.id_device_versoin_text)).getText().toString());
        assertTrue(((Switch) activity.findViewById(R.id.id_screen_always_on_switch)).isEnabled());

        activity.findViewById(R.id.id_about_glass_layout).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals(Glasses.SERIAL, ((TextView) aboutActivity.findViewById(R.id.id_glass_serial_number_text)).getText().toString());
        assertEquals("G25_MainFW_1.9.1", ((TextView) aboutActivity.findViewById(R.id.id_glass_firmware_text)).getText().toString());
    }

    @Test
    public void theLedSettingReachesTheGlasses() {
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        Switch led = activity.findViewById(R.id.id_led_switch);
        boolean before = led.isChecked();
        activity.findViewById(R.id.id_led_layout).performClick();
        assertEquals(!before, led.isChecked());
        assertEquals(before ? 0 : 1, (int) Glasses.controls.get("indicator"));
    }

    @Test
    public void brightnessChosenInTheDialogReachesTheDisplay() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.id_brightness_layout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.SeekBar bar = dialog.findViewById(R.id.id_dialog_brightness_value);
        bar.setProgress(50);
        assertEquals(150, Glasses.luminance);
    }

    @Test
    public void fiveTapsOnTheIconTurnLoggingOnForAppAndGlassesAlike() {
        LogUtil.setDebug(false);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (int i = 0; i < 5; i++) {
            activity.findViewById(R.id.id_glxss_icon).performClick();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(LogUtil.isDebug());
        LogUtil.setDebug(false);
        LogUtil.setLogSaveLocal(false);
        assertFalse(LogUtil.isDebug());
    }
}
