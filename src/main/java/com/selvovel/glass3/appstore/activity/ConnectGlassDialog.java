/*
 * Drives the connection to the glasses behind a progress dialog that cannot be cancelled. onCreate
 * and onNewIntent both run checkPermissionAndStart, which asks for storage and audio permissions
 * on Android M and later and otherwise goes straight to startConnection. That copies the key and
 * firmware assets to external storage, starts the platform service with their paths, and either
 * reads the device manager at once or waits for the SDK's connection callback. The device listener
 * then finishes the activity on connect, detach, disconnect, cancel, boot failure or most
 * failures, and shows an alert only for failure code -603. onDestroy unregisters the listener and
 * tears down the SDK if no app screen is visible.
 */
package com.selvovel.glass3.appstore.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.selvovel.glass3.appstore.BaseApplication;
import com.selvovel.glass3.appstore.R;
import com.selvovel.glass3.appstore.settings.AppSettings;
import com.selvovel.glass3.appstore.settings.FileUtil2;
import com.selvovel.glass3.framework.ConnectionStatusListener;
import com.selvovel.glass3.framework.DeviceListener;
import com.selvovel.glass3.framework.DeviceManager;
import com.selvovel.glass3.framework.SelvoVelGlass3SDK;
import com.selvovel.glass3.sdk.BaseActivity;
import com.selvovel.glass3.sdk.service.SelvoVelPlatformService;
import com.selvovel.glass3.sdk.util.LogUtil;

/**
 * Description: This is the ConnectGlassDialog to connect with Glass
 */
public class ConnectGlassDialog extends BaseActivity implements ConnectionStatusListener
{
    private static final String TAG = ConnectGlassDialog.class.getSimpleName();

    /**
     * Ties the permission callback to the request made in ensurePermissions; callbacks with any
     * other code are ignored.
     */
    private static final int RC_GRANT_PERMISSION = 2320231;

    private ProgressDialog progressDialog;
    private Dialog resultDialog;
    private DeviceManager deviceManager;

    private boolean permissionGranted;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LogUtil.i(TAG, "onCreate");
        // The dialog is shown before the permission checks so the user sees progress throughout;
        // back and outside touches cannot dismiss it.
        showProgressDialog();
        checkPermissionAndStart();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        LogUtil.i(TAG, "onNewIntent");
        // A relaunch while the activity is alive repeats the permission check and the connection
        // start, so startConnection can run more than once per instance.
        checkPermissionAndStart();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        LogUtil.i(TAG, "onDestroy");

        // The listener is removed before the SDK may be destroyed below.
        if(null != deviceManager)
        {
            deviceManager.unregisterDeviceListener(deviceListener);
            deviceManager = null;
        }

        // The SDK is destroyed only when BaseApplication reports the app as not visible; otherwise
        // it is left running.
        if(!BaseApplication.isAppVisible())
        {
            SelvoVelGlass3SDK.getInstance().destroy();
        }

        if(progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    private void showProgressDialog()
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(R.string.selvovel_sdk_glxss_connect_dialog_title1);
        progressDialog.setMessage(getString(R.string.selvovel_sdk_glxss_connect_dialog_msg1));
        progressDialog.show();
    }

    @Override
    protected void checkPermissionResult(int requestCode, String permission, boolean result)
    {
        super.checkPermissionResult(requestCode, permission, result);
        // 每个权限各回调一次：只在本次申请的最后一个（录音）回调时处理一次
        if(requestCode != RC_GRANT_PERMISSION || !Manifest.permission.RECORD_AUDIO.equals(permission))
        {
            return;
        }
        // Audio's grant comes from result, while storage is re-read with checkSelfPermission
        // because its own callback was skipped by the filter above. Example: storage denied and
        // audio granted gives false.
        permissionGranted = result && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        // Permissions that are denied but still explainable lead to a fresh request, so the user
        // is asked again until they grant or choose not to be asked.
        if(permissionGranted)
        {
            startConnection();
        } else if(shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO))
        {
            ensurePermissions();
        } else
        {
            // 用户已选择不再询问，不再反复申请
            dismissAndFinish();
        }
    }

    private void checkPermissionAndStart()
    {
        // Runtime permissions exist only from Android M, so earlier versions connect at once.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            boolean hasPermission = ensurePermissions();
            // When a request was just made, the connection is started later from
            // checkPermissionResult instead.
            if(!hasPermission)
            {
                return;
            }
        }
        startConnection();
    }

    /**
     * Ensures all required permissions are granted.
     */
    private boolean ensurePermissions()
    {
        // Returns false after launching a request if either permission is missing, and the caller
        // must then wait for checkPermissionResult; returns true with no prompt when both are held
        // or before M.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            int storagePermissionCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int audioPermissionCheck = checkSelfPermission(Manifest.permission.RECORD_AUDIO);

            if(PackageManager.PERMISSION_DENIED == storagePermissionCheck ||
                    PackageManager.PERMISSION_DENIED == audioPermissionCheck)
            {
                // Both permissions are requested together even if only one is missing.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                        RC_GRANT_PERMISSION);
                return false;
            } else
            {
                return true;
            }
        }

        return true;
    }

    /**
     * The files must exist before the service gets their paths; copyKeyFile and copyFirmware copy
     * only files that are not already present, so an earlier copy is reused unless the wipe below
     * removed it.
     */
    private void startConnection()
    {
        //安装包发生了更新，先删除固件
        if(AppSettings.getInstallVersion() != 57)
        {
            // The stored install version defaults to 0, so a first run or any stored value other
            // than 57 deletes the whole root directory, then records 57 so that later starts skip
            // the wipe.
            FileUtil2.deleteFile(FileUtil2.rootDir);
            AppSettings.setInstallVersion();
        }

        FileUtil2.copyKeyFile(this);
        FileUtil2.copyFirmware(this);

        Intent intent = new Intent(this, SelvoVelPlatformService.class);
        intent.putExtra("film_img_path", FileUtil2.firmwareFilePath);
        intent.putExtra("key_path", FileUtil2.keyFilePath);
        startService(intent);
        LogUtil.i(TAG, "runService " + SelvoVelGlass3SDK.getInstance().isConnected());

        // If the SDK already reports a connection the manager is read now; otherwise init starts
        // the SDK and initDeviceManager waits for onStatusChange(true).
        if(SelvoVelGlass3SDK.getInstance().isConnected())
        {
            initDeviceManager();
        } else
        {
            SelvoVelGlass3SDK.getInstance().init(this);
        }

        SelvoVelGlass3SDK.getInstance().setConnectionStatusListener(this);
    }

    @Override
    public void onStatusChange(boolean isConn)
    {
        // Called by the SDK; a lost connection drops the manager reference, so onDestroy does not
        // unregister from it.
        if(isConn)
        {
            initDeviceManager();
        } else
        {
            deviceManager = null;
        }
    }

    /**
     * Reads the current status: already connected means the goal is met, so it shows a toast and
     * finishes, while booting re-shows the progress dialog if hidden. The listener is registered
     * in every case that does not throw, even just before finishing, and onDestroy removes it.
     */
    private void initDeviceManager()
    {
        try
        {
            deviceManager = SelvoVelGlass3SDK.getInstance().getDeviceManger();
            LogUtil.i(TAG, "initServer connect status = " + deviceManager.getConnectStatus());
            if(deviceManager.getConnectStatus() == DeviceManager.CONNECT_STATUS_GLXSS_CONNECTED)
            {
                Toast.makeText(this, R.string.selvovel_sdk_glxss_device_attach, Toast.LENGTH_LONG).show();
                dismissAndFinish();
            } else if(deviceManager.getConnectStatus() == DeviceManager.CONNECT_STATUS_BOOT_START)
            {
                if(progressDialog != null && !progressDialog.isShowing())
                {
                    progressDialog.show();
                }
            }
            deviceManager.registerDeviceListener(deviceListener);
        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Hides the progress dialog if it is visible and finishes; onDestroy handles the listener and
     * SDK cleanup.
     */
    private void dismissAndFinish()
    {
        if(progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }

        finish();
    }


    /**
     * Callbacks from the device manager: each terminal event ends the activity through
     * dismissAndFinish, while attach and boot success only log.
     */
    private DeviceListener deviceListener = new DeviceListener()
    {

        @Override
        public void onBootStart()
        {
            LogUtil.i(TAG, "onBootStart");

            if(ConnectGlassDialog.this.isFinishing())
            {
                ConnectGlassDialog.this.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if(!ConnectGlassDialog.this.isFinishing()
                                && progressDialog != null && !progressDialog.isShowing())
                        {
                            progressDialog.show();
                        }
                    }
                }, 500);
            } else
            {
                if(progressDialog != null && !progressDialog.isShowing())
                {
                    progressDialog.show();
                }
            }
        }

        @Override
        public void onBootSuccess()
        {
            LogUtil.i(TAG, "onBootSuccess");
        }

        @Override
        public void onBootFail()
        {
            LogUtil.i(TAG, "onBootFail");
            Toast.makeText(ConnectGlassDialog.this, R.string.selvovel_sdk_glxss_download_fail, Toast.LENGTH_LONG).show();
            dismissAndFinish();
        }

        @Override
        public void onAttach(UsbDevice device)
        {
            LogUtil.i(TAG, "onAttach");
        }

        @Override
        public void onDettach(UsbDevice device)
        {
            LogUtil.i(TAG, "onDettach");
            dismissAndFinish();
        }

        // A successful connect gets the same toast as the already-connected status in
        // initDeviceManager, then the screen closes.
        @Override
        public void onConnect(UsbDevice device)
        {
            LogUtil.i(TAG, "onConnect");
            Toast.makeText(ConnectGlassDialog.this, R.string.selvovel_sdk_glxss_device_attach, Toast.LENGTH_LONG).show();
            dismissAndFinish();
        }

        @Override
        public void onDisconnect(UsbDevice device)
        {
            LogUtil.i(TAG, "onDisconnect");
            dismissAndFinish();
        }

        @Override
        public void onCancel(UsbDevice device)
        {
            LogUtil.i(TAG, "onCancel");
            dismissAndFinish();
        }

        @Override
        public void onFail(UsbDevice device, int reason)
        {
            LogUtil.i(TAG, "onFail code = " + reason);

            // -603: the glass failed to boot
            if(reason == -603)
            {
                // The progress dialog is hidden first so the alert is the only dialog on screen.
                if(progressDialog != null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }

                if(!ConnectGlassDialog.this.isFinishing())
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ConnectGlassDialog.this);
                    builder.setTitle(R.string.selvovel_sdk_glxss_connect_title);
                    builder.setMessage(R.string.selvovel_sdk_glxss_connect_fail);
                    builder.setPositiveButton(R.string.selvovel_sdk_confirm, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            if(resultDialog != null)
                            {
                                resultDialog.dismiss();
                                resultDialog = null;
                            }

                            ConnectGlassDialog.this.finish();
                        }
                    });

                    resultDialog = builder.create();
                    // Outside touches cannot close the alert, so it ends only through the confirm
                    // button or back, and both paths finish the activity.
                    resultDialog.setCanceledOnTouchOutside(false);
                    resultDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
                    {
                        @Override
                        public void onCancel(DialogInterface dialog)
                        {
                            LogUtil.i(TAG, "connect fail dialog on cancel");
                            ConnectGlassDialog.this.finish();
                        }
                    });

                    resultDialog.show();
                }

            } else
            {
                // Every other failure code closes the screen without an explanation.
                dismissAndFinish();
            }

        }
    };
}
