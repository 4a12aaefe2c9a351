/*
 * Main settings screen for the glasses. When connected, it binds the SDK's device manager, LCD
 * client and light client and pushes the values saved in AppSettings to them. Connection changes
 * arrive through the SDK status listener (onStatusChange) and through the device listener, and
 * both paths end in updateConnectionState, which enables controls and calls refreshSettings.
 * Brightness is edited in a dialog whose seek bar is offset by 100 from the LCD luminance, with an
 * auto mode that follows light-sensor callbacks. The client fields are nulled on disconnect, so
 * most uses check them for null first.
 */
package com.selvovel.glass3.appstore.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovel.glass3.appstore.R;
import com.selvovel.glass3.appstore.settings.AppSettings;
import com.selvovel.glass3.appstore.service.WakeLockService;
import com.selvovel.glass3.framework.ConnectionStatusListener;
import com.selvovel.glass3.framework.DeviceManager;
import com.selvovel.glass3.framework.SelvoVelGlass3SDK;
import com.selvovel.glass3.framework.SimpleDeviceListener;
import com.selvovel.glass3.framework.hid.ILightClient;
import com.selvovel.glass3.framework.hid.LightListener;
import com.selvovel.glass3.framework.lcd.ILCDClient;
import com.selvovel.glass3.sdk.util.LogUtil;

public class MainActivity extends BasePlatformActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ConnectionStatusListener {

    private static final String TAG = "MainActivity";
    /**
     * Read once in onCreate; the prompt dialog's size is a fraction of these pixel dimensions.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Built on the first showPromptDialog call and reused after that; it is closed by its button
     * or when the device listener reports a boot start.
     */
    private Dialog promptDialog; //提示弹窗
    private TextView subText;
    private ImageView navImage;
    private Button statusButton;
    private DeviceManager deviceManager;
    /**
     * Set by bindDevices and cleared by onStatusChange(false) and onDestroy; the light listener is
     * registered on it only in auto-brightness mode.
     */
    private ILightClient lightClient;

    /**
     * The sensor value passed in is ignored. While the brightness dialog is open, it rereads the
     * LCD luminance through getBrightness and moves the seek bar to match, and the seek bar
     * listener then writes progress + 100 back to the LCD.
     */
    private LightListener lightListener = new LightListener() {
        @Override
        public void onLightChanged(int lightValue) {
            if (brightnessDialog != null && brightnessDialog.isShowing()
                    && brightnessSeekBar != null) {
                int brightness = getBrightness();
                if (brightness != -1) {
                    brightnessSeekBar.setProgress(brightness);
                }
            }
        }
    };

    /**
     * A boot start closes the prompt dialog; connect and disconnect only restyle the controls,
     * because the client fields are managed by onStatusChange.
     */
    private SimpleDeviceListener deviceListener = new SimpleDeviceListener() {

        @Override
        public void onBootStart() {
            super.onBootStart();
            if (promptDialog != null && promptDialog.isShowing()) {
                promptDialog.dismiss();
            }
        }

        @Override
        public void onConnect(UsbDevice usbDevice) {
            updateConnectionState(true);
        }

        @Override
        public void onDisconnect(UsbDevice usbDevice) {
            updateConnectionState(false);
        }
    };

    private ILCDClient lcdClient;
    private TextView brightnessText;
    private TextView brightnessValueText;
    private LinearLayout brightnessLayout;
    private TextView syncScreenText;
    private Switch syncDisplaySwitch;
    private Switch screenAlwaysOnSwitch;
    private TextView screenAlwaysOnText;
    private LinearLayout syncScreenLayout;
    private LinearLayout screenAlwaysOnLayout;
    private LinearLayout highSettingsLayout;
    private LinearLayout aboutGlassLayout;
    private ImageView glassIcon;
    private View brightnessView;
    private SeekBar brightnessSeekBar;
    private CheckBox autoBrightnessCheckBox;
    private AlertDialog brightnessDialog;
    /**
     * Last value passed to updateConnectionState; screen capture is started only while this is
     * true.
     */
    private boolean connected;
    /**
     * Tap counter for the logging toggle on the glass icon; see onClick.
     */
    private long lastClickTime;
    private int clickCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayMetrics = getResources().getDisplayMetrics(); //首先获取屏幕的宽和高
        LogUtil.d(TAG, "onCreate");
        setContentView(R.layout.selvovel_sdk_activity_main);
        initViews();
        // If the SDK already reports a connection, the clients are fetched now; otherwise the SDK
        // is initialised and binding is left to onStatusChange(true).
        if (SelvoVelGlass3SDK.getInstance().isConnected()) {
            bindDevices();
        } else {
            SelvoVelGlass3SDK.getInstance().init(this);
        }
        SelvoVelGlass3SDK.getInstance().setConnectionStatusListener(this);
        // Shown on every creation unless the prompt's checkbox was ticked on an earlier confirm.
        showPromptDialog();
    }

    /**
     * Fetches the three clients, updates the controls from the manager's status, and then
     * registers the device listener. Any exception, including one from a null manager, is printed
     * and skips the remaining steps, so the fields can be left partly set.
     */
    private void bindDevices(){
        try {
            deviceManager = SelvoVelGlass3SDK.getInstance().getDeviceManger();
            lcdClient = SelvoVelGlass3SDK.getInstance().getLcdClient();
            lightClient = SelvoVelGlass3SDK.getInstance().getLightClient();

            // Through updateConnectionState this also runs refreshSettings, which pushes the saved
            // brightness, sync, wake-lock and indicator settings to the newly bound clients.
            updateConnectionState(deviceManager.getConnectStatus() == DeviceManager.CONNECT_STATUS_GLXSS_CONNECTED);

            deviceManager.registerDeviceListener(deviceListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPromptDialog() {
        if (!AppSettings.isHidePromptSetting()) {
            if (promptDialog == null) {
                View promptView = getLayoutInflater().inflate(R.layout.selvovel_sdk_dialog_prompt_setting,
                        null);
                final CheckBox checkBox = (CheckBox) promptView.findViewById(R.id.id_dialog_prompt_setting_checkout);
                Button confirmButton = (Button) promptView.findViewById(R.id.id_dialog_prompt_setting_btn);
                promptDialog = new Dialog(this, R.style.selvovel_sdk_custom_dialog);
                // The size set here is replaced after show() below with a window 3/4 of the screen
                // wide and 2/3 high, placed at the bottom; on a 1920x1080 display that gives
                // 1440x720.
                WindowManager.LayoutParams layoutParams = promptDialog.getWindow().getAttributes();
                layoutParams.width = displayMetrics.widthPixels * 2 / 3;
                layoutParams.height = displayMetrics.heightPixels * 2 / 3;
                promptDialog.getWindow().setAttributes(layoutParams);
                promptDialog.setContentView(promptView);
                // Outside taps are ignored, so the confirm button is the only way to close it by
                // touch.
                promptDialog.setCanceledOnTouchOutside(false);
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This screen only ever sets the hide flag; it never clears it.
                        if (checkBox.isChecked()) {
                            AppSettings.setHidePromptSetting();
                        }
                        if (promptDialog != null && promptDialog.isShowing()) {
                            promptDialog.dismiss();
                        }
                    }
                });
            }
            // The second attribute change comes after show(), so the final size and the bottom
            // gravity apply to the displayed window.
            promptDialog.show();
            WindowManager.LayoutParams layoutParams = promptDialog.getWindow().getAttributes();
            layoutParams.width = displayMetrics.widthPixels * 3 / 4;
            layoutParams.height = displayMetrics.heightPixels * 2 / 3;
            layoutParams.gravity = Gravity.BOTTOM;
            promptDialog.getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy");
        // Unregisters from both clients so that their callbacks stop reaching this activity once
        // it is destroyed.
        if (deviceManager != null) {
            deviceManager.unregisterDeviceListener(deviceListener);
            deviceManager = null;
        }
        if (lightClient != null) {
            lightClient.unregisterLightListener(lightListener);
            lightClient = null;
        }
    }

    /**
     * Looks up the controls, fills in the version label, and applies the disconnected look before
     * any change listener is attached. Because of this order, the first refreshSettings pass sets
     * the switch states without triggering onCheckedChanged.
     */
    private void initViews() {
        subText = (TextView) findViewById(R.id.id_navigatoin_subText);
        navImage = (ImageView) findViewById(R.id.id_navigatoin_img);
        TextView deviceVersionText = (TextView) findViewById(R.id.id_device_versoin_text);
        statusButton = (Button) findViewById(R.id.id_status_btn);

        brightnessText = (TextView) findViewById(R.id.id_brightness_text);
        brightnessValueText = (TextView) findViewById(R.id.id_brightness_value_text);
        syncScreenText = (TextView) findViewById(R.id.id_sync_screen);
        syncDisplaySwitch = (Switch) findViewById(R.id.id_sync_display_switch);
        screenAlwaysOnText = (TextView) findViewById(R.id.id_screen_always_on_text);
        screenAlwaysOnSwitch = (Switch) findViewById(R.id.id_screen_always_on_switch);

        brightnessLayout = (LinearLayout) findViewById(R.id.id_brightness_layout);
        syncScreenLayout = (LinearLayout) findViewById(R.id.id_sync_screen_layout);
        screenAlwaysOnLayout = (LinearLayout) findViewById(R.id.id_screen_always_on_layout);
        highSettingsLayout = (LinearLayout) findViewById(R.id.id_high_settings_layout);
        aboutGlassLayout = (LinearLayout) findViewById(R.id.id_about_glass_layout);
        glassIcon = (ImageView) findViewById(R.id.id_glxss_icon);

        // Only the text before the last dot is shown, so a trailing ".img" is dropped; a name with
        // no dot is shown whole.
        String deviceVersion = "G25_MainFW_1.9.1.img";
        final int index = deviceVersion.lastIndexOf(".");
        if (index != -1) {
            deviceVersion = deviceVersion.substring(0, index);
        }

        deviceVersionText.setText(getString(R.string.selvovel_sdk_device_versoin, deviceVersion));

        updateConnectionState(false);

        // subText and navImage get this listener, but onClick skips them.
        subText.setOnClickListener(this);
        navImage.setOnClickListener(this);
        brightnessValueText.setOnClickListener(this);
        syncDisplaySwitch.setOnCheckedChangeListener(this);
        screenAlwaysOnSwitch.setOnCheckedChangeListener(this);

        brightnessLayout.setOnClickListener(this);
        syncScreenLayout.setOnClickListener(this);
        screenAlwaysOnLayout.setOnClickListener(this);
        highSettingsLayout.setOnClickListener(this);
        aboutGlassLayout.setOnClickListener(this);
        glassIcon.setOnClickListener(this);
    }

    /**
     * On disconnect the listeners are unregistered and the references dropped; on connect the
     * light listener is registered again in auto mode. Every null check on these fields in this
     * class depends on that.
     */
    @Override
    public void onStatusChange(boolean connected) {
        if (connected) {
            // bindDevices reaches refreshSettings, which only turns the light switch on in auto
            // mode; the listener that keeps the seek bar in step is registered here.
            bindDevices();
            if (AppSettings.isAutoBrightness() && lightClient != null) {
                lightClient.registerLightLister(lightListener);
            }
        } else {
            if (deviceManager != null) {
                deviceManager.unregisterDeviceListener(deviceListener);
            }
            if (lightClient != null) {
                lightClient.unregisterLightListener(lightListener);
            }
            deviceManager = null;
            lcdClient = null;
            lightClient = null;
        }
    }

    /**
     * Maps LCD luminance to seek bar progress by subtracting 100 and clamping at 0, so luminance
     * 180 gives 80 and luminance 90 gives 0. Returns -1 when there is no LCD client or no LCD
     * info, and callers then leave the seek bar unchanged.
     */
    private int getBrightness() {
        if (lcdClient != null && lcdClient.getLCDInfo() != null) {
            int brightness = lcdClient.getLCDInfo().luminace;
            brightness -= 100;
            if (brightness <= 0) {
                brightness = 0;
            }
            return brightness;
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        // Clicks on subText and navImage reach no branch, so nothing happens.
        if (v != subText && v != navImage) {
            if (v == brightnessLayout || v == brightnessValueText) {
                // The dialog view, seek bar and checkbox are rebuilt each time the dialog opens,
                // so these fields always refer to the latest dialog.
                brightnessView = getLayoutInflater().inflate(R.layout.selvovel_sdk_dialog_brightness, null);
                brightnessSeekBar = (SeekBar) brightnessView.findViewById(R.id.id_dialog_brightness_value);
                autoBrightnessCheckBox = (CheckBox) brightnessView.findViewById(R.id.id_dialog_brightness_auto_set);
                brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // fromUser is not checked, so programmatic progress changes below also
                        // write the luminance; progress 50 sets luminance 150.
                        if (lcdClient != null) {
                            lcdClient.setLuminance(progress + 100);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                // Attached before the setChecked call below, so restoring a saved state that
                // differs from the layout's default runs setAutoBrightness at once.
                autoBrightnessCheckBox.setOnCheckedChangeListener(new CompoundButton
                        .OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        setAutoBrightness(checked);
                    }
                });

                autoBrightnessCheckBox.setChecked(AppSettings.isAutoBrightness());


                // In auto mode the bar starts from the live LCD value, in manual mode from the
                // saved brightness; either way, the seek bar listener pushes the value to the LCD
                // if the progress changes.
                if (AppSettings.isAutoBrightness()) {
                    int brightness = getBrightness();
                    if (brightness != -1) {
                        brightnessSeekBar.setProgress(brightness);
                    }
                } else {
                    brightnessSeekBar.setProgress(AppSettings.getBrightness());
                }

                brightnessDialog = new AlertDialog.Builder(this)
                        .setTitle(R.string.selvovel_sdk_settings_brightness)
                        .setView(brightnessView)
                        .setPositiveButton(R.string.selvovel_sdk_confirm, new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Applies the mode to the light client first, then saves
                                        // it; the bar value is saved only in manual mode.
                                        setAutoBrightness(autoBrightnessCheckBox.isChecked());
                                        if (autoBrightnessCheckBox.isChecked()) { //当前是自动调节亮度模式
                                            AppSettings.setAutoBrightness(true);
                                        } else {
                                            AppSettings.setAutoBrightness(false);
                                            AppSettings.setBrightness(brightnessSeekBar.getProgress());
                                        }
                                    }
                                })
                        .setNegativeButton(R.string.selvovel_sdk_cancel, new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel and back both restore the saved brightness and
                                        // light-switch state, but only when both clients are
                                        // bound.
                                        if (lcdClient != null && lightClient != null) {
                                            lcdClient.setLuminance(AppSettings.getBrightness() + 100);
                                            lightClient.setLightSwitch(AppSettings.isAutoBrightness());
                                        }
                                    }
                                }).setOnCancelListener(new
                                DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        if (lcdClient != null && lightClient != null) {
                                            lcdClient.setLuminance(AppSettings.getBrightness() + 100);
                                            lightClient.setLightSwitch(AppSettings.isAutoBrightness());
                                        }
                                    }
                                }).create();
                brightnessDialog.show();
            } else if (v == syncScreenLayout) {
                // Toggles through the switch so that onCheckedChanged does the saving and capture
                // work; while the switch is disabled, row taps do nothing.
                if (syncDisplaySwitch.isEnabled()) {
                    syncDisplaySwitch.setChecked(!AppSettings.isSyncScreen());
                }
            } else if (v == screenAlwaysOnLayout) {
                if (screenAlwaysOnSwitch.isEnabled()) {
                    screenAlwaysOnSwitch.setChecked(!AppSettings.isScreenAlwaysOn());
                }
            } else if (v == highSettingsLayout) {
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
            } else if (v == aboutGlassLayout) {
                // A missing manager counts as disconnected, so the toast also appears before
                // binding.
                if ((deviceManager == null) || deviceManager.getConnectStatus() != DeviceManager.CONNECT_STATUS_GLXSS_CONNECTED) {
                    Toast.makeText(this, R.string.selvovel_sdk_prompt_glaxss_disconnect,
                            Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
            } else if (v == glassIcon) {
                // five taps on the icon within two seconds of each other toggle logging
                long currentTime = System.currentTimeMillis();
                // Taps at 0, 1500, 3000, 4500 and 6000 ms reach a count of 5 on the last tap,
                // while a gap over 2000 ms restarts the count at 1. The count is not reset after
                // the dialog, so each further quick tap shows the dialog again.
                if (currentTime - lastClickTime > 2000){
                    clickCount = 1;
                } else {
                    clickCount++;
                }
                lastClickTime = currentTime;
                if (clickCount >= 5) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // The message reflects the current state, and confirming inverts it.
                    if (LogUtil.isDebug()) {
                        builder.setMessage(R.string.selvovel_sdk_prompt_close_log);
                    } else {
                        builder.setMessage(R.string.selvovel_sdk_prompt_open_log);
                    }
                    builder.setPositiveButton(R.string.selvovel_sdk_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both flags are flipped first, then the device gets the same new
                            // values.
                            LogUtil.setDebug(!LogUtil.isDebug());
                            LogUtil.setLogSaveLocal(!LogUtil.isSaveLocal());
                            // Without a bound manager, only the app-side logging flags change.
                            if (deviceManager != null) {
                                deviceManager.setDebug(LogUtil.isDebug());
                                deviceManager.setLogSaveLocal(LogUtil.isSaveLocal());
                            }
                        }
                    });
                    builder.setNegativeButton(R.string.selvovel_sdk_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            }
        }
    }

    /**
     * Runs for user taps, for row clicks and for setChecked in refreshSettings alike, so each
     * branch saves the setting and then acts on the hardware or the service.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtil.d(TAG, "onCheckedChanged isChecked = " + isChecked + " buttonView = " +
                buttonView);
        if (buttonView == syncDisplaySwitch) {
            if (isChecked) {
                AppSettings.setSyncScreen(true);
                // Capture starts only while connected and only if it is not already running;
                // createCaptureScreen receives this activity. Errors are printed, and the saved
                // setting stays on.
                if (connected && lcdClient != null) {
                    try {
                        if (!lcdClient.syncScreenIsRunning()) {
                            lcdClient.createCaptureScreen(this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                AppSettings.setSyncScreen(false);
                // Stopping is attempted whenever an LCD client exists, connected or not; a
                // RemoteException is printed.
                if (lcdClient != null) {
                    try {
                        lcdClient.stopCaptureScreen();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (buttonView == screenAlwaysOnSwitch) {
            // The same explicit intent is used to start and to stop the wake-lock service.
            Intent intent = new Intent(this, WakeLockService.class);
            if (isChecked) {
                AppSettings.setScreenAlwaysOn(true);
                startService(intent);
            } else {
                AppSettings.setScreenAlwaysOn(false);
                stopService(intent);
            }
        }
    }

    /**
     * Records the state, restyles the controls and always calls refreshSettings. On connect it
     * enables the status button, the brightness value and the screen-always-on switch, plus the
     * sync switch above API 22. On disconnect it disables only the status button and, at API 22 or
     * below, the sync switch, so at API 22 or below this method never enables the sync switch.
     */
    private void updateConnectionState(boolean connected) {
        this.connected = connected;
        if (connected) {
            statusButton.setText(R.string.selvovel_sdk_status_connected);
            statusButton.setEnabled(true);
            brightnessText.setTextColor(getResources().getColor(R.color.selvovel_sdk_common_black));
            brightnessValueText.setEnabled(true);
            if (Build.VERSION.SDK_INT > 22) {
                syncScreenText.setTextColor(getResources().getColor(R.color.selvovel_sdk_common_black));
                syncDisplaySwitch.setEnabled(true);
            }
            screenAlwaysOnText.setTextColor(getResources().getColor(R.color.selvovel_sdk_common_black));
            screenAlwaysOnSwitch.setEnabled(true);
        } else {
            statusButton.setText(R.string.selvovel_sdk_status_disconnected);
            statusButton.setEnabled(false);
            if (Build.VERSION.SDK_INT <= 22) {
                syncScreenText.setTextColor(getResources().getColor(R.color.selvovel_sdk_common_gray));
                syncDisplaySwitch.setEnabled(false);
            }
        }
        refreshSettings();
    }

    private void refreshSettings() {
        // Pushes saved settings to the hardware. Auto mode turns on the light switch but does not
        // register the listener; only setAutoBrightness and onStatusChange do that.
        if (AppSettings.isAutoBrightness()) {
            brightnessValueText.setText(getString(R.string.selvovel_sdk_auto));
            if (lightClient != null) {
                lightClient.setLightSwitch(true);
            }
        } else {
            brightnessValueText.setText(String.valueOf(AppSettings.getBrightness()));
            if (lcdClient != null) {
                lcdClient.setLuminance(AppSettings.getBrightness() + 100);
            }
        }
        // Screen sync is handled only above API 22, and capture starts only when connected with
        // both the manager and the LCD client bound; turning capture off is left to
        // onCheckedChanged.
        if (Build.VERSION.SDK_INT > 22) {
            syncDisplaySwitch.setChecked(AppSettings.isSyncScreen());
            if (connected && deviceManager != null && lcdClient != null) {
                if (AppSettings.isSyncScreen()) {
                    try {
                        if (!lcdClient.syncScreenIsRunning()) {
                            lcdClient.createCaptureScreen(this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Starts the wake-lock service on every refresh while the saved setting is on; stopping it
        // happens only in onCheckedChanged.
        screenAlwaysOnSwitch.setChecked(AppSettings.isScreenAlwaysOn());
        if (AppSettings.isScreenAlwaysOn()) {
            startService(new Intent(this, WakeLockService.class));
        }
        // Reapplies the saved indicator-light state, which SettingsActivity changes, on each
        // refresh.
        if (deviceManager != null) {
            deviceManager.setIndicatorLight(AppSettings.isIndicatorLight());
        }
    }

    /**
     * Switches the light sensor and its listener together and updates the summary text. In manual
     * mode the text shows the seek bar's progress, so the seek bar must already exist; that holds
     * because both callers are in the brightness dialog.
     */
    private void setAutoBrightness(boolean isAutoBrightness) {
        if (isAutoBrightness) {
            if (lightClient != null) {
                lightClient.setLightSwitch(true);
                lightClient.registerLightLister(lightListener);
            }
            brightnessValueText.setText(R.string.selvovel_sdk_auto);
        } else {
            if (lightClient != null) {
                lightClient.setLightSwitch(false);
                lightClient.unregisterLightListener(lightListener);
            }
            brightnessValueText.setText(String.valueOf(brightnessSeekBar.getProgress()));
        }
    }
}
