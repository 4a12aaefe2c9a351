/*
 * Wraps a remote camera service reached over binder behind a client object that apps call from any
 * thread. Commands that change session or stream state (select, connect, surfaces, recording,
 * captures, preview size, frame callback, picture) become Messages for a CameraHandler running on
 * its own HandlerThread, so they run one at a time in send order. Queries and tuning calls (sizes,
 * exposure, focus, EXIF) run synchronously on the caller's thread instead. Every remote call uses
 * the session handle returned by select, so open must be called before connect and before anything
 * else has effect. Service callbacks arrive on binder threads, update shared flags under a static
 * lock and post listener calls to the main looper. Preview and picture frames are read from shared
 * memory whose byte length is derived from the frame dimensions.
 */
package com.selvovel.glass3.framework.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.selvovel.glass3.sdk.camera.CameraAeData;
import com.selvovel.glass3.sdk.camera.CameraAfData;
import com.selvovel.glass3.sdk.camera.CameraCapability;
import com.selvovel.glass3.sdk.camera.CameraExif;
import com.selvovel.glass3.sdk.camera.IUVCCameraService;
import com.selvovel.glass3.sdk.camera.IUVCService;
import com.selvovel.glass3.sdk.camera.IUVCServiceCallback;
import com.selvovel.glass3.sdk.camera.IUVCServiceOnFrameAvailable;
import com.selvovel.glass3.sdk.camera.IUVCServicePictureCallback;
import com.selvovel.glass3.sdk.camera.IUVCServiceRecordCallback;
import com.selvovel.glass3.sdk.camera.IUVCServicesAutoFocusCallback;
import com.selvovel.glass3.sdk.camera.Size;
import com.selvovel.glass3.sdk.memory.SharedMemoryController;
import com.selvovel.glass3.sdk.memory.SharedMemoryDescriptor;
import com.selvovel.glass3.sdk.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Public methods only validate and queue, or forward straight to a CameraHandler helper; after
 * release nulls the handler, every method returns early with a no-op, false, -1 or null.
 */
public class CameraClient implements ICameraClient, ICameraClient2 {
    // Message codes handled by CameraHandler
    private static final int MSG_SELECT = 0;
    /**
     * The codes only need to be distinct; clearAllMessages and clearStreamingMessages list them
     * one by one, so a new code must also be added there to be dropped on release or disconnect.
     */
    private static final int MSG_CONNECT = 1;
    private static final int MSG_DISCONNECT = 2;
    private static final int MSG_ADD_SURFACE = 3;
    private static final int MSG_REMOVE_SURFACE = 4;
    private static final int MSG_START_RECORDING = 6;
    private static final int MSG_STOP_RECORDING = 7;
    private static final int MSG_CAPTURE_STILL = 8;
    private static final int MSG_RESIZE = 9;
    private static final int MSG_SET_FRAME_CALLBACK = 10;
    private static final int MSG_SET_PREVIEW_SIZE = 11;
    private static final int MSG_TAKE_PICTURE = 12;
    private static final int MSG_CAPTURE_SCREEN = 13;
    private static final int MSG_SET_PREVIEW_DISPLAY = 14;
    /**
     * MSG_RELEASE is left out of both clear methods because it is the message that runs the
     * teardown and then quits the looper.
     */
    private static final int MSG_RELEASE = 99;

    /**
     * Bundle keys for the fps range carried in a Message's data; the public senders always store
     * the same fps under both keys, while the handler falls back to 1 and 30 if a key is missing.
     */
    private static final String KEY_MIN_FPS = "key_min_fps";
    private static final String KEY_MAX_FPS = "key_max_fps";

    /**
     * Static, so one monitor is shared by every CameraClient in the process; it guards the
     * connected and cameraOpened flags and the listener fields, and is held around connect,
     * disconnect and surface calls to the service. Lock order is this lock first and frameLock
     * second.
     */
    private static final Object lock = new Object();

    /**
     * Used to hand the application package name to the service and to open shared memory regions
     * for frames.
     */
    private final Context context;

    /**
     * Binder proxy to the camera service; every remote call first checks that this is non-null and
     * its binder is alive.
     */
    private final IUVCService service;

    /**
     * Owns the session with the service: handleMessage runs the queued commands on the handler
     * thread, the helper methods ending in 2 are also called directly from CameraClient for
     * synchronous queries, and the stub fields receive the service's callbacks on binder threads.
     */
    static final class CameraHandler extends Handler {
        /**
         * Listener notifications are posted here so that app listeners always run on the main
         * thread, not on the binder or handler thread.
         */
        private Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * Guards frameCallback, sharedMemory and frameSize, which the handler thread sets while a
         * binder thread reads them for each delivered frame.
         */
        private final Object frameLock = new Object();
        /**
         * Guards the fields of each take-picture stub, which are written on binder threads and
         * read by the executor's conversion task.
         */
        final Object captureLock = new Object();
        /**
         * Zero until selectDevice gets a handle from the service; each remote helper except
         * isRecording2 and getSupported* fallback paths skips its call while it is zero.
         * releaseDevice does not reset it.
         */
        private int sessionHandle;
        /**
         * True between the service's onConnected and onDisConnected; connectDevice and
         * disconnectDevice use it to decide whether to call the service or to replay the callback
         * locally.
         */
        private boolean connected;
        private IFrameCallback frameCallback;
        /**
         * Registered with the service in selectDevice; the service reports connection state
         * through it and asks for the client's package name.
         */
        IUVCServiceCallback.Stub serviceCallback = new IUVCServiceCallback.Stub() {
            // Sets both flags under the shared lock so a concurrent releaseDevice cannot
            // interleave, then posts the listener call; connectDevice also invokes this directly
            // when already connected so the listener is still notified.
            public void onConnected() throws RemoteException {
                LogUtil.i("CameraClientThread", "onConnected:");
                if (CameraHandler.this.owner != null) {
                    synchronized (lock) {
                        CameraHandler.this.connected = true;
                        owner.cameraOpened = true;
                        // The listener is read again under the lock on the main thread because
                        // releaseDevice may have cleared it between posting and running.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (lock) {
                                    if (owner.statusListener != null) {
                                        owner.statusListener.onCameraConnected();
                                    }
                                }
                            }
                        });

                    }
                }

            }

            // Besides resetting the flags, it closes the frame mapping because the region is tied
            // to the connection; taking frameLock inside lock keeps the same order used by
            // releaseDevice and setFrameCallback2.
            public void onDisConnected() throws RemoteException {
                LogUtil.i("CameraClientThread", "onDisConnected:");
                if (CameraHandler.this.owner != null) {
                    synchronized (lock) {
                        CameraHandler.this.connected = false;
                        synchronized (frameLock) {
                            if (sharedMemory != null) {
                                sharedMemory.close();
                                sharedMemory = null;
                            }
                        }
                        owner.cameraOpened = false;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (lock) {
                                    if (owner.statusListener != null) {
                                        owner.statusListener.onCameraDisconnected();
                                    }
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onServiceIsOccupied() throws RemoteException {
                LogUtil.i("CameraClientThread", "onServiceIsOccupied-------------------");
                if (CameraHandler.this.owner != null) {
                    synchronized (lock) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                synchronized (lock) {
                                    if (owner.statusListener != null) {
                                        owner.statusListener.onCameraServiceIsOccupied();
                                    }
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public String getPackageName() throws RemoteException {
                if (owner != null && owner.context != null) {
                    return owner.context.getApplicationContext().
                            getPackageName();
                } else {
                    return "";
                }
            }
        };

        /**
         * Byte length of one preview frame, set in onFrameCreated from the current preview size
         * and pixel format; while it is zero onFrameAvailable drops frames.
         */
        private int frameSize;
        /**
         * Mapping of the preview frame region from the latest onFrameCreated; replaced on each new
         * descriptor and closed on disconnect, release or when the frame callback is cleared.
         */
        private SharedMemoryController sharedMemory;

        /**
         * Registered in startRecording2 before recording starts; both callbacks post to the main
         * thread and read recordListener there without taking the lock.
         */
        IUVCServiceRecordCallback.Stub recordCallback = new IUVCServiceRecordCallback.Stub() {
            public void onRecordPrepared() throws RemoteException {
                LogUtil.i("CameraClientThread", "onRecordPrepared:");
                if (CameraHandler.this.owner != null) {
                    mainHandler.post(new Runnable() {
                                         @Override
                                         public void run() {
                                             if (CameraHandler.this.owner.recordListener != null) {
                                                 CameraHandler.this.owner.recordListener.onCameraRecordPrepared();
                                             }
                                         }
                                     }
                    );
                }
            }

            public void onRecordStopped() throws RemoteException {
                LogUtil.i("CameraClientThread", "onRecordStopped:");
                if (CameraHandler.this.owner != null) {
                    mainHandler.post(new Runnable() {
                                         @Override
                                         public void run() {
                                             if (CameraHandler.this.owner.recordListener != null) {
                                                 CameraHandler.this.owner.recordListener.onCameraRecordStoped();
                                             }
                                         }
                                     }
                    );
                }
            }
        };
        /**
         * Forwards focus-moving events directly on the binder thread, unlike the other callbacks,
         * which post to the main thread.
         */
        IUVCServicesAutoFocusCallback.Stub autoFocusCallback = new IUVCServicesAutoFocusCallback.Stub() {
            @Override
            public void onAutoFocus(boolean moving) throws RemoteException {
                if (autoFocusMoveCallback != null) {
                    autoFocusMoveCallback.onAutoFocusMoving(moving);
                }
            }
        };

        /**
         * Set by setAutoFocusCallback2 before the service registration, so events are delivered to
         * whatever callback was stored last.
         */
        private IAutoFocusMoveCallback autoFocusMoveCallback;
        /**
         * Kept so MSG_RELEASE can quit this thread's looper once teardown is done.
         */
        private HandlerThread handlerThread;
        /**
         * Back reference used for the service proxy, the shared flags and the listeners.
         */
        private CameraClient owner;

        /**
         * Passed to SharedMemoryController.openShareMemory when frame regions are mapped.
         */
        Context context;

        // Converts captured picture frames to JPEG off the binder thread
        ExecutorService executor = Executors.newFixedThreadPool(2);

        /**
         * Binding to the thread's looper makes handleMessage run on that thread.
         */
        private CameraHandler(HandlerThread thread, CameraClient cameraClient, Context context) {
            super(thread.getLooper());
            this.handlerThread = thread;
            owner = cameraClient;
            this.context = context;
        }

        /**
         * The thread must be started before the constructor runs, because HandlerThread.getLooper
         * returns null for a thread that is not alive.
         */
        public static CameraHandler create(CameraClient owner, Context context) {
            Log.i("CameraClientThread", "createmHandler");
            HandlerThread thread = new HandlerThread("CameraClientThread");
            thread.start();
            return new CameraHandler(thread, owner, context);
        }

        /**
         * Drops every pending command except MSG_SET_PREVIEW_DISPLAY and MSG_RELEASE; called from
         * releaseDevice so nothing queued behind the release reaches a released session.
         */
        private void clearAllMessages() {
            removeMessages(MSG_SELECT);
            removeMessages(MSG_CONNECT);
            removeMessages(MSG_DISCONNECT);
            removeMessages(MSG_ADD_SURFACE);
            removeMessages(MSG_REMOVE_SURFACE);
            removeMessages(MSG_START_RECORDING);
            removeMessages(MSG_STOP_RECORDING);
            removeMessages(MSG_CAPTURE_STILL);
            removeMessages(MSG_RESIZE);
            removeMessages(MSG_SET_FRAME_CALLBACK);
            removeMessages(MSG_SET_PREVIEW_SIZE);
            removeMessages(MSG_TAKE_PICTURE);
            removeMessages(MSG_CAPTURE_SCREEN);
        }

        /**
         * Called before and after the remote disconnect. It keeps MSG_SELECT, MSG_CONNECT and
         * MSG_SET_PREVIEW_SIZE so that a reconnect queued meanwhile survives.
         */
        private void clearStreamingMessages() {
            removeMessages(MSG_DISCONNECT);
            removeMessages(MSG_ADD_SURFACE);
            removeMessages(MSG_REMOVE_SURFACE);
            removeMessages(MSG_START_RECORDING);
            removeMessages(MSG_STOP_RECORDING);
            removeMessages(MSG_CAPTURE_STILL);
            removeMessages(MSG_RESIZE);
            removeMessages(MSG_SET_FRAME_CALLBACK);
            removeMessages(MSG_TAKE_PICTURE);
            removeMessages(MSG_CAPTURE_SCREEN);
        }

        /**
         * Runs synchronously on the caller's thread; any failure, a missing service or a dead
         * binder reports false. It passes sessionHandle as-is, including zero before select.
         */
        public boolean isRecording2() {
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                try {
                    return s.isRecording(sessionHandle);
                } catch (RemoteException e) {
                    LogUtil.e("CameraClient", "isRecording:", e);
                }
            }
            return false;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SELECT:
                    selectDevice();
                    break;
                // After quit the looper processes no more messages, so any message sent later is
                // dropped; CameraClient.release has already nulled its handler reference by then.
                case MSG_RELEASE: {
                    releaseDevice();
                    try {
                        handlerThread.getLooper().quit();
                    } catch (Exception e) {
                        Log.e("CameraClient", "release loop quit", e);
                    }
                    break;
                }
                case MSG_CONNECT: {
                    connectDevice();
                    break;
                }
                case MSG_DISCONNECT: {
                    disconnectDevice();
                    break;
                }
                case MSG_ADD_SURFACE:
                    // addSurface encodes the flag as 1 or 0, so any non-zero arg1 means onlyVideo.
                    addSurface2((Surface) msg.obj, msg.arg1 != 0);
                    break;
                case MSG_REMOVE_SURFACE:
                    removeSurface2((Surface) msg.obj);
                    break;
                case MSG_START_RECORDING:
                    startRecording2(msg.obj != null ? (String) msg.obj : null);
                    break;
                case MSG_STOP_RECORDING:
                    stopRecording2();
                    break;
                case MSG_CAPTURE_STILL:
                    captureStill2(msg.obj != null ? (String) msg.obj : null);
                    break;
                case MSG_CAPTURE_SCREEN:
                    captureScreen2(msg.obj != null ? (String) msg.obj : null);
                    break;
                case MSG_SET_PREVIEW_DISPLAY:
                    setPreviewDisplay2(msg.obj != null ? (Surface) msg.obj : null);
                    break;
                case MSG_RESIZE: {
                    Bundle b = msg.getData();
                    // Example: resize(1280, 720) stores 30 under both keys, so resize2 gets minFps
                    // 30 and maxFps 30; the defaults 1 and 30 apply only if a message lacks the
                    // keys.
                    int minFps = b.getInt(KEY_MIN_FPS, 1);
                    int maxFps = b.getInt(KEY_MAX_FPS, 30);
                    resize2(msg.arg1, msg.arg2, minFps, maxFps);
                    break;
                }
                case MSG_SET_FRAME_CALLBACK:
                    // arg1 holds pixelFormat.getValue() from setFrameCallback; a null obj routes
                    // to the unregister branch.
                    setFrameCallback2((IFrameCallback) msg.obj, msg.arg1);
                    break;
                case MSG_SET_PREVIEW_SIZE: {
                    Bundle b = msg.getData();
                    int minFps = b.getInt(KEY_MIN_FPS, 1);
                    int maxFps = b.getInt(KEY_MAX_FPS, 30);
                    setPreviewSize2(msg.arg1, msg.arg2, minFps, maxFps);
                    break;
                }
                case MSG_TAKE_PICTURE:
                    // instanceof is false for null, so any obj that is not PictureCallbacks ends
                    // in the error log without a remote call.
                    if (msg.obj != null && msg.obj instanceof PictureCallbacks) {
                        PictureCallbacks callbacks = (PictureCallbacks) msg.obj;
                        takePicture2(callbacks.shutterCallback, callbacks.yuvCallback, callbacks.pictureCallback);
                    } else {
                        Log.e("CameraClient", "take picture callback error");
                    }
                    break;
                default:
                    // An unrecognized what code throws on the handler thread, which ends its loop.
                    throw new RuntimeException("unknown message:what=" + msg.what);
            }
        }


        /**
         * Registers serviceCallback and stores the returned handle; if the call throws,
         * sessionHandle keeps its prior value, zero on first use, and later commands stay no-ops.
         */
        private void selectDevice() {
            LogUtil.i("CameraClientThread", "handleSelect:");
            IUVCService service = this.owner.getService();
            if (service != null && service.asBinder().isBinderAlive()) {

                try {
                    sessionHandle = service.select(serviceCallback);
                } catch (RemoteException e) {
                    LogUtil.e("CameraClientThread", "select:", e);
                }
            }
        }


        /**
         * Local state is torn down first under the lock: queued commands, flags, both listeners
         * and the frame mapping, so no later callback reaches the app. notifyAll wakes any thread
         * waiting on the shared lock. The remote release runs afterwards, outside the lock, and
         * only with a session handle.
         */
        private void releaseDevice() {
            LogUtil.i("CameraClientThread", "handleRelease:");


            synchronized (lock) {
                CameraHandler.this.clearAllMessages();
                CameraHandler.this.connected = false;
                owner.cameraOpened = false;
                owner.statusListener = null;
                owner.recordListener = null;
                synchronized (frameLock) {
                    if (sharedMemory != null) {
                        sharedMemory.close();
                        sharedMemory = null;
                    }
                }
                lock.notifyAll();
            }
            // Uses the same liveness checks as every other helper; with a dead binder only the
            // local teardown happens.
            IUVCService service = this.owner.getService();
            if (service != null && service.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        service.release(sessionHandle);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleAddSurface:", e);
                    }
                }
            }

        }

        /**
         * When already connected it does not call the service again but replays onConnected
         * locally, which posts onCameraConnected, so repeated connect calls always notify. The
         * remote connect is made while holding the shared lock, so an onConnected arriving on a
         * binder thread meanwhile waits for it to return.
         */
        private void connectDevice() {
            LogUtil.i("CameraClientThread", "handleConnect:");
            IUVCService service = this.owner.getService();
            if (service != null && service.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        if (!connected) {
                            synchronized (lock) {
                                service.connect(sessionHandle);
                            }
                        } else {
                            serviceCallback.onConnected();
                        }

                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleConnect:", e);

                    }
                }
            }

        }

        /**
         * Pending streaming commands are cleared both before and after the remote call so none run
         * against a session being torn down, while a queued select, connect or preview size
         * survives. When not connected it replays onDisConnected locally, closing the frame
         * mapping and posting the listener.
         */
        private void disconnectDevice() {
            LogUtil.i("CameraClientThread", "handleDisconnect:");
            IUVCService service = this.owner.getService();
            CameraHandler.this.clearStreamingMessages();
            if (service != null && service.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        if (connected) {
                            synchronized (lock) {
                                service.disconnect(sessionHandle);
                            }
                        } else {
                            serviceCallback.onDisConnected();
                        }

                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleDisconnect:", e);

                    }
                }
            }
            // The flags are reset whatever the remote call did, including on RemoteException or a
            // dead binder.
            connected = false;
            owner.cameraOpened = false;
            CameraHandler.this.clearStreamingMessages();
        }


        /**
         * A null surface is rejected here rather than in addSurface, which queues whatever it
         * gets.
         */
        private void addSurface2(Surface surface, boolean onlyVideo) {
            if (surface == null) {
                Log.e("CameraClient", "handle add surface parameter surface is null");
                return;
            }
            LogUtil.i("CameraClientThread", "handleAddSurface:surface=" + surface + ",hash=" + surface.hashCode());
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        synchronized (lock) {
                            // The surface's hashCode is the id the service stores it under;
                            // removeSurface2 sends the same hashCode, so removal needs the same
                            // Surface object that was added.
                            s.addSurface(sessionHandle, surface.hashCode(), surface, onlyVideo);
                        }
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleAddSurface:", e);
                    }
                }
            }
        }

        private void removeSurface2(Surface surface) {
            if (surface == null) {
                Log.e("CameraClient", "handle add surface parameter surface is null");
                return;
            }
            LogUtil.i("CameraClientThread", "handleRemoveSurface:surface=" + surface + ",hash=" + surface.hashCode());
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        synchronized (lock) {
                            s.removeSurface(sessionHandle, surface.hashCode());
                        }
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleRemoveSurface:", e);
                    }
                }
            }
        }

        /**
         * Checks isRecording again on this thread because the caller's check ran earlier and two
         * starts may be queued. The record callback is set before startRecording so
         * onRecordPrepared cannot be missed; a null path leaves the service's video path
         * unchanged.
         */
        private void startRecording2(String path) {
            LogUtil.i("CameraClient", "handleStartRecording:");
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        if (!s.isRecording(sessionHandle)) {
                            s.setRecordStatusCallback(sessionHandle, recordCallback);
                            if (path != null) {
                                s.setVideoPath(sessionHandle, path);
                            }
                            s.startRecording(sessionHandle);
                        }
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleStartRecording:", e);
                    }
                }
            }
        }

        /**
         * Mirrors startRecording2: it stops only when the service reports recording is active, so
         * a repeated stop is a no-op.
         */
        private void stopRecording2() {
            LogUtil.i("CameraClient", "handleStopRecording:");
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        if (s.isRecording(sessionHandle)) {
                            s.stopRecording(sessionHandle);
                        }
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleStopRecording:", e);
                    }
                }
            }
        }

        /**
         * Null or empty paths are dropped here with a log; captureStill queues without checking.
         */
        private void captureStill2(String path) {
            if (TextUtils.isEmpty(path)) {
                Log.e("CameraClient", "handle capture still parameter path is null");
                return;
            }
            LogUtil.i("CameraClient", "handleCaptureStill:" + path);
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        s.captureStillImage(sessionHandle, path);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleCaptureStill:", e);
                    }
                }
            }
        }

        /**
         * Same checks as captureStill2, but asks the service for captureScreen with the output
         * path.
         */
        private void captureScreen2(String outputPath) {
            if (TextUtils.isEmpty(outputPath)) {
                Log.e("CameraClient", "handle capture screen parameter path is null");
                return;
            }
            LogUtil.i("CameraClient", "handleCaptureScreen:" + outputPath);
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        s.captureScreen(sessionHandle, outputPath);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleCaptureScreen:", e);
                    }
                }
            }
        }

        /**
         * A null Surface is passed through to the service unchanged, unlike addSurface2, which
         * rejects null.
         */
        private void setPreviewDisplay2(Surface surface) {
            LogUtil.i("CameraClient", "handleSetPreviewDisplay:" + surface);
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        s.setPreviewDisplay(sessionHandle, surface);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleSetPreviewDisplay:", e);
                    }
                }
            }
        }

        /**
         * Takes the same arguments as setPreviewSize2 but calls the service's resize; its message
         * is cleared by clearStreamingMessages while MSG_SET_PREVIEW_SIZE is kept.
         */
        private void resize2(int width, int height, int minFps, int maxFps) {
            LogUtil.i("CameraClient", String.format("handleResize(%d,%d,%d,%d)", width, height, minFps, maxFps));
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        s.resize(sessionHandle, width, height, minFps, maxFps);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleResize:", e);
                    }
                }
            }
        }

        /**
         * Called only from the queue, after setPreviewSize validated the size and fps against the
         * supported list.
         */
        private void setPreviewSize2(int width, int height, int minFps, int maxFps) {
            LogUtil.i("CameraClient", String.format("handleSetPreviewSize(%d,%d,%d,%d)", width, height, minFps, maxFps));
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        s.setPreviewSize(sessionHandle, width, height, minFps, maxFps);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleSetPreviewSize:", e);
                    }
                }
            }
        }

        /**
         * Called synchronously from getPreviewSize and from onFrameCreated on a binder thread;
         * returns null when the service, binder or session is unavailable or the call fails.
         */
        private Size getPreviewSize2() {
            LogUtil.i("CameraClient", String.format("getPreviewSize()"));
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        return s.getPreviewSize(sessionHandle);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "getPreviewSize:", e);
                    }
                }
            }
            return null;
        }

        /**
         * Falls back to the SDK's default picture size list whenever the service cannot answer, so
         * callers get a list rather than null from this path.
         */
        private List<Size> getSupportedPictureSizes() {
            LogUtil.i("CameraClient", "getSupportedPictureSize()");
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        return s.getSupportedPictureSizeList(sessionHandle);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "getSupportedPictureSize:", e);
                    }
                }
            }
            return Arrays.asList(IUVCCameraService.DEFAULT_PICTURE_SIZE_LIST);
        }

        /**
         * Falls back to the SDK's older default preview list; supportsPreview validates against
         * this, so before select a size is checked against the defaults, not the device.
         */
        private List<Size> getSupportedPreviewSizes() {
            LogUtil.i("CameraClient", "getSupportedVideoSize()");
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        return s.getSupportedVideoSizeList(sessionHandle);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "getSupportedVideoSize:", e);
                    }
                }
            }
            return Arrays.asList(IUVCCameraService.OLD_DEFAULT_PREVIEW_SIZE_LIST);
        }


        /**
         * A non-null callback is stored under frameLock, then a new stub is registered with the
         * service: onFrameCreated maps the region and sizes frames, onFrameAvailable copies one
         * frame and passes it on. A null callback clears the stored callback, closes the mapping
         * and unregisters. The pixel format chosen here is captured by the stub and fixes how
         * frameSize is computed.
         */
        private void setFrameCallback2(final IFrameCallback callback, final int pixelFormat) {
            LogUtil.i("CameraClient", "handleSetFrameCallback");
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        if (callback != null) {
                            synchronized (lock) {
                                synchronized (frameLock) {
                                    frameCallback = callback;
                                }

                                // A fresh stub per registration; it reads frameCallback through
                                // the handler, so a later non-null call replaces the callback used
                                // for delivery.
                                s.setFrameCallback(sessionHandle, new IUVCServiceOnFrameAvailable.Stub() {
                                    @Override
                                    public void onFrameCreated(SharedMemoryDescriptor descriptor) throws RemoteException {
                                        synchronized (frameLock) {
                                            // The frame length follows the preview size at the
                                            // time the descriptor arrives, so a resize needs a new
                                            // onFrameCreated for sizes to match.
                                            Size size = getPreviewSize2();
                                            if (size == null) {
                                                Log.e("CameraClient", "getPreviewSize is null");
                                                return;
                                            }
                                            // format 7 uses two bytes per pixel, the others 12 bits
                                            if (pixelFormat == 7) {
                                                // Example: 640x480 gives 640 * 480 * 2 = 614400
                                                // bytes.
                                                frameSize = size.width * size.height * 2;
                                            } else {
                                                // Example: 640x480 gives 640 * 480 * 3 / 2 = 460800
                                                // bytes; multiplying before dividing keeps odd
                                                // products exact.
                                                frameSize = size.width * size.height * 3 / 2;
                                            }
                                            LogUtil.i("CameraClient",
                                                    "frameSize = " + frameSize + " width = " + size.width
                                                            + " height = " + size.height);
                                            // The previous mapping is closed before the new
                                            // descriptor is opened so a re-created region does not
                                            // leave the old one open.
                                            if (sharedMemory != null) {
                                                sharedMemory.close();
                                                sharedMemory = null;
                                            }
                                            sharedMemory = SharedMemoryController.openShareMemory(context, descriptor);
                                        }
                                    }

                                    @Override
                                    public void onFrameAvailable() throws RemoteException {
                                        synchronized (frameLock) {
                                            // Frames that arrive before any onFrameCreated, or
                                            // after a missing preview size, are dropped here.
                                            if (frameSize <= 0) {
                                                Log.w("CameraClient", "frameSize zero");
                                                return;
                                            }
                                            if (sharedMemory == null) {
                                                Log.w("CameraClient", "Memory File is null");
                                                return;
                                            }
                                            try {
                                                // Copies frameSize bytes out of the shared region,
                                                // so the callback receives an array independent of
                                                // later writes by the service.
                                                byte[] buffer = sharedMemory.read(0, 0, frameSize);
                                                if (buffer != null) {
                                                    if (frameCallback != null) {
                                                        // Runs on the binder thread while frameLock is held,
                                                        // so a slow callback delays the next frame and any
                                                        // disconnect or unregister waiting for that lock.
                                                        frameCallback.onFrameAvailable(buffer);
                                                    }
                                                } else {
                                                    Log.e("CameraClient", "handleSetFrameCallback#onFrameAvailable");
                                                }
                                            } catch (Exception e) {
                                                Log.e("CameraClient", "", e);
                                            }
                                        }
                                    }
                                }, pixelFormat);
                            }
                        } else {
                            // The mapping is closed and the service told to stop before the stored
                            // callback could receive another frame, all under frameLock.
                            synchronized (frameLock) {
                                frameCallback = null;
                                if (sharedMemory != null) {
                                    sharedMemory.close();
                                    sharedMemory = null;
                                }
                                s.setFrameCallback(sessionHandle, null, pixelFormat);
                            }
                        }
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleSetFrameCallback:", e);
                    }
                }
            }
        }

        /**
         * Registers a one-shot stub whose fields hold the state of this picture: onFrameCreated
         * maps the region and sizes the frame, onFrameAvailable fires the shutter, copies the
         * frame and hands conversion to the executor, and the task delivers the raw bytes, then
         * JPEG bytes, and closes the mapping.
         */
        private void takePicture2(final ShutterCallback shutterCallback,
                                  final PictureCallback yuvCallback,
                                  final PictureCallback pictureCallback) {
            LogUtil.i("CameraClient", "handleTakePicture");
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        s.takePicture(sessionHandle, new IUVCServicePictureCallback.Stub() {

                            int mWidth = 0;
                            int mHeight = 0;

                            int captureFrameSize = 0;

                            SharedMemoryController memoryCaptureFile;
                            byte[] buffer;

                            @Override
                            public void onFrameCreated(SharedMemoryDescriptor descriptor, int width, int height) throws RemoteException {
                                // Width and height are stored for the JPEG step; the size in bytes
                                // is computed under captureLock.
                                mWidth = width;
                                mHeight = height;
                                synchronized (captureLock) {
                                    //take picture ignore pixFormat
                                    captureFrameSize = width * height * 3 / 2;
                                    LogUtil.i("CameraClient", "take picture frameSize = " + captureFrameSize + " width = "
                                            + width + " height = " + height);
                                    memoryCaptureFile = SharedMemoryController.openShareMemory(context, descriptor);
                                }
                            }

                            @Override
                            public void onFrameAvailable() throws RemoteException {
                                synchronized (captureLock) {
                                    if (memoryCaptureFile == null) {
                                        Log.e("CameraClient", "Memory File is null");
                                        return;
                                    }
                                    // The shutter callback runs on the binder thread, before the
                                    // frame is copied.
                                    if (shutterCallback != null) {
                                        shutterCallback.onShutter();
                                    }
                                    buffer = new byte[captureFrameSize];
                                    try {
                                        // The read result replaces the preallocated array; if it
                                        // is null the mapping is closed at once because no
                                        // conversion task will run to close it.
                                        buffer = memoryCaptureFile.read(0, 0, captureFrameSize);
                                        if (buffer != null) {
                                            // Conversion runs on the two-thread pool, off the
                                            // binder thread; the task takes captureLock, so it
                                            // starts only after this method releases it.
                                            executor.execute(yuv2jpegRunnable);
                                        } else {
                                            Log.e("CameraClient", "handleTakePicture#onFrameAvailable");
                                            if (memoryCaptureFile != null) {
                                                memoryCaptureFile.close();
                                                memoryCaptureFile = null;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // Held as a field of the stub so it reads the same buffer, dimensions
                            // and mapping that onFrameAvailable set.
                            private Runnable yuv2jpegRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // 该函数回调完成之后才会释放捕捉帧数据
                                    synchronized (captureLock) {
                                        ByteArrayOutputStream bos = null;
                                        try {
                                            if (yuvCallback != null) {
                                                yuvCallback.onPictureTaken(buffer);
                                            }
                                            if (pictureCallback != null) {
                                                // The buffer is interpreted as NV21 and compressed
                                                // over the full frame at quality 90; the raw
                                                // yuvCallback always gets the bytes first.
                                                YuvImage image = new YuvImage(buffer, ImageFormat.NV21, mWidth, mHeight, null);
                                                bos = new ByteArrayOutputStream();
                                                image.compressToJpeg(new Rect(0, 0, mWidth, mHeight), 90, bos);
                                                pictureCallback.onPictureTaken(bos.toByteArray());
                                            }
                                        } catch (Exception e) {
                                            Log.e("CameraClient", "", e);
                                        } finally {
                                            if (bos != null) {
                                                try {
                                                    bos.close();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                                bos = null;
                                            }
                                            // The mapping is closed in finally, so it is released
                                            // even when a callback or the compression throws.
                                            if (memoryCaptureFile != null) {
                                                memoryCaptureFile.close();
                                                memoryCaptureFile = null;
                                            }
                                        }
                                    }
                                }
                            };
                        });
                    } catch (RemoteException e) {
                        Log.e("CameraClientThread", "handleSetFrameCallback:", e);
                    }
                }
            }
        }

        /**
         * Synchronous on the caller's thread; null when the service, binder or session is missing
         * or the call fails.
         */
        private CameraCapability getCameraCapability2() {
            LogUtil.i("CameraClient", "getCameraCapability()");
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        return s.getCameraCapability(sessionHandle);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleGetCameraCapability:", e);
                    }
                }
            }
            return null;
        }

        /**
         * The settings helpers from here on share one shape: they return the service's int result,
         * or -1 when there is no live service or session or the call throws.
         */
        private int setAutoExposure2(CameraAeData data) {
            LogUtil.i("CameraClient", "handleSetAutoExposure()");
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        return s.setAutoExposure(sessionHandle, data);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleSetAutoExposure:", e);
                    }
                }
            }
            return -1;
        }

        /**
         * Returns the service's current exposure data, or null under the same conditions as the
         * other getters.
         */
        private CameraAeData getAutoExposure2() {
            LogUtil.i("CameraClient", "handleGetAutoExposure()");
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        return s.getAutoExposure(sessionHandle);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleGetAutoExposure:", e);
                    }
                }
            }
            return null;
        }

        /**
         * Passes the focus data to the service's continuous focus configuration and returns its
         * int result, or -1.
         */
        private int setConfigCaf2(CameraAfData data) {
            LogUtil.i("CameraClient", "handleSetConfigCaf()");
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        return s.setConfigCaf(sessionHandle, data);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleSetConfigCaf:", e);
                    }
                }
            }
            return -1;
        }

        /**
         * Like setConfigCaf2 but calls startSaf with the same data type.
         */
        private int startSaf2(CameraAfData data) {
            LogUtil.i("CameraClient", "handleStartSaf()");
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        return s.startSaf(sessionHandle, data);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleStartSaf:", e);
                    }
                }
            }
            return -1;
        }

        /**
         * The option value is passed through unchanged; its meaning is defined by the service.
         */
        private int startCaf2(int option) {
            LogUtil.i("CameraClient", "handleStartCaf()");
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        return s.startCaf(sessionHandle, option);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleStartCaf:", e);
                    }
                }
            }
            return -1;
        }

        /**
         * Takes no argument beyond the session handle; -1 when it cannot reach the service.
         */
        private int stopCaf2() {
            LogUtil.i("CameraClient", "handleStopCaf()");
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        return s.stopCaf(sessionHandle);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleStopCaf:", e);
                    }
                }
            }
            return -1;
        }

        /**
         * Same pattern as stopCaf2, calling the service's stopAf.
         */
        private int stopAf2() {
            LogUtil.i("CameraClient", "handleStopAf()");
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        return s.stopAf(sessionHandle);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleStopAf:", e);
                    }
                }
            }
            return -1;
        }

        /**
         * Returns the service's current antibanding value; -1 also covers an unavailable service,
         * so callers cannot tell the two apart from this value alone.
         */
        private int getAntibanding2() {
            LogUtil.i("CameraClient", "handleGetAntibanding()");
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        return s.getAntibanding(sessionHandle);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleGetAntibanding:", e);
                    }
                }
            }
            return -1;
        }

        /**
         * The option goes to the service unchanged; the int returned is the service's result.
         */
        private int setAntibanding2(int option) {
            LogUtil.i("CameraClient", "handleSetAntibanding()");
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        return s.setAntibanding(sessionHandle, option);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleSetAntibanding:", e);
                    }
                }
            }
            return -1;
        }

        /**
         * Reads the exposure lock state from the service, -1 when it cannot.
         */
        private int getAeLock2() {
            LogUtil.i("CameraClient", "handleGetAeLock()");
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        return s.getAeLock(sessionHandle);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleGetAeLock:", e);
                    }
                }
            }
            return -1;
        }

        /**
         * Sets the exposure lock state and returns the service's result.
         */
        private int setAeLock2(int option) {
            LogUtil.i("CameraClient", "handleSetAeLock()");
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        return s.setAeLock(sessionHandle, option);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleSetAeLock:", e);
                    }
                }
            }
            return -1;
        }

        /**
         * Reads the focus lock state from the service, -1 when it cannot.
         */
        private int getAfLock2() {
            LogUtil.i("CameraClient", "handleGetAfLock()");
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        return s.getAfLock(sessionHandle);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleGetAfLock:", e);
                    }
                }
            }
            return -1;
        }

        /**
         * Sets the focus lock state and returns the service's result.
         */
        private int setAfLock2(int option) {
            LogUtil.i("CameraClient", "handleSetAfLock()");
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        return s.setAfLock(sessionHandle, option);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleSetAfLock:", e);
                    }
                }
            }
            return -1;
        }

        /**
         * Returns the current exposure bias from the service, -1 when it cannot.
         */
        private int getEvBias2() {
            LogUtil.i("CameraClient", "handleGetEvBias()");
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        return s.getEvBias(sessionHandle);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleGetEvBias:", e);
                    }
                }
            }
            return -1;
        }

        /**
         * Sets the exposure bias and returns the service's result.
         */
        private int setEvBias2(int option) {
            LogUtil.i("CameraClient", "handleSetEvBias()");
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (sessionHandle != 0) {
                    try {
                        return s.setEvBias(sessionHandle, option);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleSetEvBias:", e);
                    }
                }
            }
            return -1;
        }

        /**
         * Checks binder liveness twice before calling setFov; the outcome matches the other
         * setters.
         */
        private int setFov2(int option) {
            LogUtil.i("CameraClient", "handleSetFov()");
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (s.asBinder().isBinderAlive()) {
                    if (sessionHandle != 0) {
                        try {
                            return s.setFov(sessionHandle, option);
                        } catch (RemoteException e) {
                            LogUtil.e("CameraClientThread", "handleSetFov:", e);
                        }
                    }
                }
            }
            return -1;
        }

        /**
         * Checks only that a service exists, not that its binder is alive; a dead binder raises a
         * RemoteException, which is caught and gives -1.
         */
        private int setRecordBitRate2(int option) {
            LogUtil.i("CameraClient", "handleSetBitRate()");
            IUVCService s = this.owner.getService();
            if (s != null) {
                if (sessionHandle != 0) {
                    try {
                        return s.setBitRate(sessionHandle, option);
                    } catch (RemoteException e) {
                        LogUtil.e("CameraClientThread", "handleSetBitRate:", e);
                    }
                }
            }
            return -1;
        }

        /**
         * Returns the service's EXIF data, or null when the service, binder or session is
         * unavailable or the call fails.
         */
        private CameraExif getExif2() {
            LogUtil.i("CameraClient", "handleGetExif()");
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (s.asBinder().isBinderAlive()) {
                    if (sessionHandle != 0) {
                        try {
                            return s.getExif(sessionHandle);
                        } catch (RemoteException e) {
                            LogUtil.e("CameraClientThread", "handleGetExif:", e);
                        }
                    }
                }
            }
            return null;
        }

        /**
         * The callback is stored before the service is contacted, so it is kept even if
         * registration fails; the return value is the service's answer, false otherwise.
         */
        private boolean setAutoFocusCallback2(IAutoFocusMoveCallback callback) {
            LogUtil.i("CameraClient", "handleSetAutoFocus()");
            autoFocusMoveCallback = callback;
            IUVCService s = this.owner.getService();
            if (s != null && s.asBinder().isBinderAlive()) {
                if (s.asBinder().isBinderAlive()) {
                    if (sessionHandle != 0) {
                        try {
                            return s.setAutoFocusCallback(sessionHandle, autoFocusCallback);
                        } catch (RemoteException e) {
                            LogUtil.e("CameraClientThread", "handleSetAutoFocus:", e);
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Created in the constructor and set to null by release; every public method checks it first,
     * which turns all later calls into no-ops.
     */
    private CameraHandler handler;


    /**
     * Only logs, then defers to Object.finalize; it does not release the session or stop the
     * handler thread.
     */
    protected void finalize() throws Throwable {
        LogUtil.i("CameraClient", "finalize");
        super.finalize();
    }

    /**
     * Set by open, cleared by releaseDevice under the shared lock, and read under that lock on the
     * main thread before each notification.
     */
    private ICameraClient.CameraStatusListener statusListener;

    /**
     * Starts the dedicated handler thread right away; it runs until release queues MSG_RELEASE.
     */
    public CameraClient(Context context, IUVCService service) {
        LogUtil.i("CameraClient", "Constructor: threadName =" + Thread.currentThread().getName()
                + " id = " + Thread.currentThread().getId());
        this.context = context;
        this.service = service;
        this.handler = CameraHandler.create(this, context);

    }

    /**
     * The listener is stored before select is queued so a later connect can notify it. Because the
     * queue is processed in order, a connect sent after open runs after select and sees the
     * session handle.
     */
    public void open(ICameraClient.CameraStatusListener listener) {
        statusListener = listener;
        LogUtil.i("CameraClient", "select");
        if (this.handler == null) {
            return;
        }
        this.handler.sendMessage(this.handler.obtainMessage(MSG_SELECT));
    }


    /**
     * The handler reference is cleared at once, but commands queued earlier still run first since
     * the queue is processed in order; MSG_RELEASE then tears down the session and quits the
     * thread.
     */
    public void release() {
        LogUtil.i("CameraClient", "release:" + this);
        if (this.handler == null) {
            return;
        }
        this.handler.sendEmptyMessage(MSG_RELEASE);
        this.handler = null;
    }

    /**
     * Written under the shared lock on binder threads and without it in disconnectDevice;
     * isCameraOpened reads it without the lock.
     */
    private boolean cameraOpened;

    @Override
    public boolean isCameraOpened() {
        return cameraOpened;
    }

    /**
     * Uses 30 fps, so the size must be listed with a 30 fps entry or IllegalArgumentException is
     * thrown.
     */
    public void setPreviewSize(int width, int height) throws IllegalArgumentException {
        setPreviewSize(width, height, 30);
    }

    /**
     * Queues the holder's Surface, or null when the holder is null.
     */
    public void setPreviewDisplay(SurfaceHolder holder) {
        if (handler == null) {
            return;
        }
        this.handler.sendMessage(this.handler.obtainMessage(MSG_SET_PREVIEW_DISPLAY,
                holder != null ? holder.getSurface() : null));
    }

    /**
     * Each call wraps the texture in a new Surface object before queuing it.
     */
    public void setPreviewDisplay(SurfaceTexture surfaceTexture) {
        if (handler == null) {
            return;
        }
        this.handler.sendMessage(this.handler.obtainMessage(MSG_SET_PREVIEW_DISPLAY,
                surfaceTexture != null ? new Surface(surfaceTexture) : null));
    }

    /**
     * Queues the surface as given; null is passed on to the service.
     */
    public void setPreviewDisplay(Surface surface) {
        if (handler == null) {
            return;
        }
        this.handler.sendMessage(this.handler.obtainMessage(MSG_SET_PREVIEW_DISPLAY, surface));
    }

    /**
     * Validation runs synchronously on the caller's thread against the supported preview list, so
     * an unsupported combination throws before anything is queued; the accepted fps becomes both
     * the minimum and the maximum.
     */
    public void setPreviewSize(int width, int height, int fps) throws IllegalArgumentException {
        LogUtil.i("CameraClient", String.format("set preview(%d,%d) fps(%d)", width, height,
                1, fps));
        if (this.handler == null) {
            return;
        }
        if (!supportsPreview(width, height, fps)) {
            LogUtil.w("CameraClient", "not support fps = " + (fps) + " width = " + width
                    + " height = " + height);
            throw new IllegalArgumentException("not support fps = " + (fps));
        }
        final Message msg = this.handler.obtainMessage(MSG_SET_PREVIEW_SIZE, width, height);
        final Bundle bundle = new Bundle();
        bundle.putInt(KEY_MIN_FPS, fps);
        bundle.putInt(KEY_MAX_FPS, fps);
        msg.setData(bundle);
        this.handler.sendMessage(msg);
    }

    public void resize(int width, int height) throws IllegalArgumentException {
        resize(width, height, 30);
    }

    /**
     * Validated the same way as setPreviewSize, but queues MSG_RESIZE, which the service handles
     * through resize.
     */
    public void resize(int width, int height, int fps) throws IllegalArgumentException {
        LogUtil.i("CameraClient",
                String.format("resize(%d,%d) fps(%d, %d)",
                        width, height, 1, fps));
        if (this.handler == null) {
            return;
        }
        if (!supportsPreview(width, height, fps)) {
            LogUtil.w("CameraClient", "not support fps = " + (fps));
            throw new IllegalArgumentException("not support fps = " + (fps));
        }

        final Message msg = this.handler.obtainMessage(MSG_RESIZE, width, height);
        final Bundle bundle = new Bundle();
        bundle.putInt(KEY_MIN_FPS, fps);
        bundle.putInt(KEY_MAX_FPS, fps);
        msg.setData(bundle);
        this.handler.sendMessage(msg);
    }

    /**
     * Accepts only an exact width and height match whose fps array contains the requested rate
     * after truncation to int. Example: a 1280x720 entry with fps {30.0, 15.0} accepts (1280, 720,
     * 30) and (1280, 720, 15) but rejects 25; an entry of 29.97 would match 29. A null list
     * returns false.
     */
    private boolean supportsPreview(int width, int height, int fps) {
        List<Size> sizeList = getSupportedPreviewSizeList();
        if (sizeList != null) {
            for (int i = 0; i < sizeList.size(); i++) {
                Size size = sizeList.get(i);
                int supportWidth = size.width;
                int supportHeight = size.height;
                float[] supportFps = size.fps;
                LogUtil.i("CameraClient", "supportFps = " + Arrays.toString(supportFps) + " supportWidth = "
                        + supportWidth + " supportHeight = " + supportHeight);
                for (int j = 0; j < supportFps.length; j++) {
                    if ((int) supportFps[j] == fps && supportWidth == width && supportHeight == height) {
                        LogUtil.i("CameraClient", "supported fps = " + fps + " width = "
                                + width + " height = " + height);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Queued after any earlier select, so it runs with the session handle; repeated calls while
     * connected re-notify the listener.
     */
    public void connect() {
        LogUtil.i("CameraClient", "connect:");
        if (this.handler == null) {
            return;
        }
        this.handler.sendEmptyMessage(MSG_CONNECT);
    }


    /**
     * Queued like connect; disconnectDevice then clears pending streaming commands around the
     * remote disconnect.
     */
    public void disconnect() {
        LogUtil.i("CameraClient", "disconnect:" + this);
        if (this.handler == null) {
            return;
        }
        this.handler.sendEmptyMessage(MSG_DISCONNECT);
    }

    /**
     * The flag is packed into arg1 as 1 or 0; a null surface is still queued and rejected on the
     * handler thread.
     */
    public void addSurface(Surface surface, boolean onlyVideo) {
        LogUtil.i("CameraClient", "addSurface:surface=" + surface + ",hash=" + (surface != null ? surface.hashCode() : null));
        if (this.handler == null) {
            return;
        }
        this.handler.sendMessage(this.handler.obtainMessage(MSG_ADD_SURFACE, onlyVideo ? 1 : 0, 0, surface));
    }

    /**
     * The surface is matched by hashCode on the handler side, so pass the same object that was
     * added.
     */
    public void removeSurface(Surface surface) {
        LogUtil.i("CameraClient", "removeSurface:surface=" + surface + ",hash=" + (surface != null ? surface.hashCode() : null));
        if (this.handler == null) {
            return;
        }
        this.handler.sendMessage(this.handler.obtainMessage(MSG_REMOVE_SURFACE, surface));
    }

    /**
     * A synchronous remote query on the caller's thread, not ordered with queued start or stop
     * commands.
     */
    public boolean isRecording() {
        if (this.handler == null) {
            return false;
        }
        return this.handler.isRecording2();
    }

    /**
     * Records to the service's current video path, because the path is null.
     */
    public void startRecording(RecordStatusListener listener) {
        startRecording(null, listener);
    }

    /**
     * Starts with no listener, which also clears any listener stored by an earlier start.
     */
    public void startRecording() {
        startRecording(null, null);
    }


    /**
     * The listener is stored even when the handler is gone; the recording check here and again on
     * the handler thread keeps a second start from being sent while one is active.
     */
    public void startRecording(String path, RecordStatusListener listener) {
        recordListener = listener;
        if (this.handler == null) {
            return;
        }
        if (!this.handler.isRecording2()) {
            this.handler.sendMessage(this.handler.obtainMessage(MSG_START_RECORDING, path));
        }
    }

    /**
     * Queues a stop only when the service currently reports recording; the handler checks again
     * before stopping.
     */
    public void stopRecording() {
        if (this.handler == null) {
            return;
        }
        if (this.handler.isRecording2()) {
            this.handler.sendEmptyMessage(MSG_STOP_RECORDING);
        }
    }


    /**
     * The path is queued as given; null or empty paths are dropped on the handler thread.
     */
    public void captureStill(String filePath) {
        if (this.handler == null) {
            return;
        }
        this.handler.sendMessage(this.handler.obtainMessage(MSG_CAPTURE_STILL, filePath));
    }

    /**
     * Same as captureStill but for captureScreen; null or empty paths are dropped on the handler
     * thread.
     */
    public void captureScreen(String filePath) {
        if (this.handler == null) {
            return;
        }
        this.handler.sendMessage(this.handler.obtainMessage(MSG_CAPTURE_SCREEN, filePath));
    }

    /**
     * A Message carries a single object, so the three callbacks travel together in one
     * PictureCallbacks.
     */
    public void takePicture(ShutterCallback shutterCallback,
                            PictureCallback yuvCallback,
                            PictureCallback pictureCallback) {
        if (this.handler == null) {
            return;
        }
        PictureCallbacks callbacks = new PictureCallbacks();
        callbacks.shutterCallback = shutterCallback;
        callbacks.yuvCallback = yuvCallback;
        callbacks.pictureCallback = pictureCallback;
        this.handler.sendMessage(this.handler.obtainMessage(MSG_TAKE_PICTURE, callbacks));
    }

    /**
     * The format's int value rides in arg1 and decides how each frame's byte length is computed; a
     * null callback unregisters frame delivery.
     */
    public void setFrameCallback(IFrameCallback callback, PixelFormat pixelFormat) {
        if (this.handler == null) {
            return;
        }
        this.handler.sendMessage(this.handler.obtainMessage(MSG_SET_FRAME_CALLBACK, pixelFormat.getValue(), 0, callback));
    }

    /**
     * Synchronous on the caller's thread; null after release or when the service cannot answer.
     */
    public Size getPreviewSize() {
        if (this.handler == null) {
            return null;
        }
        return this.handler.getPreviewSize2();
    }

    /**
     * Null only after release; otherwise the service's list or the default picture list.
     */
    public List<Size> getSupportedPictureSizeList() {
        if (this.handler == null) {
            return null;
        }
        return this.handler.getSupportedPictureSizes();
    }

    /**
     * Null only after release; supportsPreview treats null as no supported sizes.
     */
    public List<Size> getSupportedPreviewSizeList() {
        if (this.handler == null) {
            return null;
        }
        return this.handler.getSupportedPreviewSizes();
    }

    /**
     * Like the other settings calls below, this runs on the caller's thread and is not ordered
     * with queued commands such as a connect that has not run yet.
     */
    @Override
    public CameraCapability getCameraCapability() {
        if (this.handler == null) {
            return null;
        }
        return this.handler.getCameraCapability2();
    }

    /**
     * Returns -1 after release, matching the value the handler returns when the service is
     * unavailable.
     */
    @Override
    public int setAutoExposure(CameraAeData data) {
        if (this.handler == null) {
            return -1;
        }
        return this.handler.setAutoExposure2(data);
    }

    /**
     * Returns null after release or when the service cannot answer.
     */
    @Override
    public CameraAeData getAutoExposure() {
        if (this.handler == null) {
            return null;
        }
        return this.handler.getAutoExposure2();
    }

    /**
     * Forwards on the caller's thread; -1 after release.
     */
    @Override
    public int setConfigCaf(CameraAfData data) {
        if (this.handler == null) {
            return -1;
        }
        return this.handler.setConfigCaf2(data);
    }

    @Override
    public int startSaf(CameraAfData data) {
        if (this.handler == null) {
            return -1;
        }
        return this.handler.startSaf2(data);
    }

    /**
     * The option is passed through unchanged; -1 after release.
     */
    @Override
    public int startCaf(int option) {
        if (this.handler == null) {
            return -1;
        }
        return this.handler.startCaf2(option);
    }

    @Override
    public int stopCaf() {
        if (this.handler == null) {
            return -1;
        }
        return this.handler.stopCaf2();
    }

    @Override
    public int stopAf() {
        if (this.handler == null) {
            return -1;
        }
        return this.handler.stopAf2();
    }

    /**
     * -1 after release, the same value used for any failed query.
     */
    @Override
    public int getAntibanding() {
        if (this.handler == null) {
            return -1;
        }
        return this.handler.getAntibanding2();
    }

    @Override
    public int setAntibanding(int option) {
        if (this.handler == null) {
            return -1;
        }
        return this.handler.setAntibanding2(option);
    }

    @Override
    public int getAeLock() {
        if (this.handler == null) {
            return -1;
        }
        return this.handler.getAeLock2();
    }

    @Override
    public int setAeLock(int option) {
        if (this.handler == null) {
            return -1;
        }
        return this.handler.setAeLock2(option);
    }

    @Override
    public int getAfLock() {
        if (this.handler == null) {
            return -1;
        }
        return this.handler.getAfLock2();
    }

    @Override
    public int setAfLock(int option) {
        if (this.handler == null) {
            return -1;
        }
        return this.handler.setAfLock2(option);
    }

    @Override
    public int getEvBias() {
        if (this.handler == null) {
            return -1;
        }
        return this.handler.getEvBias2();
    }

    @Override
    public int setEvBias(int option) {
        if (this.handler == null) {
            return -1;
        }
        return this.handler.setEvBias2(option);
    }

    /**
     * Forwards on the caller's thread; -1 after release or failure.
     */
    @Override
    public int setFov(int option) {
        if (this.handler == null) {
            return -1;
        }
        return this.handler.setFov2(option);
    }

    /**
     * Reaches setRecordBitRate2, which skips the binder liveness check the other helpers make.
     */
    @Override
    public int setRecordBitRate(int option) {
        if (this.handler == null) {
            return -1;
        }
        return this.handler.setRecordBitRate2(option);
    }

    /**
     * Null after release or when the service cannot answer.
     */
    @Override
    public CameraExif getExif() {
        if (this.handler == null) {
            return null;
        }
        return this.handler.getExif2();
    }

    /**
     * A null callback is ignored here, and the boolean result of the registration is dropped.
     */
    @Override
    public void setAutoFocusCallback(IAutoFocusMoveCallback callback) {
        if (callback != null && this.handler != null) {
            this.handler.setAutoFocusCallback2(callback);
        }
    }

    /**
     * Returns the proxy given to the constructor; it does not change for the life of the client.
     */
    private IUVCService getService() {
        return this.service;
    }

    /**
     * Replaced on each startRecording call, cleared by releaseDevice, and read on the main thread
     * by the record callbacks.
     */
    private RecordStatusListener recordListener;

    /**
     * Holder that lets takePicture pass its three callbacks through a single Message obj; any of
     * them may be null and is then skipped.
     */
    private static final class PictureCallbacks {
        ShutterCallback shutterCallback;
        PictureCallback yuvCallback;
        PictureCallback pictureCallback;

        PictureCallbacks() {
        }
    }
}
