/*
 * Controls the LCD for clients through two binders: the AIDL stub, for binds whose intent action
 * is the ILCDServiceAIDL class name, and LCDBinder for all other binds. Most AIDL calls forward to
 * the LCD instance. The capture calls switch between screen capture (type 0, a CaptureRecord
 * driven by a MediaProjection given to LCDBinder.startTransferScreen) and widget capture (type 1,
 * CaptureWidgetRecord). screenMode and screenStatus track the display mode and which capture is
 * showing, with -1 meaning none. showLogoScreen sends a logo image and starts a thread that
 * switches the LCD off after 30 seconds, unless canAutoClose has been cleared or a capture is
 * running by then.
 */
package com.selvovel.glass3.sdk.service;

import android.annotation.TargetApi;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.RequiresApi;
import android.view.Surface;

import com.selvovel.glass3.sdk.BaseService;
import com.selvovel.glass3.sdk.hid.ProductInfo;
import com.selvovel.glass3.sdk.lcd.CaptureActivity;
import com.selvovel.glass3.sdk.lcd.CaptureRecord;
import com.selvovel.glass3.sdk.lcd.CaptureWidgetRecord;
import com.selvovel.glass3.sdk.lcd.ICaptureWidgetRecordCallback;
import com.selvovel.glass3.sdk.lcd.ILCDServiceAIDL;
import com.selvovel.glass3.sdk.lcd.LCD;
import com.selvovel.glass3.sdk.lcd.LCDInfo;
import com.selvovel.glass3.sdk.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * LCD屏幕控制
 */
public class LCDService extends BaseService {
    private static final String TAG = "LCDService";
    private LCD lcd;
    private CaptureWidgetRecord widgetRecord;
    private CaptureRecord screenRecord;
    /**
     * Last display mode set through this service: 0 to 2 after clamping, or -1 before any request.
     */
    private int screenMode = -1;
    /**
     * Which capture is showing: 0 for screen capture, 1 for widget capture, -1 for none; refreshed
     * from the recorders on create and on AIDL bind.
     */
    private int screenStatus = -1;
    /**
     * Static, so it is shared by every instance; turnOnScreen and turnOffScreen clear it,
     * showLogoScreen sets it, and the delayed close task acts only while it is true.
     */
    private static boolean canAutoClose;
    private ILCDServiceAIDL.Stub binder = new ILCDServiceAIDL.Stub() {
        @Override
        public int setLuminance(int value) throws RemoteException {
            return lcd.setLuminance(value);
        }

        @Override
        public int setSwitch(boolean bopen) throws RemoteException {
            return lcd.setSwitch(bopen);
        }

        @Override
        public int setRoll(int value) throws RemoteException {
            return lcd.setRoll(value);
        }

        @Override
        public int setDisplayMode(int mode) throws RemoteException {
            // Out-of-range modes are clamped, e.g. 5 becomes 2 and -3 becomes 0, and the clamped
            // value is stored before it reaches the LCD.
            if (mode < 0) {
                mode = 0;
            } else if (mode > 2) {
                mode = 2;
            }
            screenMode = mode;
            return lcd.setDisplayMode(mode);
        }

        @Override
        public int getCurrentScreenMode() {
            return screenMode;
        }

        @Override
        public LCDInfo getLCDInfo() throws RemoteException {
            return lcd.getLCDInfo();
        }

        @Override
        public Surface getSurface(Surface surface) throws RemoteException {
            return lcd.getSurface();
        }


        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public void prepareCaptureWidget(ICaptureWidgetRecordCallback callback) throws RemoteException {
            // Both captures are stopped and screenStatus reset; stopCaptureScreen(1) nulls
            // widgetRecord, so the recorder is fetched again from getInstance before
            // prepareTransfer.
            turnOnScreen();
            //如果已经显示了内容,则将其关闭
            screenStatus = -1;
            stopCaptureScreen(0);
            stopCaptureScreen(1);
            widgetRecord = CaptureWidgetRecord.getInstance();
            widgetRecord.prepareTransfer(lcd, callback);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void startCaptureScreen(int screenType) throws RemoteException {
            // turnOnScreen also clears canAutoClose, so a close thread already waiting from
            // showLogoScreen will leave the screen on.
            turnOnScreen();
            screenStatus = screenType;//保存正在显示的内容
            // Types other than 0 and 1 only turn the screen on and store the type in screenStatus.
            switch (screenType) {
                case 0: {
                    //如果正在截取悬浮窗，则需要先停止悬浮窗服务
                    if (widgetRecord != null) {
                        widgetRecord.stopTransfer();
                        widgetRecord = null;
                    }
                    // Screen capture uses mode 2 and widget capture mode 1; this branch does not
                    // start a transfer, it only sets the mode and launches CaptureActivity.
                    screenMode = 2;
                    lcd.setDisplayMode(screenMode);
                    //开始发起截屏授权事件
                    Intent captureIntent = new Intent(LCDService.this, CaptureActivity.class);
                    // NEW_TASK is required when starting an activity from a Service context.
                    captureIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(captureIntent);
                    break;
                }
                case 1: {
                    //如果正在截屏，则需要先停止截屏
                    if (screenRecord != null) {
                        screenRecord.stopTransfer();
                        screenRecord = null;
                    }
                    screenMode = 1;
                    lcd.setDisplayMode(screenMode);
                    // Widget transfer starts only if widgetRecord is non-null, that is, set by
                    // onCreate or prepareCaptureWidget and not stopped since.
                    if (widgetRecord != null) {
                        widgetRecord.startTransfer();
                    }
                    break;
                }
            }
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void stopCaptureScreen(int screenType) throws RemoteException {
            stopRecord(screenType);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void stopWorkingCaptureScreen() throws RemoteException {
            // Unlike the LCDBinder stop, this ends in the logo, which also starts the auto-close
            // thread.
            screenStatus = -1;
            stopCaptureScreen(0);
            stopCaptureScreen(1);
            showLogoScreen();
        }

        @Override
        public boolean mSyncScreenIsRunning() {
            // A stopped capture has its field set to null, so these checks report false after
            // stopRecord.
            return (screenRecord != null && screenRecord.isRunning());
        }

        @Override
        public boolean mOverlayScreenIsRunning() {
            return (widgetRecord != null && widgetRecord.isRunning());
        }

        @Override
        public int getCurrentScreenStatus() {
            return screenStatus;
        }

        //获取眼镜相关信息
        @Override
        public ProductInfo getProductInfo() throws RemoteException {
            return lcd.getProductInfo();
        }

        @Override
        public int writeCustomFields(String productName, int year) {
            // getBytes uses the platform default charset, and a null productName throws a
            // NullPointerException.
            return lcd.writeCustomFields(productName.getBytes(), year);
        }
    };

    /**
     * Runs on its own thread: it sleeps 30 seconds, then switches the LCD off only if canAutoClose
     * is still true, neither recorder is running and the LCD reports itself open; an interrupt
     * during the sleep ends it without closing.
     */
    private Runnable closeScreenTask = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(30 * 1000);
                boolean captureWidgetIsRunning = (widgetRecord != null && widgetRecord.isRunning());
                boolean captureScreenIsRunning = (screenRecord != null && screenRecord.isRunning());
                boolean lcdIsOpen = false;
                if (lcd != null) {
                    LCDInfo info = lcd.getLCDInfo();
                    if (info != null && info.bopen) {
                        lcdIsOpen = true;
                    }
                }
                // For example, if startCaptureScreen(1) ran during the wait, turnOnScreen cleared
                // canAutoClose, so needClose is false and the screen stays on.
                boolean needClose = canAutoClose && !captureWidgetIsRunning && !captureScreenIsRunning && lcdIsOpen;
                LogUtil.i(TAG, "checking can close lcd?" + needClose);
                if (needClose) {
                    lcd.setSwitch(false);
                    LogUtil.i(TAG, "LCDService close lcd screen");
                }
            } catch (InterruptedException e) {
                LogUtil.i(TAG, e.getMessage());
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i(TAG, "LCDService onCreate");
        lcd = LCD.getInstance();
        // The recorders are fetched from getInstance, so updateScreenStatus can see a capture that
        // is already running.
        widgetRecord = CaptureWidgetRecord.getInstance();
        screenRecord = CaptureRecord.getInstance();
        updateScreenStatus();
        // Cleared after the status update, so no auto-close happens until showLogoScreen runs.
        canAutoClose = false;
    }

    @Override
    public synchronized void onDestroy() {

        LogUtil.i(TAG, " LcdService#onDestroy mCurrentScreenStatus = " + screenStatus);
        // On destroy the logo replaces a widget capture or an idle screen, but a screen capture
        // (status 0) is left on the LCD.
        if (screenStatus != 0) {
            showLogoScreen();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only an intent whose action equals the AIDL interface's class name gets the AIDL stub,
        // and screenStatus is refreshed first; any other bind gets a new LCDBinder.
        if (intent != null && ILCDServiceAIDL.class.getName().equals(intent.getAction())) {
            LogUtil.w("LCDService#onBind()");
            updateScreenStatus();
            return binder;
        }
        return new LCDBinder();
    }

    /**
     * 如果屏幕没有开，则开屏
     */
    private void turnOnScreen() {
        // Any request to turn the screen on also cancels a pending auto-close.
        canAutoClose = false;
        boolean lcdNeedOpen = false;
        if (lcd != null) {
            LCDInfo info = lcd.getLCDInfo();
            // When getLCDInfo returns null the state is unknown, and no switch command is sent.
            if (info != null && !info.bopen) {
                lcdNeedOpen = true;
            }
        }
        if (lcdNeedOpen) {
            lcd.setSwitch(true);
        }
    }

    /**
     * 如果屏幕没有关，则关闭
     */
    private void turnOffScreen() {
        canAutoClose = false;
        boolean lcdNeedClose = false;
        if (lcd != null) {
            LCDInfo info = lcd.getLCDInfo();
            if (info != null && info.bopen) {
                lcdNeedClose = true;
            }
        }
        if (lcdNeedClose) {
            lcd.setSwitch(false);
        }
    }

    private void startScreenTransfer(int width, int height, int dpi, MediaProjection mediaProjection) {
        turnOnScreen();
        //如果已经有正在录屏，则先停止
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // stopRecord needs API 21; below that level an existing screen recorder is not stopped
            // before the instance is fetched again.
            stopRecord(0);
        }
        // stopRecord(0) nulled the field, so the recorder is fetched again from getInstance and
        // started with the projection and the LCD.
        screenRecord = CaptureRecord.getInstance();
        screenRecord.startTransfer(width, height, dpi, mediaProjection, lcd);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void stopRecord(int sreenType) {
        // Type 0 stops screen capture and type 1 stops widget capture; nulling the field marks it
        // stopped for the isRunning checks, and other values do nothing.
        switch (sreenType) {
            case 0:
                if (screenRecord != null) {
                    screenRecord.stopTransfer();
                    screenRecord = null;
                }
                break;
            case 1:
                if (widgetRecord != null) {
                    widgetRecord.stopTransfer();
                    widgetRecord = null;
                }
                break;
        }
    }

    private void updateScreenStatus() {
        // Screen capture takes precedence if both are running; if neither is running, screenStatus
        // keeps its previous value.
        if (screenRecord != null && screenRecord.isRunning()) {
            this.screenStatus = 0;
        } else if (widgetRecord != null && widgetRecord.isRunning()) {
            this.screenStatus = 1;
        }
    }

    private void showLogoScreen() {
        // Mode 0 is only recorded here; setDisplayMode is not called.
        screenMode = 0;
        canAutoClose = true;
        // The logo is read and sent by the event posted with zero delay, while the close thread
        // starts at once and checks only after its 30 second sleep.
        postEvent(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = null;
                ByteArrayOutputStream outputStream = null;
                try {
                    outputStream = new ByteArrayOutputStream();
                    // The whole asset is read into memory in 5 KB chunks, then handed to
                    // transferScreen as one array along with the fixed values 640 and 400.
                    inputStream = getAssets().open("logo.bin");
                    byte[] buffer = new byte[5 * 1024];
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    byte[] bytes = outputStream.toByteArray();
                    lcd.transferScreen(640, 400, bytes);
                } catch (IOException e1) {
                    // If the asset is missing or unreadable, the trace is printed and no logo is
                    // sent, but the close thread still starts.
                    e1.printStackTrace();
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        }, 0L);
        //尝试关屏
        new Thread(closeScreenTask, "Switch-LCD").start();
    }


    /**
     * Binder returned to binds without the AIDL action; its methods run on the caller's thread and
     * call the service's private helpers directly.
     */
    public class LCDBinder extends Binder {
        public void startTransferScreen(int width, int height, int dpi, MediaProjection mpm) {
            LogUtil.i(TAG, " LcdService#startTransferScreen ");
            startScreenTransfer(width, height, dpi, mpm);
        }

        public void stopWorkingTransferScreen() {//停止正在显示的截屏或者悬浮窗
            LogUtil.i(TAG, " LcdService#stopWorkingTransferScreen ");
            // Clears the status and stops both captures, then turns the LCD off instead of showing
            // the logo; turnOffScreen also clears canAutoClose.
            screenStatus = -1;
            stopRecord(0);
            stopRecord(1);
            turnOffScreen();
        }

        //显示logo
        public void showLogo() {
            LogUtil.i(TAG, " LcdService#showLogo ");
            // The logo is shown only when screenStatus records no capture; otherwise the call does
            // nothing.
            if (screenStatus == -1) {
                turnOnScreen();
                showLogoScreen();
            }
        }
    }
}
