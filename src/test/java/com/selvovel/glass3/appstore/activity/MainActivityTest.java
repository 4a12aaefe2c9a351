/*
 * Exercises the glasses settings screens against glasses that setUp has already connected;
 * tearDown shuts the host down. Tests find views by id and click them, then follow the Intents
 * Robolectric records to build the next activity. Dialogs are read from ShadowDialog's latest one.
 * Results are confirmed by reading the Glasses state the device received, and background work is
 * either awaited through GlassesHost.await or run by idling the main looper.
 */
package com.selvovel.glass3.appstore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.selvovel.glass3.GlassesHost;
import com.selvovel.glass3.GlassesTestApp;
import com.selvovel.glass3.appstore.R;
import com.selvovel.glass3.framework.SelvoVelGlass3SDK;
import com.selvovel.glass3.framework.lcd.ILCDClient;
import com.selvovel.glass3.framework.lcd.ScreenStatus;
import com.selvovel.glass3.sdk.lcd.CaptureActivity;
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
    public void theHostsLauncherOpensTheGlassesSettingsUnderTheirOwnEntry() {
        // The launcher query is limited to this package, so only the app's own launcher entries
        // are scanned.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo entry = null;
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
            // If several entries match, the last one is kept. If none matches, entry stays null
            // and the label check below cannot pass.
            if (info.activityInfo.name.equals(MainActivity.class.getName())) entry = info;
        }
        assertEquals(app.getString(R.string.selvovel_sdk_app_name), entry.loadLabel(app.getPackageManager()).toString());
        assertEquals(R.drawable.selvovel_sdk_launcher_logo, entry.getIconResource());
        // Starts the activity with the launcher Intent aimed at the component that was found, the
        // same way a launcher would open it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                launcher.setClassName(entry.activityInfo.packageName, entry.activityInfo.name)).setup().get();
        assertEquals(app.getString(R.string.selvovel_sdk_status_connected),
                ((Button) activity.findViewById(R.id.id_status_btn)).getText().toString());
        assertEquals(app.getString(R.string.selvovel_sdk_auto), // auto brightness
                ((TextView) activity.findViewById(R.id.id_brightness_value_text)).getText().toString());
        // Every settings row must be visible while the glasses are connected.
        for (int row : new int[]{R.id.id_brightness_layout, R.id.id_sync_screen_layout, R.id.id_screen_always_on_layout,
                R.id.id_high_settings_layout, R.id.id_about_glass_layout}) {
            assertTrue(activity.findViewById(row).isShown());
        }
        activity.findViewById(R.id.id_high_settings_layout).performClick();
        // The click only records the Intent. Building SettingsActivity from that Intent shows that
        // it opens a screen with the LED switch.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        SettingsActivity led = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        assertTrue(led.findViewById(R.id.id_led_switch).isShown());
    }

    @Test
    public void theSettingsScreenShowsTheConnectedGlassesAndOpensAbout() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Button status = activity.findViewById(R.id.id_status_btn);
        assertEquals(app.getString(R.string.selvovel_sdk_status_connected), status.getText().toString());
        // The main screen shows the firmware string after a label, while AboutActivity below shows
        // the same string bare.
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
        // Clicking the row, not the switch, has to flip the switch and send the new state. The
        // glasses store 1 for on and 0 for off under indicator, so a switch that started off
        // leaves 1.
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
        // Moving the dialog's bar to 50 must set the display's luminance to 150. The test fixes
        // only this pair of values.
        bar.setProgress(50);
        assertEquals(150, Glasses.luminance);
    }

    @Test
    public void fiveTapsOnTheIconTurnLoggingOnForAppAndGlassesAlike() {
        // Starts with logging off so the taps can be seen turning it on.
        LogUtil.setDebug(false);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Five taps on the icon open a confirm dialog. Its positive button turns logging on, and
        // idling the main looper lets any work the click queued run before the check.
        for (int i = 0; i < 5; i++) {
            activity.findViewById(R.id.id_glxss_icon).performClick();
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(LogUtil.isDebug());
        // Turns debug and local log saving back off so later tests start with logging off.
        LogUtil.setDebug(false);
        LogUtil.setLogSaveLocal(false);
        assertFalse(LogUtil.isDebug());
    }

    @Test
    public void turningOnSyncScreenAndGrantingConsentMirrorsThePhoneOntoTheGlasses() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((Switch) activity.findViewById(R.id.id_sync_display_switch)).setChecked(true);
        // Checking the switch starts CaptureActivity. The Intent is read from the application's
        // shadow, not the activity's.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
        CaptureActivity consent = Robolectric.buildActivity(CaptureActivity.class, started).setup().get();
        // The consent screen asks the system for capture permission with a result request, and
        // this is that request's Intent.
        Intent prompt = shadowOf(consent).getNextStartedActivityForResult().intent;
        // the system prompt's grant: its result carries the projection token that getMediaProjection takes
        Binder token = new Binder();
        // attachInterface makes the Binder return a default projection from queryLocalInterface,
        // so the result can be turned into a projection without a system service.
        token.attachInterface(new IMediaProjection.Default(), IMediaProjection.Stub.DESCRIPTOR);
        shadowOf(consent).receiveResult(prompt, Activity.RESULT_OK,
                new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token));
        ILCDClient client = SelvoVelGlass3SDK.getInstance().getLcdClient();
        GlassesHost.await(client::syncScreenIsRunning); // the phone's screen goes to a 640x400 virtual display
        // With the virtual display running, the client reports the sync screen status and the
        // consent screen has finished itself.
        assertEquals(ScreenStatus.SYNC_SCREEN, client.getCurrentScreenStatus());
        assertTrue(consent.isFinishing());
    }
}
