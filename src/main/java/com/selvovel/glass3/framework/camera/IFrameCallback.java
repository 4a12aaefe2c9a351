/*
 * Delivers each preview frame to the receiver as one raw byte array.
 */
package com.selvovel.glass3.framework.camera;

/**
 * 预览帧回调（帧数据为所请求的像素格式）
 */
public interface IFrameCallback {
    void onFrameAvailable(byte[] frame);
}
