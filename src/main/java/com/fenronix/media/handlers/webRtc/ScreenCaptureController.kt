/*
 * Wraps a WebRTC screen capturer that is built from a media projection permission result and sized
 * by the caller's constraints. The constructor reads the "mandatory" constraints into width,
 * height and frame rate, and it creates the capturer. startCapture makes a SurfaceTextureHelper,
 * connects the capturer to the video source's observer and starts frames at those settings. The
 * expected order is construct, startCapture, stopCapture and then dispose, which frees the
 * capturer and the helper.
 */
package com.fenronix.media.handlers.webRtc

import android.content.Intent
import android.media.projection.MediaProjection
import com.fenronix.media.Logger
import com.fenronix.media.handlers.KHBLib
import org.webrtc.ScreenCapturerAndroid
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoCapturer
import org.webrtc.VideoSource

class ScreenCaptureController(var mediaProjectionPermissionResultData: Intent? =null, constraints: HashMap<*,*>) {
    private val logger = Logger("VideoCaptureController")
    companion object {
        private var DEFAULT_WIDTH = 1280
        private var DEFAULT_HEIGHT = 720
        private var DEFAULT_FPS = 30
    }

    private var width: Int = DEFAULT_WIDTH

    private var height: Int = DEFAULT_HEIGHT

    private var fps: Int = DEFAULT_FPS

    private val cameraEventsHandler: CameraEventsHandler = CameraEventsHandler()

    private var videoCapturer: VideoCapturer? = null

    private var surfaceTextureHelper: SurfaceTextureHelper? = null

    init {
        // The "mandatory" entry is used only when it is a HashMap; otherwise all three settings
        // keep their defaults.
        val mediaConstraints = if (constraints.containsKey("mandatory") && constraints["mandatory"] is HashMap<*,*>) {
            constraints["mandatory"] as HashMap<*,*>
        } else {
            null
        }

        videoCapturer =createScreenCapturer(mediaProjectionPermissionResultData)

        // Values are read as decimal strings, so a minWidth of "1920" gives 1920, and a missing
        // key keeps 1280x720 at 30 fps.
        width = if (mediaConstraints?.containsKey("minWidth") == true) (mediaConstraints["minWidth"] as String).toInt() else DEFAULT_WIDTH

        height = if (mediaConstraints?.containsKey("minHeight") == true) (mediaConstraints["minHeight"] as String).toInt() else DEFAULT_HEIGHT

        fps = if (mediaConstraints?.containsKey("minFrameRate") == true) (mediaConstraints["minFrameRate"] as String).toInt() else DEFAULT_FPS
    }

    private fun setVideoCapturer(videoCapturer: VideoCapturer?) {
        this.videoCapturer = videoCapturer
    }

    fun getVideoCapturer(): VideoCapturer? {
        return videoCapturer
    }

    /**
     * Both fields are set to null, so a second call does nothing more.
     */
    fun dispose() {
        if (videoCapturer != null) {
            videoCapturer!!.dispose()
            videoCapturer = null
        }
        surfaceTextureHelper?.dispose()
        surfaceTextureHelper = null
    }

    fun startCapture(videoSource: VideoSource) {
        try {
            // The helper shares the root EGL context and is kept in a field so that dispose or the
            // catch block can release it.
            val capturerHandler = SurfaceTextureHelper.create("CaptureThread", EglUtil.rootEglBaseContext)
            surfaceTextureHelper = capturerHandler
            videoCapturer!!.initialize(capturerHandler, KHBLib.instance.appContext, videoSource.capturerObserver)
            videoCapturer!!.startCapture(width, height, fps)
        } catch (e: RuntimeException) {
            // On failure the half-built helper is released before the error is logged.
            surfaceTextureHelper?.dispose()
            surfaceTextureHelper = null
            logger.error(e.message!!)
        }
    }

    /**
     * Returns false only when stopping is interrupted.
     */
    fun stopCapture(): Boolean {
        try {
            videoCapturer!!.stopCapture()
        } catch (e: InterruptedException) {
            return false
        }
        return true
    }

    private fun createScreenCapturer(mediaProjectionPermissionResultData: Intent?): VideoCapturer? {
        if (mediaProjectionPermissionResultData == null) {
            return null
        }
        return ScreenCapturerAndroid(mediaProjectionPermissionResultData, object : MediaProjection.Callback() {
            // The empty callback means the end of the projection is not passed on anywhere.
            override fun onStop() {
            }
        })
    }

    /**
     * Returns the first String "sourceId" found in a HashMap inside the "optional" list, or null
     * if there is none.
     */
    private fun getSourceIdConstraint(mediaConstraints: HashMap<*, *>?): String? {
        if (mediaConstraints != null && mediaConstraints.containsKey("optional") && mediaConstraints["optional"] is ArrayList<*>) {
            val list = mediaConstraints["optional"] as List<*>
            for (i in list.indices) {
                if (list[i] is HashMap<*,*>) {
                    val optional = list[i] as HashMap<*,*>
                    if (optional.containsKey("sourceId") && optional["sourceId"] is String) {
                        return optional["sourceId"] as String
                    }
                }
            }
        }

        return null
    }
}
