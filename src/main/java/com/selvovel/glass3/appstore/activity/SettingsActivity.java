/*
 * Advanced settings screen with a single switch for the indicator light. The switch starts from
 * AppSettings, and each change is saved there and sent to the SDK's device manager when one is
 * available. MainActivity's refreshSettings reapplies the same saved value on later refreshes.
 */
package com.selvovel.glass3.appstore.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.selvovel.glass3.appstore.R;
import com.selvovel.glass3.appstore.settings.AppSettings;
import com.selvovel.glass3.framework.DeviceManager;
import com.selvovel.glass3.framework.SelvoVelGlass3SDK;

public class SettingsActivity extends BasePlatformActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private ImageView backButton;
    private LinearLayout ledLayout;
    private Switch ledSwitch;
    private DeviceManager deviceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvovel_sdk_activity_high_settings);
        backButton = (ImageView) findViewById(R.id.id_back_btn);
        ledLayout = (LinearLayout) findViewById(R.id.id_led_layout);
        ledSwitch = (Switch) findViewById(R.id.id_led_switch);
        // The state is set before the change listener is attached, so the initial value is neither
        // saved nor sent.
        ledSwitch.setChecked(AppSettings.isIndicatorLight());
        backButton.setOnClickListener(this);
        ledLayout.setOnClickListener(this);
        ledSwitch.setOnCheckedChangeListener(this);

        // If the SDK throws or returns no manager, the switch still saves the setting and only the
        // device update is skipped.
        try {
            deviceManager = SelvoVelGlass3SDK.getInstance().getDeviceManger();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == ledLayout) {
            // Row taps flip the saved value through the switch, so onCheckedChanged does the work.
            if (ledSwitch.isEnabled()) {
                ledSwitch.setChecked(!AppSettings.isIndicatorLight());
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == ledSwitch) {
            // The setting is saved before the device call, so it is kept even if that call throws.
            if (isChecked) {
                AppSettings.setIndicatorLight(true);
            } else {
                AppSettings.setIndicatorLight(false);
            }
            try {
                if (deviceManager != null) {
                    deviceManager.setIndicatorLight(isChecked);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
