/*
 * Describes an incoming track event. Reading receiver, transceiver or track before it is assigned
 * throws, while streams may stay null.
 */
package com.fenronix.media.handlers.sdp

import com.fenronix.media.v3.EventInit
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver

class RTCTrackEventInit : EventInit() {
    lateinit var receiver: RtpReceiver
    lateinit var transceiver: RtpTransceiver
    lateinit var track: MediaStreamTrack
    var streams: Collection<MediaStream>? = null
}
