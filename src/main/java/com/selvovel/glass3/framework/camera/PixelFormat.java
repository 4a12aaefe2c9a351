package com.selvovel.glass3.framework.camera;

/**
 * Frame formats; the values are those of IUVCCameraService.PIXEL_FORMAT_*.
 */
public enum PixelFormat {
    PIXEL_FORMAT_RAW(0),
    /**
     * YUV420SP
     */
    PIXEL_FORMAT_NV21(5),
    /**
     * YUV420P
     */
    PIXEL_FORMAT_YV12(6),
    /**
     * YUY2
     */
    PIXEL_FORMAT_YUY2(7);

    /**
     * The code passed on wherever a format is given as an int.
     */
    private int value;

    public int getValue() {
        return value;
    }

    PixelFormat(int value) {
        this.value = value;
    }
}
