/*
 * Event init holding a WebRTC DataChannel; being lateinit, it must be assigned before it is read.
 */
package com.fenronix.media.v3

import org.webrtc.DataChannel

class RTCDataChannelEventInit :EventInit() {
    lateinit var channel: DataChannel
}
