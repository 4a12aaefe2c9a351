/*
 * The enumerator overrides createCapturer so that every capturer it hands out is a
 * CLCameraCapturer, which remembers a zoom level set through CLCameraOptInterface.
 */
package org.webrtc

/**
 * Camera1 enumerator whose capturers can zoom (CLCameraOptInterface).
 */
class CLCamera1Enumerator(captureToTexture: Boolean) : Camera1Enumerator(captureToTexture) {
    override fun createCapturer(deviceName: String, eventsHandler: CameraVideoCapturer.CameraEventsHandler?): CameraVideoCapturer =
        CLCameraCapturer(this, deviceName, eventsHandler)
}

/**
 * A camera capturer that keeps its zoom level (0 is no zoom).
 */
class CLCameraCapturer(enumerator: CameraEnumerator, deviceName: String, eventsHandler: CameraVideoCapturer.CameraEventsHandler?) :
    Camera1Enumerator.CameraCapturer(enumerator, deviceName, eventsHandler), CLCameraOptInterface {
    var zoom = 0
        private set

    override fun changeZoom(zoom: Int) {
        // Negative requests clamp to 0: changeZoom(-3) stores 0 and changeZoom(4) stores 4; there
        // is no upper bound.
        this.zoom = maxOf(0, zoom)
    }
}
