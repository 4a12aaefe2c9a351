/*
 * Holds RTP capabilities, null until set, and payload types that default to empty.
 */
package com.fenronix.media.v3

class QueryRoomResponse {
    var rtpCapabilities: RTCRtpCapabilities? = null
    var mandatoryCodecPayloadTypes: List<Int> = ArrayList()
}
