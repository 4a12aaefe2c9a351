/*
 * Passed to each camera capturer that VideoCaptureController creates. Errors and freezes are
 * logged at error level and always print. Opening, closing, disconnect and first frame go to debug
 * and disappear when Logger.LOG_ENABLE is false.
 */
package com.fenronix.media.handlers.webRtc

import com.fenronix.media.Logger
import org.webrtc.CameraVideoCapturer

/**
 * Logs the camera's events.
 */
class CameraEventsHandler : CameraVideoCapturer.CameraEventsHandler {
    private val logger = Logger("CameraEventsHandler")

    override fun onCameraError(errorDescription: String) = logger.error("onCameraError: $errorDescription")
    override fun onCameraDisconnected() = logger.debug("onCameraDisconnected")
    override fun onCameraFreezed(errorDescription: String) = logger.error("onCameraFreezed: $errorDescription")
    override fun onCameraOpening(cameraName: String) = logger.debug("onCameraOpening: $cameraName")
    override fun onFirstFrameAvailable() = logger.debug("onFirstFrameAvailable")
    override fun onCameraClosed() = logger.debug("onCameraClosed")
}
