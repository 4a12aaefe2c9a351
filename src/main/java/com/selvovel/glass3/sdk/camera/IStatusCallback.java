package com.selvovel.glass3.sdk.camera;

import java.nio.ByteBuffer;

/**
 * Camera status callback interface
 */
public interface IStatusCallback {
	/**
	 * 接收摄像头status回调方法
	 * @param statusClass status class
	 * @param event event
	 * @param selector selector
	 * @param statusAttribute status attribute
	 * @param data status data
	 */
	 public void onStatus(final int statusClass, final int event,
		    final int selector, final int statusAttribute, final ByteBuffer data);

}
