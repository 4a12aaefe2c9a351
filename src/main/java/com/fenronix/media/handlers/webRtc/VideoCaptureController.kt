/*
 * The capturer is chosen once at construction. startCapture attaches it to a SurfaceTextureHelper
 * on the shared EGL context and to the source's observer, stopCapture halts frames, and dispose
 * frees the capturer and the helper.
 */
package com.fenronix.media.handlers.webRtc

import com.fenronix.media.Logger
import com.fenronix.media.handlers.KHBLib
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoCapturer
import org.webrtc.VideoSource

/**
 * Opens the camera that facingMode asks for ("user" front, "environment" back) at the size and
 * frame rate of the "mandatory" minWidth/minHeight/minFrameRate constraints.
 */
class VideoCaptureController(private val cameraEnumerator: CameraEnumerator, constraints: HashMap<*, *>) {
    private val logger = Logger("VideoCaptureController")
    private val mandatory = constraints["mandatory"] as? HashMap<*, *>
    /**
     * Only string values are parsed; example: "640" gives 640, while the Int 640 or a missing key
     * gives 1280.
     */
    private val width = (mandatory?.get("minWidth") as? String)?.toIntOrNull() ?: 1280
    private val height = (mandatory?.get("minHeight") as? String)?.toIntOrNull() ?: 720
    private val fps = (mandatory?.get("minFrameRate") as? String)?.toIntOrNull() ?: 30
    private var capturing = false
    private var surfaceTextureHelper: SurfaceTextureHelper? = null

    var videoCapturer: VideoCapturer? = null
        private set

    init {
        // Any facingMode other than "user", such as "environment", asks for a back camera.
        val front = (constraints["facingMode"] as? String ?: "user") == "user"
        val deviceName = cameraEnumerator.deviceNames.firstOrNull {
            if (front) cameraEnumerator.isFrontFacing(it) else cameraEnumerator.isBackFacing(it)
        } ?: cameraEnumerator.deviceNames.firstOrNull()
        videoCapturer = deviceName?.let { cameraEnumerator.createCapturer(it, CameraEventsHandler()) }
        if (videoCapturer == null) logger.error("no camera found")
    }

    fun startCapture(videoSource: VideoSource) {
        val capturer = videoCapturer ?: return
        // Prevents a second initialize of an already running capturer.
        if (capturing) return
        // The helper is created once and reused across restarts.
        val helper = surfaceTextureHelper
            ?: SurfaceTextureHelper.create("CaptureThread", EglUtil.rootEglBaseContext).also { surfaceTextureHelper = it }
        capturer.initialize(helper,
            KHBLib.instance.appContext, videoSource.capturerObserver)
        capturer.startCapture(width, height, fps)
        capturing = true
    }

    /** False when stopping is interrupted. */
    fun stopCapture(): Boolean {
        try {
            // With no capturer this still returns true.
            videoCapturer?.stopCapture()
        } catch (e: InterruptedException) {
            return false
        }
        // Cleared only on success, so after an interruption startCapture still sees capturing and
        // returns early.
        capturing = false
        return true
    }

    fun switchCamera() {
        (videoCapturer as? CameraVideoCapturer)?.switchCamera(null)
    }

    fun dispose() {
        videoCapturer?.dispose()
        videoCapturer = null
        surfaceTextureHelper?.dispose()
        surfaceTextureHelper = null
    }
}
