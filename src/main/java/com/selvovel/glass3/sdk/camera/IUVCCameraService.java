package com.selvovel.glass3.sdk.camera;

import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.selvovel.glass3.sdk.usb.DeviceMonitor;

import java.util.List;

/**
 * Camera control interface
 */
public interface IUVCCameraService {

	/** For {@link #CAMERA_CMD_SET_ANTIBANDING}/{@link #CAMERA_CMD_GET_ANTIBANDING}
	 *  自动光频闪
	 */
	int ANTIBANDING_AUTO = 0;
	/**
	 * For {@link #CAMERA_CMD_SET_ANTIBANDING}/{@link #CAMERA_CMD_GET_ANTIBANDING}
	 * 50Hz光频闪
	 */
	int ANTIBANDING_50HZ = 1;
	/**
	 * For {@link #CAMERA_CMD_SET_ANTIBANDING}/{@link #CAMERA_CMD_GET_ANTIBANDING}
	 * 60Hz光频闪
	 */
	int ANTIBANDING_60HZ = 2;
	/**
	 * For {@link #CAMERA_CMD_SET_ANTIBANDING}/{@link #CAMERA_CMD_GET_ANTIBANDING}
	 * 50Hz+60Hz光频闪
	 */
	int ANTIBANDING_50HZ_60HZ = 3;

	/** For {@link #STATUS_CLASS_CONTROL_PROCESSING} and {@link #STATUS_ATTRIBUTE_VALUE_CHANGE} or {@link #STATUS_ATTRIBUTE_INFO_CHANGE}
	 * "Brightness"に対応 */
	int PU_BRIGHTNESS = 0x80000001;
	/** For {@link #STATUS_CLASS_CONTROL_PROCESSING} and {@link #STATUS_ATTRIBUTE_VALUE_CHANGE} or {@link #STATUS_ATTRIBUTE_INFO_CHANGE}
	 * "Contrast"に対応 */
	int PU_CONTRAST = 0x80000002;
	/** For {@link #STATUS_CLASS_CONTROL_PROCESSING} and {@link #STATUS_ATTRIBUTE_VALUE_CHANGE} or {@link #STATUS_ATTRIBUTE_INFO_CHANGE}
	 * "Hue"に対応 */
	int PU_HUE = 0x80000004;
	/** For {@link #STATUS_CLASS_CONTROL_PROCESSING} and {@link #STATUS_ATTRIBUTE_VALUE_CHANGE} or {@link #STATUS_ATTRIBUTE_INFO_CHANGE}
	 * "Saturation"に対応 */
	int PU_SATURATION = 0x80000008;
	/** For {@link #STATUS_CLASS_CONTROL_PROCESSING} and {@link #STATUS_ATTRIBUTE_VALUE_CHANGE} or {@link #STATUS_ATTRIBUTE_INFO_CHANGE}
	 * "Sharpness"に対応 */
	int PU_SHARPNESS = 0x80000010;
	/** For {@link #STATUS_CLASS_CONTROL_PROCESSING} and {@link #STATUS_ATTRIBUTE_VALUE_CHANGE} or {@link #STATUS_ATTRIBUTE_INFO_CHANGE}
	 * "Gamma"に対応 */
	int PU_GAMMA = 0x80000020;
	/** For {@link #STATUS_CLASS_CONTROL_PROCESSING} and {@link #STATUS_ATTRIBUTE_VALUE_CHANGE} or {@link #STATUS_ATTRIBUTE_INFO_CHANGE}
	 * White Balance Temperature */
	int PU_WB_TEMP = 0x80000040;
	/** For {@link #STATUS_CLASS_CONTROL_PROCESSING} and {@link #STATUS_ATTRIBUTE_VALUE_CHANGE} or {@link #STATUS_ATTRIBUTE_INFO_CHANGE}
	 * "White Balance Temperature,Auto"に対応 */
	int PU_WB_TEMP_AUTO = 0x80001000;
	/** For {@link #STATUS_CLASS_CONTROL_PROCESSING} and {@link #STATUS_ATTRIBUTE_VALUE_CHANGE} or {@link #STATUS_ATTRIBUTE_INFO_CHANGE}
	 * White Balance Component */
	int PU_WB_COMPO = 0x80000080;
	/** For {@link #STATUS_CLASS_CONTROL_PROCESSING} and {@link #STATUS_ATTRIBUTE_VALUE_CHANGE} or {@link #STATUS_ATTRIBUTE_INFO_CHANGE}
	 * "White Balance Component,Auto"に対応 */
	int PU_WB_COMPO_AUTO = 0x80002000;
	/** For {@link #STATUS_CLASS_CONTROL_PROCESSING} and {@link #STATUS_ATTRIBUTE_VALUE_CHANGE} or {@link #STATUS_ATTRIBUTE_INFO_CHANGE}
	 * "Backlight"に対応 */
	int PU_BACKLIGHT = 0x80000100;
	/** For {@link #STATUS_CLASS_CONTROL_PROCESSING} and {@link #STATUS_ATTRIBUTE_VALUE_CHANGE} or {@link #STATUS_ATTRIBUTE_INFO_CHANGE}
	 * "Gain"に対応 */
	int PU_GAIN = 0x80000200;
	/** For {@link #STATUS_CLASS_CONTROL_PROCESSING} and {@link #STATUS_ATTRIBUTE_VALUE_CHANGE} or {@link #STATUS_ATTRIBUTE_INFO_CHANGE}
	 * "POWER LINE FREQUENCY"に対応 */
	int PU_POWER_LF = 0x80000400;
	/** For {@link #STATUS_CLASS_CONTROL_PROCESSING} and {@link #STATUS_ATTRIBUTE_VALUE_CHANGE} or {@link #STATUS_ATTRIBUTE_INFO_CHANGE}
	 * "Hue,Auto"に対応 */
	int PU_HUE_AUTO = 0x80000800;
	/** For {@link #STATUS_CLASS_CONTROL_PROCESSING} and {@link #STATUS_ATTRIBUTE_VALUE_CHANGE} or {@link #STATUS_ATTRIBUTE_INFO_CHANGE}
	 * "Contrast,Auto"に対応 */
	int PU_CONTRAST_AUTO = 0x80040000;
	/** For {@link #STATUS_CLASS_CONTROL_PROCESSING} and {@link #STATUS_ATTRIBUTE_VALUE_CHANGE} or {@link #STATUS_ATTRIBUTE_INFO_CHANGE}
	 * Digital MultiplierLimit "to Zoom control" as alias */
	int PU_DIGITAL_LIMIT = 0x80008000;
	/** For {@link #STATUS_CLASS_CONTROL_PROCESSING} and {@link #STATUS_ATTRIBUTE_VALUE_CHANGE} or {@link #STATUS_ATTRIBUTE_INFO_CHANGE}
	 * "Digital Multiplier" and "to Zoom control" as alias */
	int PU_DIGITAL_MULT = 0x80004000;
	/** For {@link #STATUS_CLASS_CONTROL_PROCESSING} and {@link #STATUS_ATTRIBUTE_VALUE_CHANGE} or {@link #STATUS_ATTRIBUTE_INFO_CHANGE}
	 * "Analog Video Standard" extension for Normalize control */
	int PU_AVIDEO_STD = 0x80010000;
	/** For {@link #STATUS_CLASS_CONTROL_PROCESSING} and {@link #STATUS_ATTRIBUTE_VALUE_CHANGE} or {@link #STATUS_ATTRIBUTE_INFO_CHANGE}
	 * "Analog Video Lock Status" extension for Normalize control */
	int PU_AVIDEO_LOCK = 0x80020000;

	/** For {@link #STATUS_ATTRIBUTE_FAILURE_CHANGE} and {@link #STATUS_CLASS_CONTROL_CAMERA} */
	int CTRL_SCANNING		= 0x00000001;	// D0:  Scanning Mode
	/** For {@link #STATUS_ATTRIBUTE_FAILURE_CHANGE} and {@link #STATUS_CLASS_CONTROL_CAMERA} */
	int CTRL_AE				= 0x00000002;	// D1:  Auto-Exposure Mode
	/** For {@link #STATUS_ATTRIBUTE_FAILURE_CHANGE} and {@link #STATUS_CLASS_CONTROL_CAMERA} */
	int CTRL_AE_PRIORITY	= 0x00000004;	// D2:  Auto-Exposure Priority
	/** For {@link #STATUS_ATTRIBUTE_FAILURE_CHANGE} and {@link #STATUS_CLASS_CONTROL_CAMERA} */
	int CTRL_AE_ABS			= 0x00000008;	// D3:  Exposure Time (Absolute)
	/** For {@link #STATUS_ATTRIBUTE_FAILURE_CHANGE} and {@link #STATUS_CLASS_CONTROL_CAMERA} */
	int CTRL_AR_REL			= 0x00000010;	// D4:  Exposure Time (Relative)
	/** For {@link #STATUS_ATTRIBUTE_FAILURE_CHANGE} and {@link #STATUS_CLASS_CONTROL_CAMERA} */
	int CTRL_FOCUS_ABS		= 0x00000020;	// D5:  Focus (Absolute)
	/** For {@link #STATUS_ATTRIBUTE_FAILURE_CHANGE} and {@link #STATUS_CLASS_CONTROL_CAMERA} */
	int CTRL_FOCUS_REL		= 0x00000040;	// D6:  Focus (Relative)
	/** For {@link #STATUS_ATTRIBUTE_FAILURE_CHANGE} and {@link #STATUS_CLASS_CONTROL_CAMERA} */
	int CTRL_IRIS_ABS		= 0x00000080;	// D7:  Iris (Absolute)
	/** For {@link #STATUS_ATTRIBUTE_FAILURE_CHANGE} and {@link #STATUS_CLASS_CONTROL_CAMERA} */
	int CTRL_IRIS_REL		= 0x00000100;	// D8:  Iris (Relative)
	/** For {@link #STATUS_ATTRIBUTE_FAILURE_CHANGE} and {@link #STATUS_CLASS_CONTROL_CAMERA} */
	int CTRL_ZOOM_ABS		= 0x00000200;	// D9:  Zoom (Absolute)
	/** For {@link #STATUS_ATTRIBUTE_FAILURE_CHANGE} and {@link #STATUS_CLASS_CONTROL_CAMERA} */
	int CTRL_ZOOM_REL		= 0x00000400;	// D10: Zoom (Relative)
	/** For {@link #STATUS_ATTRIBUTE_FAILURE_CHANGE} and {@link #STATUS_CLASS_CONTROL_CAMERA} */
	int CTRL_PANTILT_ABS	= 0x00000800;	// D11: PanTilt (Absolute)
	/** For {@link #STATUS_ATTRIBUTE_FAILURE_CHANGE} and {@link #STATUS_CLASS_CONTROL_CAMERA} */
	int CTRL_PANTILT_REL	= 0x00001000;	// D12: PanTilt (Relative)
	/** For {@link #STATUS_ATTRIBUTE_FAILURE_CHANGE} and {@link #STATUS_CLASS_CONTROL_CAMERA} */
	int CTRL_ROLL_ABS		= 0x00002000;	// D13: Roll (Absolute)
	/** For {@link #STATUS_ATTRIBUTE_FAILURE_CHANGE} and {@link #STATUS_CLASS_CONTROL_CAMERA} */
	int CTRL_ROLL_REL		= 0x00004000;	// D14: Roll (Relative)
	/** For {@link #STATUS_ATTRIBUTE_FAILURE_CHANGE} and {@link #STATUS_CLASS_CONTROL_CAMERA} */
	int CTRL_FOCUS_AUTO		= 0x00020000;	// D17: Focus, Auto
	/** For {@link #STATUS_ATTRIBUTE_FAILURE_CHANGE} and {@link #STATUS_CLASS_CONTROL_CAMERA} */
	int CTRL_PRIVACY		= 0x00040000;	// D18: Privacy
	/** For {@link #STATUS_ATTRIBUTE_FAILURE_CHANGE} and {@link #STATUS_CLASS_CONTROL_CAMERA} */
	int CTRL_FOCUS_SIMPLE	= 0x00080000;	// D19: Focus, Simple
	/** For {@link #STATUS_ATTRIBUTE_FAILURE_CHANGE} and {@link #STATUS_CLASS_CONTROL_CAMERA} */
	int CTRL_WINDOW			= 0x00100000;	// D20: Window


	/**
	 * 自动曝光模式
	 */
	int AE_MODE_ALL_BLOCK = 0;
	/**
	 * Exposure metering modes passed via the AE data; AE_MODE_ALL_BLOCK is 0 and the rest count up
	 * from 1.
	 */
	int AE_MODE_CENTER = 1;
	int AE_MODE_SPOT = 2;
	int AE_MODE_TOUCH = 3;
	int AE_MODE_FACE = 4;


	/**
	 * Focus area selectors: centre, touch point or detected face.
	 */
	int CAMERA_AF_AREA_CENTER = 0;
	int CAMERA_AF_AREA_TOUCH = 1;
	int CAMERA_AF_AREA_FACE = 2;


	/**
	 * Single-shot versus continuous autofocus.
	 */
	int AF_MODE_SINGLE = 0;
	int AF_MODE_CONTINUOUS = 1;



	/** for #setFrameCallback() 捕获图像帧数据 PixelFormat */
	/** 像素格式:RAW */
	int PIXEL_FORMAT_RAW = 0;
    /**
     * 像素格式:YUV
     */
    int PIXEL_FORMAT_YUV = 1;
    /**
     * 像素格式:RGB565
     */
    int PIXEL_FORMAT_RGB565 = 2;
    /**
     * 像素格式:RGBX
     */
    int PIXEL_FORMAT_RGBX = 3;
    /**
     * 像素格式:YUV420SP
     */
    int PIXEL_FORMAT_YUV420SP = 4;
    /**
     * 像素格式:NV21(friendly for android graphics)
     */
    int PIXEL_FORMAT_NV21 = 5;			// = YVU420SemiPlanar
    /**
     * 像素格式:YV12
     */
    int PIXEL_FORMAT_YV12 = 6;
    /**
     * 像素格式:YUY2
     */
    int PIXEL_FORMAT_YUY2 = 7;
    /**
     * 定义状态类型
     */
    int STATUS_CLASS_CONTROL = (0x10);				// 16 control class
    /**
     * 定义应用状态
     */
    int STATUS_CLASS_CONTROL_CAMERA = (STATUS_CLASS_CONTROL + 1);			// 17 control to the camera terminal
    /**
     * 定义处理状态
     */
    int STATUS_CLASS_CONTROL_PROCESSING = (STATUS_CLASS_CONTROL + 2);		// 18 control to the processing unit
    /*
     * Event pakcet format
     * b0: STATUS_CLASS_XXX/このステータスを引き起こしたインターフェースクラス値
     * b1: ステータス引き起こした要因(PU/CTレベルでの値変更/Button/Streaming error等)
     * b2: 前項のステータスを細分化(値変更の場合はCSサブタイプ値等)
     * b3: informationだけ(0), value change(1)
     * b4～: now nothing
     */
    /** PU/CT control */
    int STATUS_ATTRIBUTE_VALUE_CHANGE = (0x00);	// status was changed(/PU/CT)
    /**
     * PU/CT information
     */
    int STATUS_ATTRIBUTE_INFO_CHANGE = (0x01);	// info status was changed(/PU/CT Information)
    /**
     * PU/CT control failure(byte[4]...D0:Control unsupported, D1:Auto-Update, D2: Asynchronous, D3: EEE Dsabled)
     */
    int STATUS_ATTRIBUTE_FAILURE_CHANGE = (0x02);	// control failure was changed(/PU/CT)
    /**
     * Unknown attribute
     */
    int STATUS_ATTRIBUTE_UNKNOWN = (0xff);

    /**
     * 默认预览宽度
     */
    int DEFAULT_PREVIEW_WIDTH = 1280;
    /**
     * 默认预览高度
     */
    int DEFAULT_PREVIEW_HEIGHT = 720;
    /**
     * 默认预览子模式
     */
    int DEFAULT_PREVIEW_MODE = 0;
    /**
     * 默认预览最小帧速率
     */
    int DEFAULT_PREVIEW_MIN_FPS = 1;
    /**
     * 默认预览最大帧速率
     */
    int DEFAULT_PREVIEW_MAX_FPS = 30;
    /**
     * 预览图像帧格式
     */
    int FRAME_FORMAT_YUYV = 0;
    /**
     * Preview stream formats for setPreviewSize; FRAME_FORMAT_YUYV is 0 and MJPEG is 1.
     */
    int FRAME_FORMAT_MJPEG = 1;
    /**
     * 设置带宽
     */
    float DEFAULT_BANDWIDTH = 1.0f;


    /** for #setAfLock(int) */
	int CAMERA_CMD_SET_AF_LOCK						= 17;
    /** for #getAfLock() */
    int CAMERA_CMD_GET_AF_LOCK						= 16;


    /**
     * 定义预览分辨率
     */
    Size[] DEFAULT_PREVIEW_SIZE_LIST = {
		new Size(4, 0, 0, 1920, 1080, 10000000, 666666, 0),
		new Size(4, 0, 2, 1280, 720, 10000000, 333333, 0),
		new Size(4, 0, 6, 1280, 720, 10000000, 666666, 0),
		new Size(4, 0, 3, 640, 480, 10000000, 333333, 0),

	};
    /**
     * 非1920*1080分辨率
     */
    Size[] OLD_DEFAULT_PREVIEW_SIZE_LIST = {
		new Size(4, 0, 2, 1280, 720, 10000000, 333333, 0),
		new Size(4, 0, 3, 640, 480, 10000000, 333333, 0),
	};

    /**
     * 拍照分辨率
     */
    Size[] DEFAULT_PICTURE_SIZE_LIST = {
		new Size(4, 0, 5, 3264, 2448, 10000000, 1000000, 0),
	};

    /**
     * For {@link #CAMERA_CMD_SET_ANTIBANDING}/{@link #CAMERA_CMD_GET_ANTIBANDING}
     * 关闭光频闪
     */
    int ANTIBANDING_OFF = 4;

    /**
     * Command codes are numbered 0 to 24 as one sequence shared with the CAMERA_REPORT_* codes, so
     * a new code must not reuse any existing value.
     */
    int CAMERA_CMD_OPEN 							= 0;
    int CAMERA_CMD_CLOSE 							= 1;
    int CAMERA_CMD_GET_CAPABILITY					= 2;
    int CAMERA_CMD_START_FACE_DETECTION				= 3;
    int CAMERA_CMD_STOP_FACE_DETECTION				= 4;
    /**
     * Set and get codes come in pairs, but the getter is the even, lower number only from AF lock
     * onward (16/17, 18/19); for auto exposure the setter is lower (5/6).
     */
    int CAMERA_CMD_SET_AUTO_EXPOSURE				= 5;	/* for setAutoExposure(CameraAeData) */
    int CAMERA_CMD_GET_AUTO_EXPOSURE				= 6;	/* for getAutoExposure() */
    int CAMERA_CMD_START_SAF 						= 7;
    /**
     * 连续聚焦
     */
    int CAMERA_CMD_START_CAF 						= 8;
    /**
     * Configures continuous focus; used by setConfigCaf.
     */
    int CAMERA_CMD_CONFIG_CAF 						= 9;
    int CAMERA_CMD_PAUSE_CAF 						= 10;
    /**
     * 停止自动聚焦
     */
    int CAMERA_CMD_STOP_AF 							= 11;
    /**
     * Antibanding values are the ANTIBANDING_* constants 0 to 4, with OFF as 4, not 0.
     */
    int CAMERA_CMD_GET_ANTIBANDING					= 12;	/* for getAntibanding() */
    int CAMERA_CMD_SET_ANTIBANDING 					= 13;	/* for setAntibanding(int) */
    int CAMERA_CMD_GET_AE_LOCK 						= 14;	/* for getAeLock() */
    int CAMERA_CMD_SET_AE_LOCK 						= 15;	/* for setAeLock(int) */
    /**
     * 设置曝光值
     */
    int CAMERA_CMD_SET_EV_BIAS  					= 19;
    /**
     * 获取曝光值
     */
	int CAMERA_CMD_GET_EV_BIAS  					= 18;
    /** 设置ISO值 */
    int CAMERA_CMD_SET_ISO 							= 20;
    /**
     * Result is returned as CameraExif by getExif.
     */
    int CAMERA_CMD_GET_EXIF 						= 21;
	/**
	 * 执行CAF聚焦或停止聚焦时，返回结果的通知类型
	 */
    int CAMERA_REPORT_AF_RESULT 					= 22;
    /**
     * 连续聚焦时摄像头状态变化的回调类型
     */
    int CAMERA_REPORT_CAF_STATUS 					= 23;
    /**
     * 获取识别到的人脸对应回调类型
     */
    int CAMERA_REPORT_FD_RESULT 					= 24;


	/** open the camera with the given usb control block */
	void open(DeviceMonitor.DeviceInfo ctrlBlock);
	/**
	 * close releases the current device; destroy is the final teardown of this service.
	 */
	void close();
	void destroy();
	UsbDevice getDevice();
	String getDeviceName();
	DeviceMonitor.DeviceInfo getUsbControlBlock();
	/**
	 * Sizes come both as a single string and as a parsed list of Size entries.
	 */
	String getSupportedSize();
	List<Size> getSupportedSizeList();
	Size getPreviewSize();
	/**
	 * Shorter overloads leave format, bandwidth and fps to the DEFAULT_PREVIEW_* values and
	 * DEFAULT_BANDWIDTH.
	 */
	void setPreviewSize(int width, int height);
	void setPreviewSize(int width, int height, int format);
	void setPreviewSize(int width, int height, int format, float bandwidth);
	/**
	 * fps range comes first here, unlike the other overloads that start with width and height.
	 */
	void setPreviewSize(int min_fps, int max_fps, int width, int height, int format, float bandwidth);
	/**
	 * set preview display
	 */
	void setPreviewDisplay(SurfaceHolder holder);
	/**
	 * set preview display
	 */
	void setPreviewDisplay(Surface surface);
	void setPreviewTexture(SurfaceTexture texture);
	/**
	 * The int-argument getters take a type selector in addition to the plain getter forms.
	 */
	int getContrast();
	int getContrast(int type);

	/** update setting of all camera parameters. */
	void updateCameraParams();
	/** retrieve current brightness. */
	int getBrightness(int type);
	/**
	 * set contrast
	 */
	void setContrast(int contrast);

	/** restore contrast to default value. */
	void resetContrast();
	int getSharpness();
	int getSharpness(int type);
	/** set sharpness */
	void setSharpness(int sharpness);
	void resetSharpness();
	int getGain();
	int getGain(int type);
	void setGain(int gain);
	void resetGain();
	int getGamma();
	int getGamma(int type);
	void setGamma(int gamma);
	void resetGamma();
	int getWhiteBlance();
	int getWhiteBlance(int type);
	void setWhiteBlance(int whiteBlance);
	void resetWhiteBlance();
	int getBrightness();
	void setBrightness(int brightness);
	void resetBrightness();
	int getSaturation();
	int getSaturation(int type);
	void setSaturation(int saturation);
	void resetSaturation();
	int getHue();
	int getHue(int type);
	void setHue(int hue);
	void resetHue();
	int getFocus();
	int getFocus(int type);
	int getAntibanding();
	/**
	 * The int return from these setters is a command result, unlike the void setters above.
	 */
	int setAntibanding(int antiBanding);
	CameraAeData getAutoExposure();
	int setAutoExposure(CameraAeData cameraAeData);
	int getAfLock();
	int setAfLock(int afLock);
	int getAeLock();
	int setAeLock(int aeLock);

	/**
	 * Power line frequency is a separate control from the antibanding command codes.
	 */
	int getPowerlineFrequency();
	/** set power line frequency of this UVC camera.   */
	void setPowerlineFrequency(int frequency);
	/** retrieve auto focus is enable or not. */
	boolean getAutoFocus();
	/** enable/disable auto focus. */
	void setAutoFocus(boolean enableAutoFocus);
	/**
	 * The WhiteBlance spelling is part of the public method names and must be kept for callers.
	 */
	boolean getAutoWhiteBlance();
	void setAutoWhiteBlance(boolean enableAutoWhiteBlance);
	void setFocus(int focus);
	/** reset focus to default value   */
	void resetFocus();
	/**
	 * Zoom follows the same get, get with type, set and reset pattern as the image controls.
	 */
	int getZoom();
	int getZoom(int type);
	void setZoom(int zoom);
	void resetZoom();
	/** Start Face Detection */
	int startFaceDetection();
	/** Stop Face Detection */
	int stopFaceDetection();
	/** Start Auto Focus   */
	int startSaf(CameraAfData cameraAfData);
	/** Start CAF */
	int startCaf(final int arg0);
	/** Stop CAF   */
	int stopCaf();
	/**
	 * Stops any autofocus, single or continuous, whereas stopCaf only ends continuous focus.
	 */
	int stopAf();
	/**
	 * startCamera and stopCamera are separate from startPreview and stopPreview in this interface.
	 */
	int startCamera();
	int stopCamera();
	void startPreview();
	void stopPreview();
	/**
	 * Capture renders into the given Surface until stopCapture.
	 */
	void startCapture(Surface surface);
	void stopCapture();
	/**
	 * if you need frame data as ByteBuffer on Java side instead of Surface,
	 * you can use this method.
	 * @param callback frame callback
	 * @param pixelFormat one of the PIXEL_FORMAT_* values
	 */
	void setFrameCallback(final IFrameCallback callback, final int pixelFormat);
	/**
	 * Status callbacks receive the STATUS_CLASS_* and STATUS_ATTRIBUTE_* values defined above.
	 */
	void setStatusCallback(final IStatusCallback callback);
	void setButtonCallback(final IButtonCallback callback);
	/**
	 * Flag is a long so that 32-bit masks like PU_* with the top bit set can be passed.
	 */
	boolean checkSupportFlag(final long flag);
	CameraCapability getCameraCapability();
	/**
	 * Returns the most recent face detection report, corresponding to CAMERA_REPORT_FD_RESULT.
	 */
	CameraFdData getReportFdResult();
	/**
	 * 配置CAF
	 */
	int setConfigCaf(CameraAfData cameraAfData);
	/**
	 * EV bias uses commands 18 (get) and 19 (set).
	 */
	int getEvBias();
	int setEvBias(int evBias);
	CameraExif getExif();
}
