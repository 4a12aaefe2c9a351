/*
 * Display client combining boolean-returning setters with screen-capture control. Capture can be
 * started in three ways: with a content view and a result listener, with a view only, or with a
 * context alone. The view-taking forms may throw any Exception, while the context-only form and
 * stop throw RemoteException. Queries report whether sync or overlay capture is running, the
 * current ScreenStatus, and a Surface.
 */
package com.selvovel.glass3.framework.lcd;

import android.content.Context;
import android.os.RemoteException;
import android.view.Surface;
import android.view.View;

import com.selvovel.glass3.framework.lcd.listener.IOnRequestCaptureListener;
import com.selvovel.glass3.sdk.lcd.LCDInfo;

/**
 * 眼镜显示屏客户端：亮度、开关、滚动、投屏
 */
public interface ILCDClient {
    boolean setLuminance(int percent);

    boolean setSwitch(boolean enable);

    boolean setRoll(int duration);

    LCDInfo getLCDInfo();

    void createCaptureScreen(Context context, View contentView, IOnRequestCaptureListener listener) throws Exception;

    void createCaptureScreen(Context context, View contentView) throws Exception;

    void createCaptureScreen(Context context) throws RemoteException;

    void stopCaptureScreen() throws RemoteException;

    boolean syncScreenIsRunning();

    boolean overlayScreenIsRunning();

    ScreenStatus getCurrentScreenStatus();

    Surface getSurface();
}
