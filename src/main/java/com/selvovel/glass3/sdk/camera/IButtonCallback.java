package com.selvovel.glass3.sdk.camera;

/**
 * Camera button event interface
 */
public interface IButtonCallback {
	/**
	 * 按键事件回调
	 * @param button button code
	 * @param state button state
	 */
	void onButton(int button, int state);
}
