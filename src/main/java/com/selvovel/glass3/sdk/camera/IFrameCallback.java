package com.selvovel.glass3.sdk.camera;

import java.nio.ByteBuffer;

/**
 * Camera frame data callback interface
 */
public interface IFrameCallback {
	/**
	 * 接收图像数据回调方法
	 * @param frame frame data
	 */
	void onFrame(ByteBuffer frame);

}
