/*
 * Declares a second camera client contract that shares ICameraClient's lifecycle, exposure, focus,
 * sizing and still-capture methods. It has no recording, screen capture, surface add and remove,
 * or autofocus-move callback. Output goes instead to a preview display, set through overloads for
 * a SurfaceHolder, a SurfaceTexture or a Surface.
 */
package com.selvovel.glass3.framework.camera;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.selvovel.glass3.sdk.camera.CameraAeData;
import com.selvovel.glass3.sdk.camera.CameraAfData;
import com.selvovel.glass3.sdk.camera.CameraCapability;
import com.selvovel.glass3.sdk.camera.CameraExif;
import com.selvovel.glass3.sdk.camera.Size;

import java.util.List;

public interface ICameraClient2 extends ICameraBase {
    void open(CameraStatusListener cameraStatus);

    void disconnect();

    void connect();

    boolean isCameraOpened();

    void setFrameCallback(IFrameCallback frameCallback,
                          PixelFormat pixelFormat);

    int getEvBias();

    int setFov(int fov);

    List<Size> getSupportedPreviewSizeList();

    List<Size> getSupportedPictureSizeList();

    CameraCapability getCameraCapability();

    CameraAeData getAutoExposure();

    int setAutoExposure(CameraAeData data);

    CameraExif getExif();

    /**
     * As in ICameraClient, resize and setPreviewSize each have a variant with an extra int bitmap
     * argument, and both may throw IllegalArgumentException.
     */
    void resize(int width, int height) throws IllegalArgumentException;

    void resize(int width, int height, int bitmap) throws IllegalArgumentException;

    int setRecordBitRate(int bitRate);

    void setPreviewSize(int width, int height) throws IllegalArgumentException;

    void setPreviewSize(int width, int height, int bitmap) throws IllegalArgumentException;

    /**
     * Each overload names its target by a different Android type, and the interface sets no order
     * between these calls and open or connect.
     */
    void setPreviewDisplay(SurfaceHolder holder);

    void setPreviewDisplay(SurfaceTexture texture);

    void setPreviewDisplay(Surface surface);

    void takePicture(ShutterCallback shutter, PictureCallback rawCallback, PictureCallback jpegCallback);

    void captureStill(String path);

    int setAntibanding(int antibanding);

    int getAntibanding();

    int setAeLock(int lock);

    int getAeLock();

    int setAfLock(int lock);

    int getAfLock();

    int setEvBias(int bias);

    Size getPreviewSize();

    int startSaf(CameraAfData data);

    int startCaf(int mode);

    int stopAf();

    int setConfigCaf(CameraAfData data);

    int stopCaf();
}
