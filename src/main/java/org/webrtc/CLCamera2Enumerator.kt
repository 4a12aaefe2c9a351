/*
 * Lists Camera2 devices but hands out the same CLCameraCapturer as the Camera1 enumerator, so
 * capturers from both zoom alike.
 */
package org.webrtc

import android.content.Context

/**
 * Camera2 enumerator whose capturers can zoom (CLCameraOptInterface).
 */
class CLCamera2Enumerator(context: Context) : Camera2Enumerator(context) {
    override fun createCapturer(deviceName: String, eventsHandler: CameraVideoCapturer.CameraEventsHandler?): CameraVideoCapturer =
        CLCameraCapturer(this, deviceName, eventsHandler)
}
