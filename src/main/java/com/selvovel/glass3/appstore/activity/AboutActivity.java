/*
 * Shows the connected glasses' serial number and software version from the SDK's device manager,
 * and closes when the device disconnects or the back button is tapped. onCreate fills the two text
 * views and registers the listener, and onDestroy unregisters it only if a manager was obtained,
 * so a failed lookup leaves nothing to clean up.
 */
package com.selvovel.glass3.appstore.activity;

import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovel.glass3.appstore.R;
import com.selvovel.glass3.framework.DeviceManager;
import com.selvovel.glass3.framework.SelvoVelGlass3SDK;
import com.selvovel.glass3.framework.SimpleDeviceListener;

/**
 * Description: shows the glass serial number and firmware version
 */
public class AboutActivity extends BasePlatformActivity implements View.OnClickListener {
    private ImageView backButton;

    private DeviceManager deviceManager;
    /**
     * Only disconnect matters here: the screen describes one device, so losing it ends the
     * activity.
     */
    private SimpleDeviceListener deviceListener = new SimpleDeviceListener() {

        @Override
        public void onDisconnect(UsbDevice device) {
            finish();
        }

        @Override
        public void onConnect(UsbDevice device) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.selvovel_sdk_activity_about);

        backButton = (ImageView) findViewById(R.id.id_back_btn);
        backButton.setOnClickListener(this);

        TextView glassSNText = (TextView) findViewById(R.id.id_glass_serial_number_text);
        TextView glassFirmwareText = (TextView) findViewById(R.id.id_glass_firmware_text);
        // Any exception from the SDK lookup, including a null manager or product info, is caught
        // and printed, leaving the text views at their layout defaults and deviceManager possibly
        // null.
        try {
            deviceManager = SelvoVelGlass3SDK.getInstance().getDeviceManger();
            glassSNText.setText(deviceManager.getProductInfo().getGlxssId());
            glassFirmwareText.setText(deviceManager.getProductInfo().getSoftwareVersion());

            deviceManager.registerDeviceListener(deviceListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();

        if (null != deviceManager) {
            deviceManager.unregisterDeviceListener(deviceListener);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        }
    }
}
