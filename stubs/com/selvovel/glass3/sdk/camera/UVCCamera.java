// Stand-in for the glasses SDK's native UVC camera library (the camera inside the glasses): it opens the stand-in
// device, knows the glasses' preview sizes, and while previewing hands a frame callback a plain test pattern
// (a grey ramp) of the set size and format at the set frame rate.
package com.selvovel.glass3.sdk.camera;

import android.view.Surface;

import com.selvovel.glass3.sdk.usb.DeviceMonitor;

import java.nio.ByteBuffer;

public class UVCCamera {
    private static final Size[] SIZES = {
            new Size(4, 0, 2, 1280, 720, 10000000, 333333, 0),
            new Size(4, 0, 3, 640, 480, 10000000, 333333, 0),
            new Size(4, 0, 5, 3264, 2448, 10000000, 1000000, 0),
    };
    private DeviceMonitor.DeviceInfo device;
    private Size previewSize = SIZES[0];
    private int fps = 30;
    private IFrameCallback frameCallback;
    private int pixelFormat;
    private volatile Thread streamer;
    private int aeLock, afLock, evBias, antibanding;
    private CameraAeData aeData = new CameraAeData(0, 0, 0, 0, 0);

    public synchronized void open(DeviceMonitor.DeviceInfo deviceInfo) {
        device = deviceInfo.copy();
    }

    public String getSupportedSize() {
        StringBuilder sb = new StringBuilder("{\"formats\":[");
        for (int i = 0; i < SIZES.length; i++) {
            sb.append(i == 0 ? "" : ",").append('"').append(SIZES[i].width).append('x').append(SIZES[i].height).append('"');
        }
        return sb.append("]}").toString();
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public synchronized void setPreviewSize(int width, int height, int minFps, int maxFps, int format, float bandwidth) {
        for (Size s : SIZES) {
            if (s.width == width && s.height == height && maxFps <= (int) s.fps[0] && device != null) {
                previewSize = s;
                fps = Math.max(1, maxFps);
                return;
            }
        }
        throw new IllegalArgumentException("unsupported size " + width + "x" + height + "@" + maxFps);
    }

    /**
     * The surface is ignored in this stub, so nothing is drawn on it, while a UVC camera library's
     * setPreviewDisplay renders the preview onto the surface it is given.
     */
    public void setPreviewDisplay(Surface surface) {
    }

    public synchronized void startPreview() {
        if (device == null || streamer != null) return;
        streamer = new Thread("uvc-stream") {
            @Override
            public void run() {
                while (streamer == this) {
                    IFrameCallback cb;
                    int w, h, fmt;
                    synchronized (UVCCamera.this) {
                        cb = frameCallback;
                        w = previewSize.width;
                        h = previewSize.height;
                        fmt = pixelFormat;
                    }
                    if (cb != null) {
                        byte[] frame = new byte[fmt == IUVCCameraService.PIXEL_FORMAT_YUY2 ? w * h * 2 : w * h * 3 / 2];
                        for (int i = 0; i < w * h; i++) frame[i] = (byte) (i % w * 255 / w);
                        cb.onFrame(ByteBuffer.wrap(frame));
                    }
                    try {
                        sleep(1000 / fps);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        streamer.setDaemon(true);
        streamer.start();
    }

    public synchronized void stopPreview() {
        Thread t = streamer;
        streamer = null;
        if (t != null) t.interrupt();
    }

    public synchronized void destroy() {
        stopPreview();
        frameCallback = null;
        if (device != null) device.close();
        device = null;
    }

    public synchronized void setFrameCallback(IFrameCallback callback, int pixelFormat) {
        this.frameCallback = callback;
        this.pixelFormat = pixelFormat;
    }

    public CameraCapability getCameraCapability() {
        return new CameraCapability(antibanding, aeLock, afLock, 0, 1, 1, 4, 1, 1, 0, 0, 0, 0);
    }

    public int setAutoExposure(CameraAeData data) {
        aeData = data;
        return 0;
    }

    public CameraAeData getAutoExposure() {
        return aeData;
    }

    public int setConfigCaf(CameraAfData data) {
        return 0;
    }

    public int startSaf(CameraAfData data) {
        return 0;
    }

    public int startCaf(int mode) {
        return 0;
    }

    public int stopCaf() {
        return 0;
    }

    public int stopAf() {
        return 0;
    }

    public int getAntibanding() {
        return antibanding;
    }

    public int setAntibanding(int value) {
        antibanding = value;
        return 0;
    }

    public int getAeLock() {
        return aeLock;
    }

    public int setAeLock(int lock) {
        aeLock = lock;
        return 0;
    }

    public int getAfLock() {
        return afLock;
    }

    public int setAfLock(int lock) {
        afLock = lock;
        return 0;
    }

    public int getEvBias() {
        return evBias;
    }

    public int setEvBias(int bias) {
        evBias = bias;
        return 0;
    }

    public int setFov(int fov) {
        return 0;
    }

    public CameraExif getExif() {
        return new CameraExif(20, 100, 33000);
    }

    public int startCamera() {
        return device == null ? -1 : 0;
    }

    public int stopCamera() {
        return 0;
    }
}
