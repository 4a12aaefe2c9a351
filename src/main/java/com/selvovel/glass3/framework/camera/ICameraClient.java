/*
 * Declares a camera client contract: lifecycle calls (open with a status listener, connect,
 * disconnect), frame callbacks, exposure, focus and antibanding controls, sizing, still capture
 * and recording. Extending ICameraBase puts its int constants and CameraStatusListener in scope.
 * Unlike ICameraClient2, it takes output surfaces through add and remove calls, and it adds
 * recording, screen capture and an autofocus-move callback.
 */
package com.selvovel.glass3.framework.camera;

import android.view.Surface;

import com.selvovel.glass3.sdk.camera.CameraAeData;
import com.selvovel.glass3.sdk.camera.CameraAfData;
import com.selvovel.glass3.sdk.camera.CameraCapability;
import com.selvovel.glass3.sdk.camera.CameraExif;
import com.selvovel.glass3.sdk.camera.Size;

import java.util.List;

public interface ICameraClient extends ICameraBase {
    void open(final CameraStatusListener cameraStatus);

    void disconnect();

    void connect();

    boolean isCameraOpened();

    /**
     * The format arrives as a PixelFormat enum, whose getValue yields 0, 5, 6 or 7 for RAW, NV21,
     * YV12 and YUY2.
     */
    void setFrameCallback(final IFrameCallback frameCallback, final PixelFormat pixelFormat);

    int getEvBias();

    int setFov(int fov);

    List<Size> getSupportedPreviewSizeList();

    List<Size> getSupportedPictureSizeList();

    CameraCapability getCameraCapability();

    CameraAeData getAutoExposure();

    int setAutoExposure(CameraAeData data);

    CameraExif getExif();

    void resize(final int width, final int height) throws IllegalArgumentException;

    void resize(final int width, final int height, final int bitmap) throws IllegalArgumentException;

    int setRecordBitRate(final int bitRate);

    void setPreviewSize(final int width, final int height) throws IllegalArgumentException;

    void setPreviewSize(final int width, final int height, final int bitmap) throws IllegalArgumentException;

    /**
     * Surfaces are registered one at a time with a recordable flag and dropped with removeSurface,
     * rather than set as a single preview display.
     */
    void addSurface(final Surface surface, final boolean isRecordable);

    void removeSurface(final Surface surface);

    void takePicture(final ShutterCallback shutter, final PictureCallback rawCallback,
                     final PictureCallback jpegCallback);

    void captureStill(final String path);

    void captureScreen(final String path);

    void startRecording();

    /**
     * The three startRecording overloads let callers leave out the path, the listener, or both.
     */
    void startRecording(final RecordStatusListener recodListener);

    void startRecording(final String path, final RecordStatusListener recodListener);

    void stopRecording();

    boolean isRecording();

    int setAntibanding(int antibanding);

    int getAntibanding();

    int setAeLock(int lock);

    int getAeLock();

    int setAfLock(int lock);

    int getAfLock();

    void setAutoFocusCallback(IAutoFocusMoveCallback l);

    int setEvBias(int bias);

    Size getPreviewSize();

    int startSaf(CameraAfData data);

    int startCaf(int mode);

    int stopAf();

    int setConfigCaf(CameraAfData data);

    int stopCaf();
}
