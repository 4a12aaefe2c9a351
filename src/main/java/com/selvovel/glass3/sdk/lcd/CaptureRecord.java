/*
 * Mirrors a MediaProjection into an in-memory image queue and pushes every frame to an LCD on one
 * background thread. The single instance is a HandlerThread whose Handler runs all setup and frame
 * callbacks. startTransfer stores the size, dpi, projection and LCD, then posts frameRunnable.
 * That runnable builds a 640-wide style RGBA ImageReader and a public virtual display rendering
 * into its surface. Each ready frame is drained by processImages, copied whole by transferFrame
 * and passed to lcd.transferScreen. release, also used on setup failure, closes the reader and
 * display and stops the projection, so a later startTransfer needs a fresh projection.
 */
package com.selvovel.glass3.sdk.lcd;

import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.RequiresApi;

import com.selvovel.glass3.sdk.util.LogUtil;

import java.nio.ByteBuffer;

/**
 * 屏幕图像录制类
 */

public class CaptureRecord extends HandlerThread {

    private static CaptureRecord instance = null;

    /**
     * Created lazily under the class lock, so the first caller also starts the background thread.
     */
    public static synchronized CaptureRecord getInstance() {
        if (null == instance) {
            instance = new CaptureRecord();
        }
        return instance;
    }


    private int width;
    private int height;
    private int dpi;
    private ImageReader imageReader;
    private VirtualDisplay virtualDisplay;
    private MediaProjection mediaProjection;
    private Handler handler;
    private LCD lcd;

    private CaptureRecord() {
        super("ScreenRecorder");
        // The thread must be started before getLooper, which waits until the looper exists; the
        // Handler then posts onto that thread.
        this.start();
        handler = new Handler(getLooper());
    }

    private Runnable frameRunnable = new Runnable() {
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void run() {
            try {
                // A previous reader is closed before replacing it, so calling startTransfer again
                // does not leak the old reader.
                if (imageReader != null) {
                    imageReader.close();
                    imageReader = null;
                }
                // With maxImages 2, at most two frames can be held at once; processImages closes
                // each one before taking the next.
                imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);

                imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                    @Override
                    public void onImageAvailable(ImageReader reader) {
                        processImages(reader);
                    }
                }, handler);

                // From target SDK 34 on, the platform refuses to start a capture with no callback registered.
                mediaProjection.registerCallback(new MediaProjection.Callback() {
                }, handler);
                // Because the display's surface is the reader's surface, every frame the
                // projection renders lands in the reader and fires the listener above.
                virtualDisplay = mediaProjection.createVirtualDisplay("ScreenRecorder-display",
                        width, height, dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                        imageReader.getSurface(), null, null);

                LogUtil.d("ScreenRecorder", "created virtual display: " + virtualDisplay);
            } catch (Exception e) {
                LogUtil.e("ScreenRecorder", "CaptureRecord Thead Exception ", e);
                // Any setup failure tears everything down, including stopping the projection, so
                // isRunning then reports false.
                release();
            }
        }
    };

    public void startTransfer(int width, int height, int dpi,
                              MediaProjection mediaProjection, LCD lcd) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
        this.mediaProjection = mediaProjection;
        this.lcd = lcd;
        // Returns at once; the fields set above are read later on the handler thread when
        // frameRunnable runs.
        handler.post(frameRunnable);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void stopTransfer() {
        release();
    }

    public boolean isRunning() {
        // All three are set only after a successful frameRunnable, and release nulls them.
        return imageReader != null && virtualDisplay != null && mediaProjection != null;
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private synchronized void processImages(ImageReader imageReader) {
        LogUtil.i("ScreenRecorder", "dequeue output buffer maxImages = " + imageReader.getMaxImages());
        try {
            // Tries up to getMaxImages frames per callback; acquireNextImage returns null when
            // nothing new is queued, which simply skips that pass.
            for (int i = 0; i < imageReader.getMaxImages(); ++i) {
                Image image = imageReader.acquireNextImage();
                if (image != null) {
                    transferFrame(image);
                    image.close();
                }
            }
        } catch (Exception e) {
            LogUtil.e("ScreenRecorder", "", e);
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private void transferFrame(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer buffer = planes[0].getBuffer();
        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();
        // For example, width 640 with pixelStride 4 needs 2560 bytes; a rowStride of 2560 gives
        // rowPadding 0. The value is only logged, and the copy below keeps any padding.
        int rowPadding = rowStride - pixelStride * width;

        LogUtil.d("ScreenRecorder", "planes size = " + planes.length
                + " pixelStride = " + pixelStride + " rowStride=" + rowStride + " rowPadding=" + rowPadding);

        if (lcd != null) {
            // clear resets position to 0 and limit to capacity, so the copy reads the whole plane;
            // with rowStride 2560 and 400 rows that is 1,024,000 bytes.
            buffer.clear();
            byte[] data = new byte[buffer.capacity()];
            LogUtil.d("ScreenRecorder", "startCapture data length = " + data.length);
            buffer.get(data, 0, data.length);
            lcd.transferScreen(width, height, data);
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private synchronized void release() {
        LogUtil.i("ScreenRecorder", "release ");
        // Teardown order is reader, then display, then projection; each field is nulled so a
        // repeated call does nothing.
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }

        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }
}
