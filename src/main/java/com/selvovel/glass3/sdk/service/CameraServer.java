/*
 * Runs a camera service on its own looper thread. Every camera operation becomes a numbered
 * message: public methods on the outer handler check input, update cached preview settings and
 * post messages, and handleMessage passes each one to a CameraThread method on that thread, so
 * those steps run one at a time in posting order. CameraThread owns the UVCCamera, the
 * shared-memory frame buffers, the recording pipeline and the media-store inserts. A still capture
 * switches the preview to the picture size, takes one frame through a one-shot frame callback,
 * then posts a resize back to the stored preview size. Remote clients are told about connect,
 * disconnect, recording and frames through RemoteCallbackLists.
 */
package com.selvovel.glass3.sdk.service;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Surface;

import com.selvovel.glass3.movidius.sdk.R;
import com.selvovel.glass3.sdk.camera.CameraAeData;
import com.selvovel.glass3.sdk.camera.CameraAfData;
import com.selvovel.glass3.sdk.camera.CameraCapability;
import com.selvovel.glass3.sdk.camera.CameraExif;
import com.selvovel.glass3.sdk.camera.IFrameCallback;
import com.selvovel.glass3.sdk.camera.IUVCCameraService;
import com.selvovel.glass3.sdk.camera.IUVCServiceCallback;
import com.selvovel.glass3.sdk.camera.IUVCServiceOnFrameAvailable;
import com.selvovel.glass3.sdk.camera.IUVCServicePictureCallback;
import com.selvovel.glass3.sdk.camera.IUVCServiceRecordCallback;
import com.selvovel.glass3.sdk.camera.IUVCServicesAutoFocusCallback;
import com.selvovel.glass3.sdk.camera.Size;
import com.selvovel.glass3.sdk.camera.UVCCamera;
import com.selvovel.glass3.sdk.camera.encoder2.AACAudioStream;
import com.selvovel.glass3.sdk.camera.encoder2.EasyMuxer;
import com.selvovel.glass3.sdk.camera.encoder2.HWConsumer;
import com.selvovel.glass3.sdk.hid.HID;
import com.selvovel.glass3.sdk.hid.HIDEventListener;
import com.selvovel.glass3.sdk.hid.HIDInfo;
import com.selvovel.glass3.sdk.hid.ProductInfo;
import com.selvovel.glass3.sdk.lcd.LCD;
import com.selvovel.glass3.sdk.memory.SharedMemoryController;
import com.selvovel.glass3.sdk.memory.SharedMemoryDescriptor;
import com.selvovel.glass3.sdk.usb.DeviceMonitor;
import com.selvovel.glass3.sdk.util.LogUtil;
import com.serenegiant.glutils.l;
import com.serenegiant.glutils.m;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A Handler whose looper belongs to its CameraThread. Only CameraThread.run constructs it, so
 * handleMessage always runs on the camera thread.
 */
public final class CameraServer extends Handler {

    /**
     * Static, so every server instance shares it. create builds it lazily with three threads, and
     * only saveCapturedPicture uses it, to JPEG-encode captured frames off the camera thread.
     */
    private static ExecutorService executor;

    /**
     * Set once in the constructor. This thread owns the looper this handler is bound to, and the
     * camera state every message acts on.
     */
    private final CameraThread cameraThread;

    /**
     * Counted apart from the RemoteCallbackList, which unregisterCallback uses to report when the
     * last client has left.
     */
    private int callbackCount;

    /**
     * Requested preview size. These are sent with MSG_PREVIEW_START and MSG_PREVIEW_RESIZE, and a
     * finished still capture restores them.
     */
    private int previewWidth = 1280;
    private int previewHeight = 720;
    /**
     * Size used for still captures outside 16:9 mode. The preview is switched to it before the
     * frame is grabbed.
     */
    private int pictureWidth = 3264;
    private int pictureHeight = 2448;

    /**
     * Frame-rate range sent in message bundles next to the preview size. Picture captures send a
     * fixed 10..10 instead.
     */
    private int minFps = 1;
    private int maxFps = 30;
    /**
     * Set when a capture starts, and further capture requests are dropped while it is set. It is
     * cleared when handleResize leaves the picture size, when handleStopPreview runs, or by the
     * one-shot callback in video mode.
     */
    private boolean pictureInProgress;

    /**
     * Built in the constructor with the default preview size and noOpListener, and set to null by
     * release. Code that uses it after release must check for null first.
     */
    private m glRenderer;

    /**
     * The listener registered with HID while an auto-focus callback is active. It is null when
     * none is registered.
     */
    private HIDEventListener hidListener;
    /**
     * The last caf_flag state reported to autoFocusCallback. The HID listener uses it to report
     * only changes.
     */
    private boolean cafActive = false;
    private IUVCServicesAutoFocusCallback autoFocusCallback;


    private CameraServer(final CameraThread thread) {
        LogUtil.i("CameraServer", "Constructor:");
        cameraThread = thread;
        callbackCount = 0;
        glRenderer = new m(previewWidth, previewHeight, noOpListener);
    }


    /**
     * Starts a new CameraThread and blocks until its run method has built the handler. getHandler
     * waits at most 3 seconds, so the result can be null if the thread has not reached that point
     * in time. The executor is created on the first call and kept for later calls.
     */
    public static synchronized CameraServer create(final Context context,
                                                   DeviceMonitor.DeviceInfo deviceConfig,
                                                   int backupWidth, int backupHeight) {
        LogUtil.i("CameraServer", "createServer:");
        if (executor == null) {
            executor = Executors.newFixedThreadPool(3);
        }
        final CameraThread thread = new CameraThread(context, deviceConfig);
        thread.start();
        return thread.getHandler();
    }

    /**
     * Only logs. The camera, memory and sound resources are released through release and
     * handleRelease, not here.
     */
    @Override
    protected void finalize() throws Throwable {
        LogUtil.i("CameraServer", "finalize:");
        super.finalize();
    }

    /**
     * Clients told when recording is prepared and when it has stopped.
     */
    private final RemoteCallbackList<IUVCServiceRecordCallback> recordCallbacks = new RemoteCallbackList<>();

    /**
     * Clients told onConnected and onDisConnected when the camera opens or closes.
     */
    private final RemoteCallbackList<IUVCServiceCallback> callbacks = new RemoteCallbackList<>();

    /**
     * Each call adds one to callbackCount, whatever the RemoteCallbackList does with the binder.
     */
    public void registerCallback(IUVCServiceCallback callback) {
        LogUtil.i("CameraServer", "registerCallback: count=" + callbacks.getRegisteredCallbackCount());
        callbacks.register(callback);

        callbackCount += 1;
        LogUtil.i("CameraServer", "registerCallback: callbackCount=" + callbackCount);
    }

    /**
     * Returns true once the counter is back at zero. Example: register twice, then unregister once
     * gives 1 and false; a second unregister gives 0 and true; a third would give -1, which is
     * clamped to 0, so it also returns true.
     */
    public boolean unregisterCallback(IUVCServiceCallback callback) {
        LogUtil.i("CameraServer", "unregisterCallback: count=" + callbacks.getRegisteredCallbackCount());
        callbacks.unregister(callback);

        callbackCount -= 1;
        LogUtil.i("CameraServer", "unregisterCallback: callbackCount=" + callbackCount);
        if (callbackCount < 0) {
            callbackCount = 0;
        }

        return callbackCount == 0;
    }

    /**
     * A null callback is refused. Otherwise the result is RemoteCallbackList.register's, which is
     * false for a binder already registered or a list that has been killed.
     */
    public boolean registerRecordCallback(IUVCServiceRecordCallback callback) {
        LogUtil.i("CameraServer", "registerRecordCallback:");
        if (callback == null) {
            return false;
        }

        return recordCallbacks.register(callback);
    }

    public boolean unregisterRecordCallback(IUVCServiceRecordCallback callback) {
        LogUtil.i("CameraServer", "unregisterRecordCallback:");
        if (callback == null) {
            return false;
        }

        return recordCallbacks.unregister(callback);
    }

    /**
     * The order matters. disconnect stops recording and waits for the camera to close while
     * glRenderer still exists, because the recording teardown uses glRenderer. Only then is
     * glRenderer dropped and MSG_RELEASE queued, which ends the looper unless a recording is still
     * active.
     */
    public void release() {
        LogUtil.i("CameraServer", "release:");
        disconnect();
        if (glRenderer != null) {
            glRenderer.a();
            glRenderer = null;
        }
        sendEmptyMessage(MSG_RELEASE);
    }

    /**
     * Ignored while recording. A size not in the supported list keeps the old size and the old fps
     * range too. glRenderer gets the current size either way. The camera is not restarted here;
     * the stored values take effect at the next connect, which sends them with MSG_PREVIEW_START.
     */
    public void setPreviewSize(int width, int height, int minFps, int maxFps) {
        LogUtil.i("CameraServer", String.format("setPreviewSize(%d,%d), fps(%d,%d)", width, height, minFps, maxFps));
        if (!isRecording()) {
            boolean isPreviewSize = false;
            List<Size> list = getSupportedPreviewSizes();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).width == width && list.get(i).height == height) {
                    isPreviewSize = true;
                    break;
                }
            }
            if (isPreviewSize) {
                this.previewWidth = width;
                this.previewHeight = height;
                this.minFps = minFps;
                this.maxFps = maxFps;
            } else {
                LogUtil.e("CameraServer", "setPreviewSize# set preview size not supported width = " + width + " height = " + height);
            }
            if (glRenderer != null) {
                glRenderer.a(previewWidth, previewHeight);
            }
        }
    }

    /**
     * Works like setPreviewSize, but also restarts a connected preview through
     * MSG_PREVIEW_RESIZE. Ignored when not connected or while recording.
     */
    public void resize(int width, int height, int minFps, int maxFps) {
        LogUtil.i("CameraServer", String.format("resize(%d,%d), fps(%d,%d)", width, height, minFps, maxFps));

        if (isConnected() && !isRecording()) {
            boolean isPreviewSize = false;
            List<Size> list = getSupportedPreviewSizes();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).width == width && list.get(i).height == height) {
                    isPreviewSize = true;
                    break;
                }
            }
            if (isPreviewSize) {
                this.previewWidth = width;
                this.previewHeight = height;
                this.minFps = minFps;
                this.maxFps = maxFps;
            } else {
                LogUtil.e("CameraServer", "resize# set preview size not supported width = " + width + " height = " + height);
            }
            if (glRenderer != null) {
                glRenderer.a(previewWidth, previewHeight);
            }
            // Message has only two int slots, so width and height go in arg1 and arg2, the
            // glRenderer.b() result goes in obj, which handleMessage casts to Surface, and the fps
            // range goes in a Bundle under the keys handleMessage reads.
            Message msg = this.obtainMessage(MSG_PREVIEW_RESIZE, previewWidth, previewHeight, glRenderer.b());
            Bundle bundle = new Bundle();
            bundle.putInt("key_min_fps", this.minFps);
            bundle.putInt("key_max_fps", this.maxFps);
            msg.setData(bundle);
            sendMessage(msg);
        }
    }

    /**
     * With the camera closed, MSG_OPEN and then MSG_PREVIEW_START are queued on the same looper,
     * so the camera is opened before the preview is started. With it already open, onConnected is
     * broadcast at once on the caller's thread, so a late client still gets its connect event.
     */
    public void connect() {
        LogUtil.i("CameraServer", "connect:");

        if (!cameraThread.isCameraOpen()) {
            sendMessage(obtainMessage(MSG_OPEN));
            Message msg = this.obtainMessage(MSG_PREVIEW_START, previewWidth, previewHeight, glRenderer.b());
            Bundle bundle = new Bundle();
            bundle.putInt("key_min_fps", minFps);
            bundle.putInt("key_max_fps", maxFps);
            msg.setData(bundle);
            sendMessage(msg);
        } else {
            LogUtil.i("CameraServer", "already connected, just call callback");
            processOnCameraStart();
        }
    }

    /**
     * Stops recording and drops the auto-focus listener first. It then queues a preview stop and a
     * close, and waits up to 3 seconds for the notifyAll that handleClose, or the end of run,
     * issues on callbackLock. That wait is only released from the camera thread, so a call made on
     * that thread itself sits out the full 3 seconds.
     */
    public void disconnect() {
        LogUtil.i("CameraServer", "disconnect:");
        stopRecording();
        setAutoFocusCallback((IUVCServicesAutoFocusCallback)null);
        if (cameraThread == null) {
            return;
        }

        synchronized (CameraThread.callbackLock) {
            sendEmptyMessage(CameraServer.MSG_PREVIEW_STOP);
            sendEmptyMessage(MSG_CLOSE);
            try {
                LogUtil.i("CameraServer", "disconnect: wait...");
                CameraThread.callbackLock.wait(3000);
                LogUtil.i("CameraServer", "disconnect: end");
            } catch (final InterruptedException e) {
            }
        }
    }

    /**
     * Reads the volatile camera field of CameraThread, so the answer can change as soon as the
     * camera thread opens or closes the camera.
     */
    public boolean isConnected() {
        return cameraThread != null && cameraThread.isCameraOpen();
    }

    /**
     * True only while both the camera and the muxer exist. That covers the span from a successful
     * handleStartRecording to handleStopRecording or handleClose.
     */
    public boolean isRecording() {
        return cameraThread != null && cameraThread.isRecordingActive();
    }

    /**
     * Gives the surface, its id and the recordable flag to glRenderer. Once release has run, the
     * call does nothing. The same ids are used by removeSurface.
     */
    public void addSurface(int id, Surface surface, boolean isRecordable,
                           IUVCServiceOnFrameAvailable onFrameAvailable) {
        LogUtil.i("CameraServer", "addSurface:id=" + id + ",surface=" + surface);
        if (glRenderer != null) {
            glRenderer.a(id, surface, isRecordable);
        }

    }

    public void removeSurface(int id) {
        LogUtil.i("CameraServer", "removeSurface:id=" + id);
        if (glRenderer != null) {
            glRenderer.a(id);
        }
    }

    /**
     * Posted to the camera thread. setPreviewSurface ignores null, so passing null does not clear
     * a display surface already set. A set display surface wins over the glRenderer surface at the
     * next preview start or resize.
     */
    public void setDisplaySurface(Surface surface) {
        LogUtil.i("CameraServer", "setDisplaySurface=" + surface);
        sendMessage(obtainMessage(MSG_SET_DISPLAY_SURFACE, surface));
    }

    /**
     * The guard avoids queuing a second start, and handleStartRecording also refuses when a muxer
     * already exists. The output path and bit rate must have been set, while the camera was open,
     * before this message runs.
     */
    public void startRecording() {
        if (!isRecording()) {
            sendEmptyMessage(CameraServer.MSG_RECORD_START);
        }
    }

    /**
     * Only queued while recording. The stop also runs from handleClose when the camera closes.
     */
    public void stopRecording() {
        if (isRecording()) {
            sendEmptyMessage(CameraServer.MSG_RECORD_STOP);
        }
    }

    /**
     * Empty paths are refused. Missing parent folders are created before the path is handed to
     * glRenderer.a.
     */
    public void captureStill(String captureFilePath) {
        if (TextUtils.isEmpty(captureFilePath)) {
            LogUtil.e("CameraServer", "captureStill path is null");
            return;
        }

        File parts = new File(captureFilePath);
        if (!parts.getParentFile().exists()) {
            parts.getParentFile().mkdirs();
        }

        if (glRenderer != null) {
            glRenderer.a(captureFilePath);
        }
    }

    /**
     * Refused for an empty path, a 16:9 preview, an active recording or a capture already in
     * progress. Example: 1280x720 gives 1280/720 as a float, equal to 16f/9f, so it is refused;
     * 640x480 gives 1.333 and goes ahead. The resize, shutter sound and save messages run in that
     * order, so the camera is already at the picture size when saveCapturedPicture installs its
     * one-shot frame callback.
     */
    public void takePictureToFile(String picturePath) {
        if (TextUtils.isEmpty(picturePath)) {
            LogUtil.e("CameraServer", "tackPicture picturePath is null");
            return;
        }
        float ratio = (float) previewWidth / (float) previewHeight;
        boolean isVideoMode = ratio == 16.0f / 9.0f;

        if (isVideoMode) {
            LogUtil.e("CameraServer", "tackPicture isVideoMode");
            return;
        }

        if (isRecording()) {
            LogUtil.e("CameraServer", "tackPicture when video recoding");
            return;
        }

        if (pictureInProgress) {
            LogUtil.w("CameraServer", "tackPicture in progress");
            return;
        }
        // Set before any message is queued, so a second request arriving before the capture runs
        // is dropped. handleResize clears it when the preview leaves the picture size again.
        pictureInProgress = true;
        if (glRenderer != null) {
            glRenderer.a(pictureWidth, pictureHeight);
            Message msg = this.obtainMessage(MSG_PREVIEW_RESIZE, pictureWidth, pictureHeight, glRenderer.b());
            Bundle bundle = new Bundle();
            // Captures run at a fixed 10 fps. The restore posted after the frame sends the stored
            // minFps and maxFps back.
            bundle.putInt("key_min_fps", 10);
            bundle.putInt("key_max_fps", 10);
            msg.setData(bundle);
            sendMessage(msg);
            sendMessage(obtainMessage(MSG_PLAY_SOUND));

            Message msg1 = this.obtainMessage(MSG_PICTURE_SAVE, pictureWidth, pictureHeight, picturePath);
            sendMessage(msg1);
        }
    }

    /**
     * Unlike takePictureToFile, a 16:9 preview is allowed here. In that mode no resize is done:
     * the frame is taken at the current preview size, and the one-shot callback clears
     * pictureInProgress itself. Otherwise the preview moves to the picture size first and is
     * resized back after the frame.
     */
    public void takePictureWithCallback(final IUVCServicePictureCallback pictureCallback) {
        if (pictureCallback == null) {
            LogUtil.e("CameraServer", "tackPicture pictureCallback is null");
            return;
        }

        if (pictureInProgress) {
            LogUtil.w("CameraServer", "tackPicture in progress");
            return;
        }

        // Set before the mode check, so both branches count as a capture in progress until the
        // frame has been handled.
        pictureInProgress = true;
        float ratio = (float) previewWidth / (float) previewHeight;
        boolean isVideoMode = ratio == 16.0f / 9.0f;
        if (isVideoMode) {
            LogUtil.e("CameraServer", "tackPicture when video recoding");
            sendMessage(obtainMessage(MSG_PLAY_SOUND));
            Message msg = this.obtainMessage(MSG_PICTURE_CALLBACK, previewWidth, previewHeight, pictureCallback);
            sendMessage(msg);
        } else {
            if (glRenderer != null) {
                glRenderer.a(pictureWidth, pictureHeight);
                Message msg = this.obtainMessage(MSG_PREVIEW_RESIZE, pictureWidth, pictureHeight, glRenderer.b());
                Bundle bundle = new Bundle();
                bundle.putInt("key_min_fps", 10);
                bundle.putInt("key_max_fps", 10);
                msg.setData(bundle);
                sendMessage(msg);
                sendMessage(obtainMessage(MSG_PLAY_SOUND));
                Message msg1 = this.obtainMessage(MSG_PICTURE_CALLBACK, pictureWidth, pictureHeight, pictureCallback);
                sendMessage(msg1);
            }
        }
    }

    /**
     * Posted, so the shared memory for frames is allocated on the camera thread. A null callback
     * removes the frame client and stops frame delivery.
     */
    public void setFrameAvailableCallback(final IUVCServiceOnFrameAvailable callback, int pixelFormat) {
        sendMessage(obtainMessage(MSG_FRAME_CREATE, pixelFormat, 0, callback));
    }

    /**
     * Null while the camera is closed. Otherwise this is the size the camera reports, which can
     * differ from the requested previewWidth and previewHeight after a failed resize.
     */
    public Size getPreviewSize() {
        return cameraThread.getPreviewSizeValue();
    }

    /**
     * The same fixed list whether or not a camera is open.
     */
    public List<Size> getSupportedPictureSizes() {
        return cameraThread.getSupportedPictureSizes();
    }

    /**
     * Also used by setPreviewSize and resize to decide whether a request is supported. The list
     * depends on isSpecialDevice.
     */
    public List<Size> getSupportedPreviewSizes() {
        return cameraThread.getSupportedPreviewSizes();
    }

    public CameraCapability getCameraCapability() {
        if (cameraThread == null) {
            return null;
        }
        return cameraThread.getCameraCapability();
    }

    /**
     * Like the other int-returning camera proxies below, this returns -401 when there is no camera
     * thread. CameraThread returns the same value when the camera is closed.
     */
    public int setAutoExposure(CameraAeData aeData) {
        if (cameraThread == null) {
            return -401;
        }
        return cameraThread.setAutoExposure(aeData);
    }

    public int setCafConfig(CameraAfData afData) {
        if (cameraThread == null) {
            return -401;
        }
        return cameraThread.setCafConfig(afData);
    }

    public CameraAeData getAutoExposure() {
        if (cameraThread == null) {
            return null;
        }
        return cameraThread.getAutoExposure();
    }

    public int startSingleAf(CameraAfData afData) {
        if (cameraThread == null) {
            return -401;
        }
        return cameraThread.startSingleAf(afData);
    }

    public int startCaf(int mode) {
        if (cameraThread == null) {
            return -401;
        }
        return cameraThread.startCaf(mode);
    }

    public int stopCaf() {
        if (cameraThread == null) {
            return -401;
        }
        return cameraThread.stopCaf();
    }

    public int stopAf() {
        if (cameraThread == null) {
            return -401;
        }
        return cameraThread.stopAf();
    }

    public int getAntibanding() {
        if (cameraThread == null) {
            return -401;
        }
        return cameraThread.getAntibanding();
    }

    public int setAntibanding(int banding) {
        if (cameraThread == null) {
            return -401;
        }
        return cameraThread.setAntibanding(banding);
    }

    public int getAeLock() {
        if (cameraThread == null) {
            return -401;
        }
        return cameraThread.getAeLock();
    }

    public int setAeLock(int aeLock) {
        if (cameraThread == null) {
            return -401;
        }
        return cameraThread.setAeLock(aeLock);
    }

    public int getAfLock() {
        if (cameraThread == null) {
            return -401;
        }
        return cameraThread.getAfLock();
    }

    public int setAfLock(int afLock) {
        if (cameraThread == null) {
            return -401;
        }
        return cameraThread.setAfLock(afLock);
    }

    public int getEvBias() {
        if (cameraThread == null) {
            return -401;
        }
        return cameraThread.getEvBias();
    }

    public int setEvBias(int evBias) {
        if (cameraThread == null) {
            return -401;
        }
        return cameraThread.setEvBias(evBias);
    }

    public int setFov(int fovLevel) {
        if (cameraThread == null) {
            return -401;
        }
        return cameraThread.setFov(fovLevel);
    }

    public CameraExif getExif() {
        if (cameraThread == null) {
            return null;
        }
        return cameraThread.getExif();
    }

    public int startCamera() {
        if (cameraThread == null) {
            return -401;
        }
        return cameraThread.startCamera();
    }

    public int stopCamera() {
        if (cameraThread == null) {
            return -401;
        }
        return cameraThread.stopCamera();
    }

    /**
     * Returns 0 whenever a thread exists, even though CameraThread drops the value while the
     * camera is closed.
     */
    public int setBitRate(int bitrate) {
        if (cameraThread == null) {
            return -401;
        }
        cameraThread.setBitRate(bitrate);
        return 0;
    }

    /**
     * Like setBitRate, this reports 0 even when the closed camera makes CameraThread ignore the
     * path.
     */
    public int setOutputPath(String outputPath) {
        if (cameraThread == null) {
            return -401;
        }
        cameraThread.setOutputPath(outputPath);
        return 0;
    }

    /**
     * Null removes the HID listener and resets cafActive. The old callback reference stays, but
     * without the listener it is no longer called. A non-null callback is stored, and the listener
     * is registered once. The return is true only when a thread exists and registration was
     * attempted.
     */
    public boolean setAutoFocusCallback(final IUVCServicesAutoFocusCallback autoFocusCallback) {
        if (autoFocusCallback == null) {
            if (hidListener != null) {
                HID.getInstance().removeHIDInfoListener(hidListener);
                hidListener = null;
            }
            cafActive = false;
            return false;
        }

        if (cameraThread == null) {
            this.autoFocusCallback = autoFocusCallback;
            return false;
        }

        this.autoFocusCallback = autoFocusCallback;
        registerHidListener();
        return true;
    }


    /**
     * Runs from handleOpen on the camera thread, or from connect on the caller's thread. A failing
     * client is logged and skipped. The outer catch also covers beginBroadcast, which throws when
     * another broadcast on this list is still open.
     */
    private void processOnCameraStart() {
        LogUtil.i("CameraServer", "processOnCameraStart: count=" + callbacks.getRegisteredCallbackCount());
        try {
            final int n = callbacks.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    callbacks.getBroadcastItem(i).onConnected();
                } catch (final Exception e) {
                    LogUtil.e("CameraServer", "failed to call IOverlayCallback#onFrameAvailable");
                }
            }
            callbacks.finishBroadcast();
        } catch (final Exception e) {
            LogUtil.w("CameraServer", e);
        }
    }

    /**
     * Called by handleClose only when a camera was actually destroyed, so clients get one
     * onDisConnected per open camera.
     */
    private void processOnCameraStop() {
        LogUtil.i("CameraServer", "processOnCameraStop: count=" + callbacks.getRegisteredCallbackCount());
        final int n = callbacks.beginBroadcast();
        for (int i = 0; i < n; i++) {
            try {
                callbacks.getBroadcastItem(i).onDisConnected();
            } catch (final Exception e) {
                LogUtil.e("CameraServer", "failed to call IOverlayCallback#onDisConnected");
            }
        }
        callbacks.finishBroadcast();
    }

    /**
     * Called after the encoder surface has been added to glRenderer, so clients hear of the
     * recording only once frames can reach the encoder.
     */
    private void processOnRecordStart() {
        LogUtil.i("CameraServer", "processOnRecordStart:");

        try {
            final int n = recordCallbacks.beginBroadcast();
            LogUtil.i("CameraServer", "processOnRecordStart count:" + n);
            for (int i = 0; i < n; i++) {
                try {
                    recordCallbacks.getBroadcastItem(i).onRecordPrepared();
                } catch (final Exception e) {
                    LogUtil.e("CameraServer", "failed to call processOnRecordStart#onRecordPrepared");
                }
            }
            recordCallbacks.finishBroadcast();
        } catch (final Exception e) {
            LogUtil.w("CameraServer", e);
        }
    }

    /**
     * Called last in handleStopRecording, after the fields are cleared, so isRecording is already
     * false when clients are told.
     */
    private void processOnRecordStop() {
        LogUtil.i("CameraServer", "processOnRecordStop:");
        final int n = recordCallbacks.beginBroadcast();
        LogUtil.i("CameraServer", "processOnRecordStop count:" + n);
        for (int i = 0; i < n; i++) {
            try {
                recordCallbacks.getBroadcastItem(i).onRecordStopped();
            } catch (final Exception e) {
                LogUtil.e("CameraServer", "failed to call processOnRecordStop#onDisConnected");
            }
        }
        recordCallbacks.finishBroadcast();
    }

    /**
     * Does nothing when a listener is already registered, so repeated setAutoFocusCallback calls
     * do not stack listeners. The listener reports only changes in caf_flag: the sequence 1, 1, 0
     * gives one onAutoFocus(true) and then one onAutoFocus(false). Any flag value other than 0 or
     * 1 is ignored.
     */
    private void registerHidListener() {
        if (hidListener != null) {
            LogUtil.i("CAF focus status already register");
            return;
        }
        hidListener = new HIDEventListener() {
            @Override
            public void onHidInfoCallback(HIDInfo hidInfo) {
                LogUtil.i("hidInfo = " + hidInfo.toString());
                if (hidInfo.caf_flag == 1 && !cafActive) {
                    cafActive = true;
                    if (autoFocusCallback != null) {
                        try {
                            autoFocusCallback.onAutoFocus(true);
                        } catch (final RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (hidInfo.caf_flag == 0 && cafActive) {
                    cafActive = false;
                    if (autoFocusCallback != null) {
                        try {
                            autoFocusCallback.onAutoFocus(false);
                        } catch (final RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        HID.getInstance().addHIDInfoListener(hidListener);
    }

    /**
     * Values of msg.what. handleMessage switches on them, so they must stay distinct. An unknown
     * value is only logged.
     */
    private static final int MSG_OPEN = 0;
    private static final int MSG_CLOSE = 1;
    private static final int MSG_PREVIEW_START = 2;
    private static final int MSG_PREVIEW_STOP = 3;
    private static final int MSG_PLAY_SOUND = 4;
    private static final int MSG_RECORD_START = 5;
    private static final int MSG_RECORD_STOP = 6;
    private static final int MSG_SCAN = 7;
    private static final int MSG_RELEASE = 9;
    private static final int MSG_PREVIEW_RESIZE = 10;
    private static final int MSG_FRAME_CREATE = 11;
    private static final int MSG_PICTURE_CALLBACK = 12;
    private static final int MSG_PICTURE_SAVE = 13;
    private static final int MSG_SET_DISPLAY_SURFACE = 14;

    /**
     * Sent in arg1 of MSG_SCAN. scanMedia uses it to choose between the image and video tables.
     */
    private static final int PICTURE_FILE_TYPE = 0;
    private static final int RECORD_FILE_TYPE = 1;

    /**
     * Chooses which preview-size list getSupportedPreviewSizes returns. The product info is read
     * again on every call; it is true only when its ISP ID matches either listed ID, ignoring
     * case, and false when there is no product info.
     */
    protected static boolean isSpecialDevice() {
        ProductInfo productInfo = LCD.getInstance().getNativeProductInfo();
        if (productInfo != null) {
            if ("B007".equalsIgnoreCase(productInfo.getIspID()) ||
                    "C002".equalsIgnoreCase(productInfo.getIspID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the camera thread. Because every message comes through here, the camera, buffer and
     * recording steps never run at the same time as each other.
     */
    @Override
    public void handleMessage(Message msg) {
        final CameraThread thread = cameraThread;
        if (thread == null) {
            return;
        }
        switch (msg.what) {
            case MSG_OPEN: {
                thread.handleOpen();
                // Removing queued MSG_OPEN after one has run stops a quick second connect from
                // closing and reopening the camera it just opened.
                removeMessages(MSG_OPEN);
                break;
            }
            case MSG_CLOSE: {
                thread.handleClose();
                break;
            }
            case MSG_PREVIEW_START: {
                Bundle bundle = msg.getData();
                // Defaults of 1 and 30 apply when the message carries no bundle values.
                int minfps = bundle.getInt("key_min_fps", 1);
                int maxfps = bundle.getInt("key_max_fps", 30);
                thread.handleStartPreview(msg.arg1, msg.arg2, minfps, maxfps, (Surface) msg.obj);
                break;
            }
            case MSG_PREVIEW_STOP: {
                thread.handleStopPreview();
                break;
            }
            case MSG_PLAY_SOUND: {
                thread.playShutterSound();
                break;
            }
            case MSG_RECORD_START: {
                thread.handleStartRecording();
                break;
            }
            case MSG_RECORD_STOP: {
                thread.handleStopRecording();
                break;
            }
            case MSG_SCAN: {
                // Queued 100 ms after a recording stops, with RECORD_FILE_TYPE, so the media-store
                // row is written after the muxer has been released.
                thread.handleUpdateMedia((String) msg.obj, msg.arg1);
                break;
            }

            case MSG_RELEASE: {
                // It can stop this looper, so no message queued after it runs.
                thread.handleRelease();
                break;
            }

            case MSG_PREVIEW_RESIZE: {
                Bundle bundle = msg.getData();
                int minfps = bundle.getInt("key_min_fps", 1);
                int maxfps = bundle.getInt("key_max_fps", 30);
                thread.handleResize(msg.arg1, msg.arg2, minfps, maxfps, (Surface) msg.obj);
                break;
            }
            case MSG_FRAME_CREATE: {
                thread.setFrameAvailableCallback((msg.obj != null) ? (IUVCServiceOnFrameAvailable) msg.obj : null, msg.arg1);
                break;
            }
            case MSG_PICTURE_CALLBACK: {
                thread.takePicture(msg.arg1, msg.arg2, (msg.obj != null) ? (IUVCServicePictureCallback) msg.obj : null);
                break;
            }
            case MSG_PICTURE_SAVE: {
                thread.saveCapturedPicture(msg.arg1, msg.arg2, (msg.obj != null) ? (String) msg.obj : null);
                break;
            }
            case MSG_SET_DISPLAY_SURFACE: {
                thread.setPreviewSurface(((msg.obj != null) ? (Surface) msg.obj : null));
                break;
            }
            default:
                LogUtil.e("CameraServer", "unsupported message:what=" + msg.what);
        }
    }

    /**
     * Supplies empty bodies for all three methods of l. It is the object passed to glRenderer's
     * constructor.
     */
    private final l noOpListener = new l() {
        @Override
        public void a() {
        }

        @Override
        public void a(final Surface surface) {
        }

        @Override
        public void b() {
        }
    };

    /**
     * Owns the camera looper and every camera resource. Binder threads read some fields, such as
     * camera and muxer, through the server's query methods, while changes happen here through
     * handleMessage. previewLock guards the frame client list and buffer, and captureLock guards
     * the capture buffer.
     */
    private static final class CameraThread extends Thread {
        /**
         * Set in run under callbackLock and set back to null when the loop ends. Code that posts
         * to it checks for null first.
         */
        private CameraServer handler;
        private final Context context;
        private SoundPool soundPool;
        private int shutterSoundId;

        /**
         * Last values passed to the camera. The setters skip a camera call when the value is the
         * same, and startCamera and stopCamera reset these to 0.
         */
        private int evBias;
        private int afLock;
        private int aeLock;
        private int antibanding;

        /**
         * The fps range last applied. handleResize compares against it to decide whether the
         * camera must be restarted.
         */
        private int fpsMin;
        private int fpsMax;

        /**
         * Volatile because isCameraOpen and isRecordingActive read it from other threads while the
         * camera thread sets or clears it.
         */
        private volatile UVCCamera camera;

        /**
         * At most one client: setFrameAvailableCallback replaces the whole list each time. Guarded
         * by previewLock. handleClose and a null callback kill it.
         */
        private RemoteCallbackList<IUVCServiceOnFrameAvailable> frameCallbacks;
        private SharedMemoryController previewMemory;
        /**
         * Sent to frame clients in onFrameCreated. It is replaced whenever the buffer is rebuilt
         * for a new size.
         */
        private SharedMemoryDescriptor previewMemoryDescriptor;
        private SharedMemoryController captureMemory;
        private SharedMemoryDescriptor captureMemoryDescriptor;
        /**
         * Byte size of captureMemory. takePicture compares it to decide whether the buffer can be
         * reused.
         */
        private int captureMemorySize;

        /**
         * All three locks are static, so every CameraThread instance shares them. callbackLock
         * also carries the handler handoff in run and getHandler, and the close wait in
         * disconnect.
         */
        private static final Object previewLock = new Object();
        private static final Object captureLock = new Object();
        private static final Object callbackLock = new Object();
        /**
         * The glRenderer id of the encoder surface. It is reset to -1 after a recording ends or
         * fails. Removal is tried only while it is positive.
         */
        private int encoderSurfaceId;
        private AACAudioStream audioStream;
        private HWConsumer videoConsumer;
        private EasyMuxer muxer;
        /**
         * Set and cleared with the encoder pipeline. handleRelease keeps the looper running while
         * it is true.
         */
        private boolean recording;

        /**
         * Read at the next recording start and cleared after that recording, so each recording
         * needs its own setOutputPath and setBitRate.
         */
        private String outputPath;
        private int bitRate;
        private int previewWidth;
        private int previewHeight;
        /**
         * Pixel format for frame clients. Frame sizes use 2 bytes per pixel when it is 7 and 3/2
         * bytes per pixel otherwise. It returns to 5 when the frame client is removed.
         */
        private int frameFormat = 5;
        /**
         * Set only through setPreviewSurface. When present it is used instead of the surface
         * carried by start and resize messages. handleStopPreview and handleClose clear it.
         */
        private Surface previewSurface;

        private DeviceMonitor.DeviceInfo deviceConfig;

        /**
         * Last accepted focus and exposure areas, used to skip repeated identical requests.
         * startCamera and stopCamera reset them.
         */
        private CameraAfData afData;
        private CameraAeData aeData;

        /**
         * Runs on the creating thread before start, so the shutter sound starts loading before the
         * looper exists.
         */
        private CameraThread(final Context context, DeviceMonitor.DeviceInfo deviceConfig) {
            super("CameraThread");
            LogUtil.i("CameraThread", "Constructor:");
            this.context = context;
            this.deviceConfig = deviceConfig;
            loadShutterSound(context);
        }

        @Override
        protected void finalize() throws Throwable {
            LogUtil.i("CameraThread", "CameraThread#finalize");
            super.finalize();
        }

        /**
         * Waits once, up to 3 seconds, for run to publish the handler. If that time passes first,
         * the result is null.
         */
        public CameraServer getHandler() {
            LogUtil.i("CameraThread", "getHandler:");
            synchronized (callbackLock) {
                if (handler == null) {
                    try {
                        callbackLock.wait(3000);
                    } catch (final InterruptedException e) {
                        LogUtil.e("CameraThread", e);
                    }
                }
            }
            return handler;
        }

        public boolean isCameraOpen() {
            return camera != null;
        }

        /**
         * The muxer exists only between a successful start and the stop or failure cleanup, so it
         * marks an active recording.
         */
        public boolean isRecordingActive() {
            return camera != null && muxer != null;
        }

        /**
         * Closes any open camera first, so a second open never leaves an older camera running. On
         * the first open, handleClose finds no camera and sends no disconnect event.
         */
        public void handleOpen() {
            LogUtil.i("CameraThread", "handleOpen:");
            handleClose();

            camera = new UVCCamera();
            camera.open(deviceConfig);
            LogUtil.i("CameraServer", "supportedSize:" + camera.getSupportedSize());
            if (handler != null) {
                handler.processOnCameraStart();
            }
        }

        /**
         * Recording is stopped first, while the camera and glRenderer can still take the encoder
         * teardown. Frame clients are dropped next, so no frame is broadcast to them during
         * shutdown. The camera is destroyed under callbackLock with a notifyAll, which wakes
         * disconnect's wait. onDisConnected is sent only when a camera was really closed.
         */
        public void handleClose() {
            LogUtil.i("CameraThread", "handleClose:");
            handleStopRecording();
            synchronized (previewLock) {
                if (frameCallbacks != null) {
                    frameCallbacks.kill();
                    frameCallbacks = null;
                }
            }
            boolean closed = false;
            synchronized (callbackLock) {
                if (handler != null) {
                    handler.removeCallbacks(autoFocusRunnable);
                }
                if (camera != null) {
                    camera.stopPreview();
                    camera.destroy();
                    camera = null;
                    previewSurface = null;
                    closed = true;
                }
                callbackLock.notifyAll();
            }
            LogUtil.i("CameraThread", "handleClose:prepare processOnCameraStop mHandler = " + handler + " closed = " + closed);
            if (handler != null && closed) {
                handler.processOnCameraStop();
            }
            LogUtil.i("CameraThread", "handleClose:finished");
        }

        /**
         * Null is ignored, so a display surface stays in use until handleStopPreview or
         * handleClose clears it.
         */
        public void setPreviewSurface(Surface surface) {
            if (surface != null) {
                this.previewSurface = surface;
            }
        }

        /**
         * A rejected size is tried once more with the same arguments. A second failure destroys
         * the camera and sets it to null, so the preview does not start and isConnected turns
         * false. On success, caf mode 0 is started 1 second after the preview.
         */
        public void handleStartPreview(final int width, final int height, final int minfps, final int maxfps, Surface surface) {
            LogUtil.i("CameraThread", "handleStartPreview fps: minfps = " + minfps + " maxfps = " + maxfps);
            if ((camera == null)) return;

            try {
                camera.setPreviewSize(width, height, minfps, maxfps, 0, 1.0f);
            } catch (final IllegalArgumentException e) {
                try {
                    camera.setPreviewSize(width, height, minfps, maxfps, 0, 1.0f);
                } catch (final IllegalArgumentException e1) {
                    camera.destroy();
                    camera = null;
                }
            }
            if ((camera == null)) return;

            previewWidth = width;
            previewHeight = height;

            fpsMin = minfps;
            fpsMax = maxfps;
            if (previewSurface != null) {
                camera.setPreviewDisplay(previewSurface);
            } else {
                camera.setPreviewDisplay(surface);
            }
            camera.startPreview();
            if (handler != null) {
                handler.postDelayed(autoFocusRunnable, 1000);
            }
        }

        /**
         * Cancels the pending auto focus, clears the capture flag, stops the camera preview and
         * closes both shared buffers. The display surface is forgotten, so the next start uses the
         * message's surface unless setDisplaySurface is sent again.
         */
        public void handleStopPreview() {
            LogUtil.i("CameraThread", "handleStopPreview:");
            if (handler != null) {
                handler.pictureInProgress = false;
                handler.removeCallbacks(autoFocusRunnable);
            }

            if (camera != null) {
                camera.stopPreview();
            }
            if (previewMemory != null) {
                previewMemory.close();
                previewMemory = null;
            }
            if (captureMemory != null) {
                captureMemory.close();
                captureMemory = null;
            }
            previewMemoryDescriptor = null;
            captureMemoryDescriptor = null;
            previewSurface = null;
            LogUtil.i("CameraThread", "handleStopPreview: finish");
        }

        /**
         * Restarts the preview only when the size or the fps range differs from the current one,
         * and not when the camera reports no size. If the new size is rejected, the old size is
         * tried with the new fps range, and width and height become the old size. If both fail,
         * the camera is destroyed.
         */
        private void handleResize(int width, int height, int minfps, int maxfps, Surface surface) {
            if (camera != null) {
                Size s = camera.getPreviewSize();
                boolean needUpdate = (s != null && (width != s.width || height != s.height || minfps != fpsMin || maxfps != fpsMax));

                if (needUpdate) {
                    if (handler != null) {
                        handler.removeCallbacks(autoFocusRunnable);
                    }
                    camera.stopPreview();
                    try {
                        LogUtil.i("CameraThread", "handleResize: minfps = " + minfps + " maxfps = " + maxfps);
                        camera.setPreviewSize(width, height, minfps, maxfps, 0, 1.0f);
                    } catch (final IllegalArgumentException e) {
                        try {
                            camera.setPreviewSize(s.width, s.height, minfps, maxfps, 0, 1.0f);
                            width = s.width;
                            height = s.height;
                        } catch (final IllegalArgumentException e1) {
                            camera.destroy();
                            camera = null;
                        }
                    }
                    if ((camera == null)) {
                        return;
                    }
                    // 7990272 is the full picture resolution (3264 x 2448)
                    boolean isPictureResize = previewWidth * previewHeight >= 7990272;
                    // Both tests use the picture pixel count. Example: going from 3264x2448 to
                    // 1280x720 makes isPictureResize true, which clears pictureInProgress, and
                    // isVideoResize true, which rebuilds the frame buffer at 1280*720*3/2 =
                    // 1382400 bytes and schedules auto focus. Going from 1280x720 up to 3264x2448
                    // makes both false.
                    boolean isVideoResize = (width * height) < 7990272;
                    previewWidth = width;
                    previewHeight = height;

                    fpsMin = minfps;
                    fpsMax = maxfps;
                    if (previewSurface != null) {
                        camera.setPreviewDisplay(previewSurface);
                    } else {
                        camera.setPreviewDisplay(surface);
                    }
                    camera.startPreview();
                    if (isPictureResize && handler != null) {
                        handler.pictureInProgress = false;
                    }
                    if (isVideoResize) {
                        final int frameSize = frameFormat == 7 ? width * height * 2 : width * height * 3 / 2;
                        createFrameBuffer(frameSize);
                    }
                    if (handler != null && isVideoResize) {
                        handler.postDelayed(autoFocusRunnable, 1000);
                    }
                }
            }
        }

        /**
         * Posted to the handler, so it runs on the camera thread. Starting, resizing and setFov
         * reschedule it 1 second ahead, and stopping, closing and resizing cancel it.
         */
        private final Runnable autoFocusRunnable = new Runnable() {
            @Override
            public void run() {
                LogUtil.i("CameraThread", "auto start CAF");
                startCaf(0);
            }
        };

        /**
         * Copies each frame out of the camera's buffer, writes it to the start of previewMemory,
         * then tells frame clients a new frame is there. Clients read the frame from the shared
         * memory they got in onFrameCreated. Exceptions are logged here and not thrown back to the
         * camera.
         */
        private final IFrameCallback frameCallback = new IFrameCallback() {
            @Override
            public void onFrame(final ByteBuffer frame) {
                try {
                    int len = frame.remaining();
                    byte[] data = new byte[len];
                    frame.get(data);
                    if (previewMemory != null) {
                        previewMemory.write(data, 0, 0, data.length);
                    }
                    synchronized (previewLock) {
                        if (frameCallbacks != null) {
                            frameCallbacks.beginBroadcast();
                            try {
                                for (int i = 0; i < frameCallbacks.getRegisteredCallbackCount(); i++) {
                                    frameCallbacks.getBroadcastItem(i).onFrameAvailable();
                                }
                            } finally {
                                frameCallbacks.finishBroadcast();
                            }
                        }
                    }
                } catch (final RemoteException e) {
                    LogUtil.e("CameraServer", "", e);
                } catch (final Exception e) {
                    LogUtil.e("CameraServer", "", e);
                }
            }
        };

        /**
         * Runs after a resize back to a video-size preview. It does nothing without a frame
         * client. It rebuilds the shared buffer for the new size, sends the new descriptor through
         * onFrameCreated, and installs frameCallback again, which a finished picture capture had
         * replaced with null.
         */
        private void createFrameBuffer(int frameSize) {
            synchronized (previewLock) {
                if (frameCallbacks != null && frameCallbacks.getRegisteredCallbackCount() > 0) {
                    LogUtil.i("CameraServer", "handlerRestoreFrameCallback onFrameCreated. count = " + frameCallbacks.getRegisteredCallbackCount());
                    if (previewMemory != null) {
                        previewMemory.close();
                        previewMemory = null;
                    }
                    previewMemory = new SharedMemoryController(context, "camera_frame", frameSize);
                    previewMemoryDescriptor = previewMemory.getSharedMemoryDescriptor();
                    try {
                        LogUtil.i("CameraServer", "call onFrameCreated. count = " + frameCallbacks.getRegisteredCallbackCount());
                        frameCallbacks.beginBroadcast();
                        try {
                            for (int i = 0; i < frameCallbacks.getRegisteredCallbackCount(); i++) {
                                frameCallbacks.getBroadcastItem(i).onFrameCreated(previewMemoryDescriptor);
                            }
                        } finally {
                            frameCallbacks.finishBroadcast();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    camera.setFrameCallback(frameCallback, frameFormat);
                }
            }
        }

        /**
         * Plays at 0.2 volume on both channels, priority 0, without looping, at normal rate.
         */
        public void playShutterSound() {
            LogUtil.i("CameraThread", "handlePlaySound:");
            soundPool.play(shutterSoundId, 0.2f, 0.2f, 0, 0, 1.0f);
        }

        /**
         * Order: video encoder, audio stream, muxer, then both encoders linked to the muxer. After
         * that the encoder surface is added to glRenderer as recordable, and record clients are
         * told. Any exception undoes the same steps, clears the output path and bit rate, and
         * sends no record event. A bit rate of 0 or less keeps the encoder's own setting.
         */
        @RequiresApi(api = 18)
        public void handleStartRecording() {
            LogUtil.i("CameraThread", "handleStartRecording:");
            if ((camera == null) || (muxer != null)) return;
            try {
                videoConsumer = new HWConsumer();
                if (bitRate > 0) {
                    videoConsumer.setBitRate(bitRate);
                }
                videoConsumer.onVideoStart(previewWidth, previewHeight);
                audioStream = new AACAudioStream();
                audioStream.startRecord();
                muxer = new EasyMuxer(0, outputPath);
                videoConsumer.setMuxer(muxer);
                audioStream.setmMuxer(muxer);
                LogUtil.i("CameraServer", "onPrepared:encoder");
                recording = true;
                Surface encoderSurface = videoConsumer.getEncoderSurface();
                LogUtil.i("CameraServer", "onPrepared:encoderSurface hashCode = " + encoderSurface.hashCode());
                // Combining the thread's hash with the surface's hash gives an id for glRenderer.
                // abs makes it positive in the usual case, so the positive check in cleanup can
                // use it.
                encoderSurfaceId = Math.abs(this.hashCode() + encoderSurface.hashCode());
                LogUtil.i("CameraServer", "onPrepared:mEncoderSurfaceId = " + encoderSurfaceId);
                if (handler != null) {
                    handler.glRenderer.a(encoderSurfaceId, encoderSurface, true);
                }
                if (handler != null) {
                    handler.processOnRecordStart();
                }
            } catch (Exception e) {
                LogUtil.e("CameraServer", "", e);
                if (audioStream != null) {
                    audioStream.stop();
                    audioStream.setmMuxer(null);
                }
                if (videoConsumer != null) {
                    videoConsumer.onVideoStop();
                    videoConsumer.setMuxer(null);
                }
                if (muxer != null) {
                    muxer.release();
                }

                recording = false;
                try {
                    if (encoderSurfaceId > 0) {
                        try {
                            if (handler != null) {
                                handler.glRenderer.a(encoderSurfaceId);
                            }
                        } catch (Exception e1) {
                            LogUtil.w("CameraServer", e1);
                        }
                    }
                } finally {
                    encoderSurfaceId = -1;
                }
                audioStream = null;
                videoConsumer = null;
                muxer = null;

                bitRate = 0;
                outputPath = null;
            }
        }

        /**
         * Does nothing without a muxer, so it is safe to call from handleClose every time. Audio
         * and video are stopped and unlinked before the muxer is released. The encoder surface
         * leaves glRenderer, and the file is handed to MSG_SCAN after 100 ms. record clients hear
         * about it only after all fields are cleared.
         */
        public void handleStopRecording() {
            LogUtil.i("CameraThread", "handleStopRecording:mMuxer=" + muxer);
            if (muxer != null) {

                if (audioStream != null) {
                    audioStream.stop();
                    audioStream.setmMuxer(null);
                }
                if (videoConsumer != null) {
                    videoConsumer.onVideoStop();
                    videoConsumer.setMuxer(null);
                }
                if (muxer != null) {
                    muxer.release();
                }
                LogUtil.v("CameraThread", "onStopped:encoder");
                recording = false;
                try {
                    try {
                        if (encoderSurfaceId > 0) {
                            try {
                                if (handler != null) {
                                    handler.glRenderer.a(encoderSurfaceId);
                                }
                            } catch (final Exception e) {
                                LogUtil.w("CameraServer", e);
                            }
                        }
                    } finally {
                        encoderSurfaceId = -1;
                    }
                    // Read after release. If it is empty, no media-store entry is queued for the
                    // recording.
                    String videoPath = muxer.getOutputVideoPath();
                    if (handler != null && !TextUtils.isEmpty(videoPath)) {
                        Message msg = handler.obtainMessage(CameraServer.MSG_SCAN,
                                CameraServer.RECORD_FILE_TYPE, 0, videoPath);
                        handler.sendMessageDelayed(msg, 100);
                    }
                } catch (Exception e) {
                    LogUtil.e("CameraServer", "onPrepared:", e);
                }
                audioStream = null;
                videoConsumer = null;
                muxer = null;
                bitRate = 0;
                outputPath = null;
                if (handler != null) {
                    handler.processOnRecordStop();
                }
            }
        }

        /**
         * Without a context the media entry cannot be written. This thread is released instead.
         */
        public void handleUpdateMedia(String path, int type) {
            LogUtil.i("CameraThread", "handleUpdateMedia:path=" + path);
            final Context context = this.context;
            if (context != null) {
                scanMedia(context, path, type);
            } else {
                LogUtil.w("CameraServer", "MainActivity already destroyed");
                handleRelease();
            }
        }

        /**
         * Picture entries given here are recorded with this thread's current preview width and
         * height (a saved picture inserts its own size directly). Any type other than the two file
         * types is ignored.
         */
        public void scanMedia(Context context, String path, int type) {
            if (type == CameraServer.PICTURE_FILE_TYPE) {
                insertImage(context, path, previewWidth, previewHeight);
            } else if (type == CameraServer.RECORD_FILE_TYPE) {
                insertVideo(context, path);
            }
        }

        /**
         * Writes the media-store row first. The scanner broadcast then asks the system to scan the
         * same file.
         */
        public void insertImage(Context context, String path, int w, int h) {
            File file = new File(path);

            ContentResolver cr = context.getContentResolver();
            long taken = System.currentTimeMillis();
            ContentValues values = buildImageValues(file, taken, w, h);
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scannerIntent.setData(Uri.fromFile(file));
            context.sendBroadcast(scannerIntent);
        }

        /**
         * One timestamp fills the taken, modified and added columns. SIZE is whatever File.length
         * returns at call time, which is 0 for a file that does not exist. Orientation is fixed at
         * 0 and the MIME type at JPEG.
         */
        public static ContentValues buildImageValues(File file, long taken, int w, int h) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.TITLE, file.getName());
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, taken);
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, taken);
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, taken);
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
            values.put(MediaStore.MediaColumns.WIDTH, w);
            values.put(MediaStore.MediaColumns.HEIGHT, h);
            return values;
        }

        /**
         * Unlike insertImage, this sends no scanner broadcast; only the media-store row is
         * written.
         */
        public void insertVideo(Context context, String path) {
            File file = new File(path);
            ContentResolver cr = context.getContentResolver();

            long taken = System.currentTimeMillis();
            ContentValues values = buildVideoValues(file, taken);
            cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }

        /**
         * Width and height are not recorded for videos. The MIME type is fixed whatever the muxer
         * produced.
         */
        @SuppressWarnings("deprecation")
        public static ContentValues buildVideoValues(File file, long taken) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.VideoColumns.TITLE, file.getName());
            values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/3gp");
            values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, taken);
            values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, taken);
            values.put(MediaStore.Video.VideoColumns.DATE_ADDED, taken);
            values.put(MediaStore.Video.VideoColumns.DATA, file.getAbsolutePath());
            values.put(MediaStore.Video.VideoColumns.SIZE, file.length());
            return values;
        }

        /**
         * Releases the device config at most once. The looper is stopped only when no recording is
         * active, and stopping it lets run finish its cleanup: clearing the handler, releasing the
         * sound pool and waking waiters.
         */
        public void handleRelease() {
            LogUtil.i("CameraThread", "handleRelease:");
            if (deviceConfig != null) {
                deviceConfig.release();
                deviceConfig = null;
            }
            if (!recording) {
                Looper.myLooper().quit();
            }
        }

        /**
         * Reports the camera's own size, not the last requested one. It is null while the camera
         * is closed.
         */
        public Size getPreviewSizeValue() {
            if (camera == null) {
                return null;
            }
            return camera.getPreviewSize();
        }

        public List<Size> getSupportedPictureSizes() {
            return Arrays.asList(IUVCCameraService.DEFAULT_PICTURE_SIZE_LIST);
        }

        /**
         * isSpecialDevice is checked on every call, so the list follows the product info as it is
         * read at that time.
         */
        public List<Size> getSupportedPreviewSizes() {
            if (isSpecialDevice()) {
                return Arrays.asList(IUVCCameraService.DEFAULT_PREVIEW_SIZE_LIST);
            } else {
                return Arrays.asList(IUVCCameraService.OLD_DEFAULT_PREVIEW_SIZE_LIST);
            }
        }

        /**
         * A null callback drops the client, resets the format to 5 and turns off camera frames. A
         * non-null callback with an open camera replaces any earlier client, rebuilds the buffer
         * for this thread's preview size and format, sends onFrameCreated, then starts frames.
         * Example: 1280x720 gives 1843200 bytes with format 7 and 1382400 otherwise. Before the
         * first preview start, the size is 0x0, so the buffer size is 0.
         */
        private void setFrameAvailableCallback(final IUVCServiceOnFrameAvailable callback, int pixelFormat) {
            if (callback == null) {
                synchronized (previewLock) {
                    if (frameCallbacks != null) {
                        frameCallbacks.kill();
                        frameCallbacks = null;
                    }
                    frameFormat = 5;
                    if (camera != null) {
                        camera.setFrameCallback(null, pixelFormat);
                    }
                }
            } else {
                if (camera != null) {
                    synchronized (previewLock) {
                        if (frameCallbacks != null) {
                            frameCallbacks.kill();
                            frameCallbacks = null;
                        }
                        if (previewMemory != null) {
                            previewMemory.close();
                            previewMemory = null;
                        }
                        int frameSize = 0;
                        if (pixelFormat == 7) {
                            frameSize = previewWidth * previewHeight * 2;
                        } else {
                            frameSize = previewWidth * previewHeight * 3 / 2;
                        }
                        previewMemory = new SharedMemoryController(context, "camera_frame", frameSize);
                        previewMemoryDescriptor = previewMemory.getSharedMemoryDescriptor();
                        frameCallbacks = new RemoteCallbackList<IUVCServiceOnFrameAvailable>();
                        frameCallbacks.register(callback);
                        try {
                            LogUtil.i("CameraServer", "call onFrameCreated. count = " + frameCallbacks.getRegisteredCallbackCount());
                            frameCallbacks.beginBroadcast();
                            try {
                                for (int i = 0; i < frameCallbacks.getRegisteredCallbackCount(); i++) {
                                    frameCallbacks.getBroadcastItem(i).onFrameCreated(previewMemoryDescriptor);
                                }
                            } finally {
                                frameCallbacks.finishBroadcast();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        frameFormat = pixelFormat;
                        camera.setFrameCallback(frameCallback, frameFormat);
                    }
                } else {
                    // No camera: only the old buffer is freed. The new callback is not kept, so it
                    // must be set again after the camera opens.
                    if (previewMemory != null) {
                        previewMemory.close();
                        previewMemory = null;
                    }
                    previewMemoryDescriptor = null;
                }
            }
        }

        /**
         * Needs an open camera and a live client binder. The capture buffer is created on first
         * use at width * height * 3 / 2 bytes. Later captures reuse it while that size still
         * matches, until handleStopPreview closes it.
         */
        private void takePicture(final int width, final int height, final IUVCServicePictureCallback pictureCallback) {
            if (camera != null && pictureCallback != null && pictureCallback.asBinder().isBinderAlive()) {
                synchronized (captureLock) {
                    // Example: 3264x2448 needs 11985408 bytes and 1280x720 needs 1382400. A buffer
                    // of another size is closed and rebuilt.
                    int frameSize = width * height * 3 / 2;
                    if (captureMemory != null && captureMemorySize != frameSize) {
                        captureMemory.close();
                        captureMemory = null;
                    }
                    if (captureMemory == null) {
                        captureMemory = new SharedMemoryController(context, "camera_frame_capture", frameSize);
                        captureMemoryDescriptor = captureMemory.getSharedMemoryDescriptor();
                        captureMemorySize = frameSize;
                    }

                    try {
                        // Uses this thread's preview size at the time this message runs. For a
                        // non-16:9 capture, the earlier resize has already set 3264x2448, which
                        // gives 4:3, so the picture branch is taken.
                        final float ratio = (float) previewWidth / (float) previewHeight;
                        final boolean isVideoMode = ratio == 16.0f / 9.0f;
                        // The descriptor goes out before the frame callback is installed, so the
                        // client can map the buffer before onFrameAvailable arrives.
                        pictureCallback.onFrameCreated(captureMemoryDescriptor, width, height);
                        camera.setFrameCallback(new IFrameCallback() {
                            // Makes the callback one-shot. Frames that arrive before the callback
                            // is replaced are skipped.
                            boolean processed = false;
                            @Override
                            public void onFrame(final ByteBuffer frame) {
                                if (!processed) {
                                    processed = true;
                                    synchronized (captureLock) {
                                        try {
                                            int len = frame.remaining();
                                            byte[] data = new byte[len];
                                            frame.get(data);
                                            captureMemory.write(data, 0, 0, data.length);
                                            if (pictureCallback.asBinder().isBinderAlive()) {
                                                pictureCallback.onFrameAvailable();
                                            }
                                        } catch (final Exception e) {
                                            LogUtil.e("CameraServer", "", e);
                                        } finally {
                                            // In picture mode, a resize back to the server's
                                            // stored size and fps is posted. Its handleResize sees
                                            // the picture size as the old one and clears
                                            // pictureInProgress.
                                            if (!isVideoMode && handler != null) {
                                                handler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (handler == null) {
                                                            LogUtil.e("CameraServer", "take picture callback resize handle is null");
                                                            return;
                                                        }
                                                        if (handler.glRenderer != null) {
                                                            handler.glRenderer.a(handler.previewWidth, handler.previewHeight);
                                                            Message msg = handler.obtainMessage(MSG_PREVIEW_RESIZE, handler.previewWidth, handler.previewHeight, handler.glRenderer.b());
                                                            Bundle bundle = new Bundle();
                                                            bundle.putInt("key_min_fps", handler.minFps);
                                                            bundle.putInt("key_max_fps", handler.maxFps);
                                                            msg.setData(bundle);
                                                            handler.sendMessage(msg);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                        // In 16:9 mode there is no resize, so the flag is cleared
                                        // here. Streaming to a frame client resumes if one exists;
                                        // otherwise camera frames are turned off. In picture mode
                                        // createFrameBuffer resumes them after the resize back.
                                        if (isVideoMode && handler != null) {
                                            handler.pictureInProgress = false;
                                        }
                                        if (isVideoMode && frameCallbacks != null && frameCallbacks.getRegisteredCallbackCount() > 0) {
                                            camera.setFrameCallback(frameCallback, frameFormat);
                                        } else {
                                            camera.setFrameCallback(null, 5);
                                        }
                                    }
                                }
                            }
                        }, 5);

                    } catch (final RemoteException e) {
                        e.printStackTrace();
                    } catch (final Exception e) {
                        LogUtil.e("CameraServer", "", e);
                    }
                }
            }
        }

        /**
         * Installs a one-shot callback that copies the next frame, hands JPEG encoding to the
         * shared executor, posts the resize back to the stored preview size and turns off camera
         * frames. The frame is taken to be NV21 at the picture width and height carried by the
         * message. Failures are only logged.
         */
        private void saveCapturedPicture(final int width, final int height, final String picturePath) {
            if (camera != null && !TextUtils.isEmpty(picturePath)) {
                try {
                    final File file = new File(picturePath);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }

                    camera.setFrameCallback(new IFrameCallback() {

                        boolean processed = false;
                        byte[] frameData;

                        @Override
                        public void onFrame(ByteBuffer frame) {
                            if (!processed) {
                                processed = true;
                                int len = frame.remaining();
                                frameData = new byte[len];
                                frame.get(frameData);
                                // saveTask reads frameData when it runs, so the frame must be
                                // copied before it is queued, as the lines above do.
                                executor.execute(saveTask);

                                if (handler != null) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (handler == null) {
                                                LogUtil.e("CameraServer", "take picture save file resize handle is null");
                                                return;
                                            }
                                            if (handler.glRenderer != null) {
                                                handler.glRenderer.a(handler.previewWidth, handler.previewHeight);
                                                Message msg = handler.obtainMessage(MSG_PREVIEW_RESIZE, handler.previewWidth, handler.previewHeight, handler.glRenderer.b());
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("key_min_fps", handler.minFps);
                                                bundle.putInt("key_max_fps", handler.maxFps);
                                                msg.setData(bundle);
                                                handler.sendMessage(msg);
                                            }
                                        }
                                    });
                                }
                                camera.setFrameCallback(null, 5);
                            }
                        }

                        // Runs on the executor, not the camera thread. It encodes at quality 90
                        // over the whole frame, then writes the image's media-store row.
                        private Runnable saveTask = new Runnable() {

                            @Override
                            public void run() {
                                YuvImage yuvImage;
                                BufferedOutputStream bos = null;
                                FileOutputStream fos = null;
                                try {
                                    yuvImage = new YuvImage(frameData, ImageFormat.NV21, width, height, null);
                                    fos = new FileOutputStream(file);
                                    bos = new BufferedOutputStream(fos);
                                    yuvImage.compressToJpeg(new Rect(0, 0, width, height), 90, bos);
                                    bos.flush();
                                    // recorded with the picture's own size: the preview may already be back at its size
                                    if (context != null) insertImage(context, picturePath, width, height); else handleUpdateMedia(picturePath, CameraServer.PICTURE_FILE_TYPE);
                                } catch (Exception e) {
                                    LogUtil.e("CameraServer", "", e);
                                } finally {
                                    // Closing the buffered stream also closes the file stream, so
                                    // the later close of fos has no further effect.
                                    if (bos != null) {
                                        try {
                                            bos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (fos != null) {
                                        try {
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        };
                    }, 5);
                } catch (final Exception e) {
                    LogUtil.e("CameraServer", "", e);
                }
            }
        }

        public CameraCapability getCameraCapability() {
            if (camera == null) {
                return null;
            }
            return camera.getCameraCapability();
        }

        /**
         * Returns 0 without a camera call when the area and mode match the last accepted data.
         * Otherwise the new data is kept before the camera's result is known, so a repeat of a
         * failed request is also skipped.
         */
        public int setAutoExposure(CameraAeData aeData) {
            if (camera == null) {
                return -401;
            }
            if (this.aeData != null && this.aeData.getLeft() == aeData.getLeft()
                    && this.aeData.getTop() == aeData.getTop() && this.aeData.getRight() == aeData.getRight()
                    && this.aeData.getBottom() == aeData.getBottom()
                    && this.aeData.getAe_mode() == aeData.getAe_mode()) {
                return 0;
            }
            this.aeData = aeData;
            return camera.setAutoExposure(aeData);
        }

        /**
         * Uses the same afData cache as startSingleAf, so a single focus on the area last given
         * here is skipped with 0, and the reverse also holds.
         */
        public int setCafConfig(CameraAfData afData) {
            if (camera == null) {
                return -401;
            }
            if (this.afData != null && this.afData.getLeft() == afData.getLeft() && this.afData.getTop() == afData.getTop()
                    && this.afData.getRight() == afData.getRight() && this.afData.getBottom() == afData.getBottom()
                    && this.afData.getAf_area_mode() == afData.getAf_area_mode()) {
                return 0;
            }
            this.afData = afData;
            return camera.setConfigCaf(afData);
        }

        public CameraAeData getAutoExposure() {
            if (camera == null) {
                return null;
            }
            return camera.getAutoExposure();
        }

        public int startSingleAf(CameraAfData afData) {
            if (camera == null) {
                return -401;
            }
            if (this.afData != null && this.afData.getLeft() == afData.getLeft() && this.afData.getTop() == afData.getTop()
                    && this.afData.getRight() == afData.getRight() && this.afData.getBottom() == afData.getBottom()
                    && this.afData.getAf_area_mode() == afData.getAf_area_mode()) {
                return 0;
            }
            this.afData = afData;
            return camera.startSaf(afData);
        }

        /**
         * Not cached: every call reaches the camera. autoFocusRunnable uses it with mode 0.
         */
        public int startCaf(int afMode) {
            if (camera == null) {
                return -401;
            }
            return camera.startCaf(afMode);
        }

        public int stopCaf() {
            if (camera == null) {
                return -401;
            }
            return camera.stopCaf();
        }

        public int stopAf() {
            if (camera == null) {
                return -401;
            }
            return camera.stopAf();
        }

        public int getAntibanding() {
            if (camera == null) {
                return -401;
            }
            return camera.getAntibanding();
        }

        /**
         * The cache starts at 0, so asking for 0 before any other value returns 0 without
         * contacting the camera. The two lock setters and setEvBias follow the same rule.
         */
        public int setAntibanding(int antibanding) {
            if (camera == null) {
                return -401;
            }
            if (this.antibanding == antibanding) {
                return 0;
            }
            this.antibanding = antibanding;
            return camera.setAntibanding(antibanding);
        }

        public int getAeLock() {
            if (camera == null) {
                return -401;
            }
            return camera.getAeLock();
        }

        public int setAeLock(int aeLock) {
            if (camera == null) {
                return -401;
            }
            if (this.aeLock == aeLock) {
                return 0;
            }
            this.aeLock = aeLock;
            return camera.setAeLock(aeLock);
        }

        public int getAfLock() {
            if (camera == null) {
                return -401;
            }
            return camera.getAfLock();
        }

        public int setAfLock(int afLock) {
            if (camera == null) {
                return -401;
            }
            if (this.afLock == afLock) {
                return 0;
            }
            this.afLock = afLock;
            return camera.setAfLock(afLock);
        }

        public int getEvBias() {
            if (camera == null) {
                return -401;
            }
            return camera.getEvBias();
        }

        /**
         * Clamped to -3..3 before the cache check. Example: 5 becomes 3, and if 3 is already
         * cached the call returns 0 without reaching the camera.
         */
        public int setEvBias(int evBias) {
            if (camera == null) {
                return -401;
            }
            if (evBias > 3) {
                evBias = 3;
            } else if (evBias < -3) {
                evBias = -3;
            }

            if (this.evBias == evBias) {
                return 0;
            }
            this.evBias = evBias;
            return camera.setEvBias(evBias);
        }

        /**
         * Clamped to 0..3. Pending auto focus is cancelled during the change and rescheduled 1
         * second later only when the camera returns 0.
         */
        public int setFov(int fovLevel) {
            if (camera == null) {
                return -401;
            }
            if (fovLevel > 3) {
                fovLevel = 3;
            } else if (fovLevel < 0) {
                fovLevel = 0;
            }
            if (handler != null) {
                handler.removeCallbacks(autoFocusRunnable);
            }
            int result = camera.setFov(fovLevel);
            if (result == 0 && handler != null) {
                handler.postDelayed(autoFocusRunnable, 1000);
            }
            return result;
        }

        /**
         * Dropped while the camera is closed. Otherwise it is kept for the next
         * handleStartRecording, which clears it afterwards.
         */
        public void setBitRate(int bitrate) {
            if (camera == null) {
                return;
            }
            this.bitRate = bitrate;
        }

        public void setOutputPath(String outputPath) {
            if (camera == null) {
                return;
            }
            this.outputPath = outputPath;
        }

        public CameraExif getExif() {
            if (camera == null) {
                return null;
            }
            return camera.getExif();
        }

        /**
         * Clears every cached setting, so the next setter calls reach the camera even with values
         * matching the old cache.
         */
        public int startCamera() {
            if (camera == null) {
                return -401;
            }
            evBias = 0;
            afLock = 0;
            aeLock = 0;
            antibanding = 0;
            afData = null;
            aeData = null;
            return camera.startCamera();
        }

        public int stopCamera() {
            if (camera == null) {
                return -401;
            }
            evBias = 0;
            afLock = 0;
            aeLock = 0;
            antibanding = 0;
            afData = null;
            aeData = null;
            return camera.stopCamera();
        }


        /**
         * Any earlier pool is released first. The pool holds up to two streams on the music
         * stream. SoundPool loads the clip in the background, so a play issued right after loading
         * may stay silent.
         */
        private void loadShutterSound(final Context context) {
            LogUtil.i("CameraThread", "loadShutterSound:");
            if (soundPool != null) {
                try {
                    soundPool.release();
                } catch (Exception e) {
                }
                soundPool = null;
            }
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
            shutterSoundId = soundPool.load(context, R.raw.selvovel_lib_camera_click, 1);
        }

        /**
         * Looper.prepare must come before the handler is built so it binds to this thread. The
         * notifyAll wakes getHandler. When the loop ends, the handler is cleared and the sound
         * pool released under callbackLock, and waiters in disconnect are woken.
         */
        @Override
        public void run() {
            LogUtil.i("CameraThread", "run:");
            Looper.prepare();
            synchronized (callbackLock) {
                handler = new CameraServer(this);
                callbackLock.notifyAll();
            }
            Looper.loop();
            synchronized (callbackLock) {
                handler = null;
                soundPool.release();
                soundPool = null;
                callbackLock.notifyAll();
            }
            LogUtil.i("CameraThread", "run:finished");
        }

    }

}
