/*
 * Reports a capture request's outcome, success or failure, plus its begin and stop events.
 */
package com.selvovel.glass3.framework.lcd.listener;

/**
 * 投屏（控件）请求结果回调
 */
public interface IOnRequestCaptureListener {
    void onRequestCaptureSuccess();

    void onRequestCaptureFailed();

    void onBeginCaptured();

    void onStopCapturedWidget();
}
