/*
 * Asks the user for screen-capture consent and hands the resulting MediaProjection to LCDService,
 * showing no screen content of its own. onCreate starts the consent prompt on API 21 and later, or
 * shows a toast and finishes on older systems. A granted result becomes a MediaProjection in
 * onActivityResult, which then binds LCDService. When the binder connects, the projection goes to
 * startTransferScreen at 640 by 400, dpi 1, and the activity finishes. requestScreenCapture must
 * run before onActivityResult, because it stores the projectionManager that onActivityResult
 * reads.
 */
package com.selvovel.glass3.sdk.lcd;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.widget.Toast;

import com.selvovel.glass3.movidius.sdk.R;
import com.selvovel.glass3.sdk.BaseActivity;
import com.selvovel.glass3.sdk.service.LCDService;
import com.selvovel.glass3.sdk.util.LogUtil;

/**
 * 屏幕录制Activity类
 */

public class CaptureActivity extends BaseActivity {
    private MediaProjection mediaProjection;
    private MediaProjectionManager projectionManager;

    private LCDService.LCDBinder lcdBinder;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // This callback only runs after onActivityResult has stored a non-null projection,
            // since that is the only place bindService is called.
            lcdBinder = (LCDService.LCDBinder) service;
            lcdBinder.startTransferScreen(640, 400, 1, mediaProjection);
            // Finishing here triggers onDestroy, which unbinds because lcdBinder is now set.
            finish();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            lcdBinder = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requestScreenCapture();
        } else {
            LogUtil.e("USB LCD", "requestRecordScreen Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP(21)");
            Toast.makeText(this, R.string.selvovel_lib_sdk_version, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // lcdBinder is set only once the service connects, so unbinding is skipped when the user
        // declined consent or the activity closed before the connection arrived.
        if (lcdBinder != null) {
            unbindService(serviceConnection);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // getMediaProjection returns null unless resultCode is RESULT_OK, so a cancelled prompt
        // ends up in the branch below. requestCode is not checked; the only activity result
        // requested here uses code 1.
        mediaProjection = projectionManager.getMediaProjection(resultCode, data);
        if (null == mediaProjection) {
            LogUtil.e("USB LCD", "media projection is null");
            finish();
            return;
        }

        Intent intent = new Intent(this, LCDService.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void requestScreenCapture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // requestPermissions does not block, so the capture prompt below is launched without
            // waiting for these permission answers.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        102);
            }

            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                        103);
            }
        }

        // Stored in a field because onActivityResult needs the same manager to turn the returned
        // Intent into a projection.
        projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        startActivityForResult(
                projectionManager.createScreenCaptureIntent(), 1);
    }
}
