/*
 * Base for every screen: it registers itself with AppManager on create and leaves its stack on
 * destroy, and routes runtime-permission requests through one helper. Each public request method
 * maps to its own request code. request calls back at once when nothing is missing, otherwise it
 * asks the system, and both paths end in onPermissionsResult, which dispatches to the listener set
 * for that code. Listeners must be set before requesting, since the already-granted path calls
 * back synchronously. Other request codes reaching this activity are passed on to its fragments.
 */
package com.ralnoren.khbnew.base;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.ralnoren.khbnew.utils.AppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有页面的基类：登记到 AppManager，申请入会、电话、定位、通讯录权限，下载新版本安装包
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Codes 101 to 104 form one contiguous range that onRequestPermissionsResult tests with a
     * range check, so a new code must stay adjacent to be routed here.
     */
    private static final int REQUEST_CONF = 101;
    private static final int REQUEST_READ_PHONE = 102;
    private static final int REQUEST_MAP = 103;
    private static final int REQUEST_CONTACTS = 104;

    /**
     * Assigned at construction, so it is usable even before onCreate.
     */
    protected Context mContext = this;

    private ConfPermissionsListener confPermissionsListener;
    private ReadPhoneStatusPermissionsListener readPhoneStatusPermissionsListener;
    private OnConfListener onConfListener;
    /**
     * Not cleared after it runs, so a later contacts result runs the same Runnable again.
     */
    private Runnable onContactsResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removes straight from AppManager.activityStack, before super.onDestroy runs.
        AppManager.activityStack.remove(this);
        super.onDestroy();
    }

    /** 入会权限（摄像头、麦克风、存储）的结果 */
    public interface ConfPermissionsListener {
        void onConfPermissionsSuccess();

        void onConfPermissionsError();
    }

    /** 电话权限已获得 */
    public interface ReadPhoneStatusPermissionsListener {
        void onReadPhoneStatusPermissionsSuccess();
    }

    /** 定位权限已获得（地图） */
    public interface OnConfListener {
        void onConf();
    }

    public void setConfPermissionsListener(ConfPermissionsListener listener) {
        this.confPermissionsListener = listener;
    }

    public void setReadPhoneStatusPermissionsListener(ReadPhoneStatusPermissionsListener listener) {
        this.readPhoneStatusPermissionsListener = listener;
    }

    public void setOnConfListener(OnConfListener listener) {
        this.onConfListener = listener;
    }

    public void requestConfPermissions() {
        request(REQUEST_CONF, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void initReadPhoneStatusPermissions() {
        request(REQUEST_READ_PHONE, Manifest.permission.READ_PHONE_STATE);
    }

    public void initMapPermissions1() {
        request(REQUEST_MAP, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** 读手机通讯录权限；有了结果（授予或拒绝）后执行 then，拒绝时读到的通讯录为空 */
    public void requestContactsPermissions(Runnable then) {
        // Stored before request because an already-granted permission calls back synchronously
        // inside request.
        onContactsResult = then;
        request(REQUEST_CONTACTS, Manifest.permission.READ_CONTACTS);
    }

    /** 已有全部权限时直接回调，否则向系统申请 */
    private void request(int requestCode, String... permissions) {
        // Only permissions not yet granted are asked for. For example, with CAMERA already
        // granted, requestConfPermissions asks only for RECORD_AUDIO and WRITE_EXTERNAL_STORAGE.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onPermissionsResult(requestCode, true);
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, such as from a cancelled dialog, starts false and counts as
        // denied. Otherwise every entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (requestCode >= REQUEST_CONF && requestCode <= REQUEST_CONTACTS) {
            onPermissionsResult(requestCode, granted);
        } else if (requestCode >> 16 == 0) {
            // 页面借本页申请的权限（如资料页相机的 11）：结果交给各页面自己处理
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                // Only codes whose bits above 16 are zero reach here. Every fragment in this
                // activity's manager receives the result, so each must ignore codes it did not
                // issue.
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    private void onPermissionsResult(int requestCode, boolean granted) {
        // Conference reports both outcomes, phone and location only a grant, and contacts runs its
        // callback regardless.
        switch (requestCode) {
            case REQUEST_CONF:
                if (confPermissionsListener != null) {
                    if (granted) {
                        confPermissionsListener.onConfPermissionsSuccess();
                    } else {
                        confPermissionsListener.onConfPermissionsError();
                    }
                }
                break;
            case REQUEST_READ_PHONE:
                // A denial of phone or location is silent: no callback runs.
                if (granted && readPhoneStatusPermissionsListener != null) {
                    readPhoneStatusPermissionsListener.onReadPhoneStatusPermissionsSuccess();
                }
                break;
            case REQUEST_MAP:
                if (granted && onConfListener != null) {
                    onConfListener.onConf();
                }
                break;
            case REQUEST_CONTACTS:
                if (onContactsResult != null) {
                    onContactsResult.run();
                }
                break;
        }
    }

    /** 下载新版本安装包（系统下载管理器，通知栏显示进度） */
    public void bindService(String url) {
        // DownloadManager.Request rejects URIs that are not http or https with
        // IllegalArgumentException.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Always the fixed name khb.apk, inside this app's external files Downloads folder.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "khb.apk");
        ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
