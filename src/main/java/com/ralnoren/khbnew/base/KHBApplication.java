/*
 * Starts the app process and manages smart-glasses camera state. onCreate runs in every process:
 * it applies the saved language, sets up crash reporting, the local database and the main server
 * URL, prepares the WebView data directory and registers the IWXAPI instance. Only in the main
 * process does it also set up analytics, the TUIKit IM kit, brand-specific push and a delayed
 * glasses check. The glasses check and bindService's connection listener both register this object
 * as the SDK's DeviceListener. The listener, the delayed check and the onConnect/onDisconnect
 * callbacks all write the same KHBLib useGlxssCamera flag.
 */
package com.ralnoren.khbnew.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;

import com.fenronix.media.handlers.KHBLib;
import com.huawei.android.hms.agent.HMSAgent;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.chat.ConfigHelper;
import com.ralnoren.khbnew.ui.login.LoginActivity;
import com.ralnoren.khbnew.ui.login.LoginNewActivity;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.LogUtils;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.selvovel.glass3.appstore.BaseApplication;
import com.selvovel.glass3.framework.ConnectionStatusListener;
import com.selvovel.glass3.framework.DeviceListener;
import com.selvovel.glass3.framework.SelvoVelGlass3SDK;
import com.meituan.android.walle.WalleChannelReader;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.imsdk.utils.IMFunc;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.push.PushClient;

import org.litepal.LitePal;

import rx.schedulers.Schedulers;

/**
 * Implements DeviceListener so the application object itself can be handed to the glasses SDK's
 * device manager.
 */
public class KHBApplication extends BaseApplication implements DeviceListener {
    /**
     * Null until onCreate creates it; it is created and registered in every process, not only the
     * main one.
     */
    public static IWXAPI mWxapi;
    /**
     * Set as the first step of onCreate; getApp and the force-offline handler read it.
     */
    private static Application application;

    public static boolean ISWEIHAI = true;
    /**
     * Read by the force-offline handler: when true it always opens LoginActivity, whatever the
     * saved cloud version is.
     */
    public static boolean ISZHIFA = false;

    /**
     * Installed only by bindService. It reacts only to a true connection state and never clears
     * the camera flag; onDisconnect does that.
     */
    private ConnectionStatusListener mIConnectListener = (isConnected) -> {
        if (isConnected) {//如果能够连接到眼镜，并且当前手机连接上了眼镜
            Log.d("LLVisionGlass3SDK", "ConnectionStatusListener isConnected==true");
            try {
                SelvoVelGlass3SDK.getInstance().getDeviceManger().registerDeviceListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Connection to the SDK and a plugged-in device are separate checks; the camera flag
            // is set only when both hold.
            if (SelvoVelGlass3SDK.getInstance().isDeviceConnected()) {
                Log.d("LLVisionGlass3SDK", "眼睛已经插入了");
                KHBLib.Companion.setUseGlxssCamera(true);
            }
        }
    };

    /**
     * Returns null, after logging an error, if it is called before onCreate has run in this
     * process.
     */
    public static Application getApp() {
        if (application == null) {
            Log.e("KHBApplication", "[KHBApplication] INSTANCE is null.");
        }
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else, so the getApp() call in the URL setup below already
        // returns this instance.
        application = KHBApplication.this;
        // 新进程启动时套用保存的界面语言（"" 跟随系统）
        TextUtils.switchLanguage(this, SpUtils.getLocalLanguage(this), false);
        // Crash reporting is started only for non-debug builds.
        if (!APPUtil.isDebugVersion(KHBApplication.this)) {
            CrashReport.initCrashReport(getApplicationContext(), CommonDataUrl.buglyId, false);
        }

        MobSDK.init(this);
        // getAppInfo returns null on failure, so the log line then starts with "null".
        LogUtils.e(getAppInfo() + "===channel : " + WalleChannelReader.getChannel(this));
        LitePal.initialize(KHBApplication.this);
        // The default URL is used only when both the in-memory and the saved URL are empty. It is
        // then saved, so the next start takes the else branch and reads it back from SpUtils.
        if (TextUtils.isEmpty(CommonDataUrl.getMainUrl()) && TextUtils.isEmpty(SpUtils.getMainUrl(this))) {
            CommonDataUrl.setMainUrl(CommonDataUrl.default_url);
            SpUtils.saveMainUrl(this, CommonDataUrl.getMainUrl());
        } else {
            // The else branch runs when either value is non-empty and always uses the saved value.
            CommonDataUrl.setMainUrl(SpUtils.getMainUrl(KHBApplication.getApp().getApplicationContext()));
        }
        initWebView();

        mWxapi = WXAPIFactory.createWXAPI(this, CommonData.WX_APPID, true);
        mWxapi.registerApp(CommonData.WX_APPID);
        // Everything in this block runs only in the main process; other processes stop after the
        // IWXAPI registration.
        if (SessionWrapper.isMainProcess(getApplicationContext())) {
            UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            //2.初始化IM SDK 配置
            Log.d("HUAWEI", "huawei-start:");
            TUIKit.init(this, CommonData.IM_APPID, new ConfigHelper().getConfigs());
            // Runs after TUIKit.init. It installs the force-offline listener on the kit.
            customConfig();

            if (IMFunc.isBrandHuawei()) {
                int init = HMSAgent.init(this);
                Log.d("HUAWEI", "huawei-init" + init);
            }
            if (IMFunc.isBrandVivo()) {
                PushClient.getInstance(getApplicationContext()).initialize();
            }
            IMFunc.isBrandOppo();
            // This local shadows the static field of the same name; the lambda below captures it
            // to register as the device listener.
            KHBApplication application = this;
            // A Handler made without a looper uses the current thread's looper. In onCreate that
            // is the main thread, so the check runs there about 1000 ms later.
            Handler handler = new Handler();
            // 延迟检查眼镜连接状态，未连接时绑定眼镜服务
            handler.postDelayed(() -> {
                try {
                    if (SelvoVelGlass3SDK.getInstance().isConnected()) {
                        Log.d("LLVisionGlass3SDK", "SelvoVelGlass3SDK.getInstance().isConnected()");
                        SelvoVelGlass3SDK.getInstance().getDeviceManger().registerDeviceListener(application);
                        if (SelvoVelGlass3SDK.getInstance().isDeviceConnected()) {
                            KHBLib.Companion.setUseGlxssCamera(true);
                        }
                    } else {
                        bindService();
                    }
                } catch (Exception e) {
                    // Any exception from the glasses SDK is printed and dropped, so startup
                    // continues.
                    e.printStackTrace();
                }
            }, 1000);

        }
    }

    /**
     * Initializes the SDK, then installs mIConnectListener; device-listener registration waits
     * until that listener reports a connection.
     */
    private void bindService() {
        Log.d("LLVisionGlass3SDK", "bindService()");
        SelvoVelGlass3SDK.getInstance().init(this);
        SelvoVelGlass3SDK.getInstance().setConnectionStatusListener(mIConnectListener);
    }


    private void customConfig() {
        // 设置强制下线监听
        TUIKit.setIMEventListener(new IMEventListener() {
            @Override
            public void onForceOffline() {
                ToastUtils.showShort(application, getResources().getString(R.string.login_other));
                // The token is read while this call is built, before clearToken on the next line.
                // The logout request runs on the io scheduler, and its result and errors are
                // ignored apart from printing.
                ApiManager.getInstance().logout(SpUtils.getToken(KHBApplication.this))
                        .subscribeOn(Schedulers.io()).subscribe(bean -> { }, Throwable::printStackTrace);
                SpUtils.clearToken(KHBApplication.this);
                SpUtils.saveUserInfo(KHBApplication.this, "nickname", "");
                SpUtils.saveUserInfo(KHBApplication.this, "mobile", "");
                SpUtils.saveLocalContact(KHBApplication.this, "");
                Intent intent;
                // Login screen choice: ISZHIFA true gives LoginActivity; otherwise a saved cloud
                // version of exactly "public" gives LoginNewActivity; anything else gives
                // LoginActivity.
                if (ISZHIFA) {
                    intent = new Intent(application, LoginActivity.class);
                } else if ("public".equals(SpUtils.getcloudversion(application))) {
                    intent = new Intent(application, LoginNewActivity.class);
                } else {
                    intent = new Intent(application, LoginActivity.class);
                }

                // Starting an activity from a non-activity context such as the Application
                // requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Closes the existing activities after the login screen has been started.
                AppManager.getAppManager().finishAllActivity();
            }
        });
    }

    /**
     * 多进程情况下，为非默认进程的 WebView 设置数据目录后缀
     */
    private void initWebView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            // From Android P a WebView data directory cannot be shared by several processes, so
            // every process except the default one (named after the package) gets its own suffix,
            // here its process name. If processName is null, the null comparison is unequal and
            // the null is passed on as the suffix.
            if (!getPackageName().equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // setDataDirectorySuffix must be called before the process creates its first WebView,
        // which is why this WebView comes after the suffix step. It is destroyed at once and not
        // kept.
        WebView webView = new WebView(this);
        webView.destroy();
    }

    /**
     * 获取当前进程的名字
     */
    public String getProcessName(Context context) {
        // Finds the running-process entry whose pid matches this process. It returns null for a
        // null context or when no entry matches.
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(@androidx.annotation.NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the saved language again, with the same call as onCreate, after every
        // configuration change.
        TextUtils.switchLanguage(this, SpUtils.getLocalLanguage(this), false);
    }

    /**
     * Builds "package   versionName  versionCode" with three spaces and then two. For example,
     * package a.b, version 1.2, code 12 gives "a.b   1.2  12". It returns null if any lookup
     * throws.
     */
    private String getAppInfo() {
        try {
            String pkName = this.getPackageName();
            String versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
            int versionCode = this.getPackageManager().getPackageInfo(pkName, 0).versionCode;
            return pkName + "   " + versionName + "  " + versionCode;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


    @Override
    public void onBootStart() {
        Log.d("LLVisionGlass3SDK", "MyApplication-DeviceListener-onBootStart");

    }

    @Override
    public void onBootSuccess() {
        Log.d("LLVisionGlass3SDK", "MyApplication-DeviceListener-onBootSuccess");
    }

    @Override
    public void onBootFail() {
        Log.d("LLVisionGlass3SDK", "MyApplication-DeviceListener-onBootFail");
    }

    @Override
    public void onAttach(UsbDevice usbDevice) {
        Log.d("LLVisionGlass3SDK", "MyApplication-DeviceListener-onAttach");

    }

    @Override
    public void onDettach(UsbDevice usbDevice) {
        Log.d("LLVisionGlass3SDK", "MyApplication-DeviceListener-onDettach");
    }

    @Override
    public void onConnect(UsbDevice usbDevice) {
        Log.d("LLVisionGlass3SDK", "MyApplication-DeviceListener-onConnect");
        // Sets the camera flag to true on every connect, even if the flag was already set by the
        // listener or the delayed check.
        KHBLib.Companion.setUseGlxssCamera(true);
    }

    @Override
    public void onDisconnect(UsbDevice usbDevice) {
        Log.d("LLVisionGlass3SDK", "MyApplication-DeviceListener-onDisconnect");

        // The only place in this class that sets the camera flag back to false.
        KHBLib.Companion.setUseGlxssCamera(false);
    }

    @Override
    public void onCancel(UsbDevice usbDevice) {
        Log.d("LLVisionGlass3SDK", "MyApplication-DeviceListener-onCancel");
    }

    @Override
    public void onFail(UsbDevice usbDevice, int i) {
        Log.d("LLVisionGlass3SDK", "MyApplication-DeviceListener-onFail");

    }
}
