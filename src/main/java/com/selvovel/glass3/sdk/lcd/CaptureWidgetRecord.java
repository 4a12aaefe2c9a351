/*
 * Gives an LCD a fixed 640 by 400 RGBA ImageReader surface and forwards the frames drawn into it,
 * using one background HandlerThread. prepareTransfer replaces the reader, hands its surface to
 * lcd.setSurface and to the callback, and installs a frame listener on the handler thread. Frames
 * are drained from the start, but they are passed to lcd.transferScreen only after startTransfer
 * has posted captureReadyRunnable, which sets capturing. The first frame after each prepare also
 * sends onBeginCaptured to the callback once. release, run by stopTransfer or on listener failure,
 * clears capturing, marks the reader closed and closes it under lock, which processImages also
 * holds while draining.
 */
package com.selvovel.glass3.sdk.lcd;

import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.support.annotation.RequiresApi;

import com.selvovel.glass3.sdk.util.LogUtil;

import java.nio.ByteBuffer;

/**
 * 屏幕小部件图像录制类
 */

public class CaptureWidgetRecord extends HandlerThread {

    private final static String TAG = CaptureWidgetRecord.class.getSimpleName();

    private static CaptureWidgetRecord instance = null;

    private volatile ImageReader imageReader;
    private Handler handler;
    private int width;
    private int height;
    private int dpi;
    /**
     * Set on the handler thread by captureReadyRunnable and cleared by release; while false,
     * frames are acquired and dropped.
     */
    private boolean capturing;

    /**
     * Set by release. A frame callback queued before release can still run afterwards with the
     * closed reader, and this flag stops it from acquiring from that reader.
     */
    private boolean imageReaderClosed;

    public static synchronized CaptureWidgetRecord getInstance() {
        if (null == instance) {
            instance = new CaptureWidgetRecord();
        }
        return instance;
    }

    private LCD lcd;
    private ICaptureWidgetRecordCallback callback;
    /**
     * Reset by each prepareTransfer, so onBeginCaptured fires once per preparation rather than
     * once per object.
     */
    private boolean beginCaptured;

    /**
     * Guards replacing or closing imageReader against a drain that is still in progress in
     * processImages.
     */
    private final Object lock = new Object();

    private CaptureWidgetRecord() {
        super(TAG);
        // Started before getLooper, which waits for the looper, so the Handler below is bound to
        // this thread.
        this.start();
        beginCaptured = false;
        handler = new Handler(getLooper());
    }

    private Runnable captureReadyRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on the handler thread after any frame callbacks already queued there, so those
            // earlier frames are still dropped.
            capturing = true;
            LogUtil.i(TAG, "CaptureWidgetRecord#runnable");
        }
    };

    /**
     * 准备截屏小部件图像
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public void prepareTransfer(LCD lcd, ICaptureWidgetRecordCallback callback) {
        width = 640;
        height = 400;
        dpi = 1;
        this.lcd = lcd;
        this.callback = callback;
        beginCaptured = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            synchronized (lock) {
                // The old listener is detached before closing, so that reader produces no further
                // callbacks.
                if (imageReader != null) {
                    imageReader.setOnImageAvailableListener(null, null);
                    imageReader.close();
                    imageReader = null;
                }
            }

            imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
            // Cleared only after the new reader exists, which re-enables draining in
            // processImages.
            imageReaderClosed = false;

            try {
                // If the callback throws RemoteException, the outer catch skips installing the
                // listener, so no frames are drained for this reader.
                this.lcd.setSurface(imageReader.getSurface());
                if (this.callback != null)
                    this.callback.onPrepareCaptureWidgetRecordSuccessed(imageReader.getSurface());
                try {
                    imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                        @Override
                        public void onImageAvailable(ImageReader reader) {
                            // Draining comes first, so the first frame is already forwarded (if
                            // capturing) before onBeginCaptured is sent.
                            processImages(reader);
                            if (!beginCaptured && CaptureWidgetRecord.this.callback != null) {
                                LogUtil.i(TAG, "CaptureWidgetRecord#onImageAvailableListener#Widget imageReader begin ---------");
                                try {
                                    // Set before the remote call, so a failed call still counts as
                                    // begun and is not retried on later frames.
                                    beginCaptured = true;
                                    CaptureWidgetRecord.this.callback.onBeginCaptured();
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, handler);
                } catch (Exception e) {
                    LogUtil.e(TAG, "CaptureRecord Thead Exception ", e);
                    // A listener setup failure closes the new reader, so isRunning becomes false.
                    release();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        } else {
            // On systems below API 19 no reader is built; only the failure callback is sent.
            try {
                if (this.callback != null)
                    this.callback.onPrepareCaptureWidgetRecordFailed();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void startTransfer() {
        // The ready flag is set on the handler thread, ordering it after frame callbacks queued
        // before this call.
        if (handler != null)
            handler.post(captureReadyRunnable);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void stopTransfer() {
        release();
    }

    /**
     * True from prepareTransfer until release, even before startTransfer has been called.
     */
    public boolean isRunning() {
        return imageReader != null;
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private void processImages(ImageReader imageReader) {
        // Holding the lock keeps release from closing the reader in the middle of a drain.
        synchronized (lock) {
            if (null != imageReader) {
                try {
                    // Up to maxImages (2) frames per callback; the closed flag is checked before
                    // each acquire.
                    for (int i = 0; i < imageReader.getMaxImages(); ++i) {
                        LogUtil.i(TAG, "CaptureWidgetRecord#recordVirtualDisplay() could capture ? " + capturing + " mIsImageReaderClosed = " + imageReaderClosed);
                        if (imageReaderClosed) {
                            break;
                        }
                        Image image = imageReader.acquireNextImage();
                        if (image != null) {
                            transferFrame(image);
                            image.close();
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "", e);
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private void transferFrame(Image image) {
        // Frames that arrive before startTransfer are still closed by the caller, so the reader's
        // two slots stay free.
        if (!capturing) {
            return;
        }

        int width = image.getWidth();
        int height = image.getHeight();
        final Image.Plane[] planes = image.getPlanes();
        final ByteBuffer buffer = planes[0].getBuffer();

        if (this.lcd != null) {
            // clear resets position and limit so the whole plane is copied, row padding included.
            buffer.clear();
            byte[] data = new byte[buffer.capacity()];
            buffer.get(data, 0, data.length);
            this.lcd.transferScreen(width, height, data);
        }

    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private void release() {
        synchronized (lock) {
            // Flags are set first, so a frame callback that runs after this block skips transfer
            // and acquire.
            capturing = false;
            imageReaderClosed = true;
            if (imageReader != null) {
                imageReader.setOnImageAvailableListener(null, null);
                imageReader.close();
                imageReader = null;
                LogUtil.i(TAG, "CaptureWidgetRecord#release()#ImageReader.close()");
            }
            LogUtil.i(TAG, "CaptureWidgetRecord#release() end ");
        }
    }
}
