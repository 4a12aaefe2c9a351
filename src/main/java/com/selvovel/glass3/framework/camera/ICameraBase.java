/*
 * Holds int code constants shared by both camera client interfaces, which extend it, plus a nested
 * listener for camera-service connection events.
 */
package com.selvovel.glass3.framework.camera;

public interface ICameraBase {
    public static final int AE_MODE_ALL_BLOCK = 0;   //all block mode
    public static final int AE_MODE_CENTER = 1;      //center weight mode
    public static final int AE_MODE_SPOT = 2;      //spot mode
    public static final int AE_MODE_TOUCH = 3;       //touch mode
    public static final int AE_MODE_FACE = 4;      //face detect mode

    /**
     * AF area codes restart at 0, so their values overlap the AE mode codes; an int alone does not
     * tell which group it belongs to.
     */
    public static final int CAMERA_AF_AREA_CENTER = 0;
    public static final int CAMERA_AF_AREA_TOUCH = 1;
    public static final int CAMERA_AF_AREA_FACE = 2;

    public static final int ANTIBANDING_AUTO = 0;
    public static final int ANTIBANDING_50HZ = 1;
    public static final int ANTIBANDING_60HZ = 2;
    public static final int ANTIBANDING_50HZ_60HZ = 3;
    public static final int ANTIBANDING_OFF = 4;

    /**
     * 相机服务连接状态
     */
    interface CameraStatusListener {
        void onCameraConnected();

        void onCameraDisconnected();

        void onCameraServiceIsOccupied();
    }
}
