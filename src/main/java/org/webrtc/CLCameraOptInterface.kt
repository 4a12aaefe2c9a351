/*
 * Lets callers set zoom on a capturer from either enumerator.
 */
package org.webrtc

/**
 * A camera capturer that can zoom.
 */
interface CLCameraOptInterface {
    fun changeZoom(zoom: Int)
}
