/*
 * Listener notified when audio devices change, with the possibly null current device and the set
 * of available devices.
 */
package com.fenronix.media.app.listener

import com.fenronix.media.app.utils.AppRTCAudioManager

interface KHBDevicesListener
{
    /**
     * 监听音频设备改变
     * @param device
     * @param availableDevices
     */
    fun onAudioDevicesChanged(
        device: AppRTCAudioManager.AudioDevice?,
        availableDevices: Set<AppRTCAudioManager.AudioDevice>
    )

}
