package com.fenronix.media.v3

/**
 * One codec of an RTP parameters object.
 */
data class RTCRtpCodecParameters(
    var mimeType: String = "",
    var kind: String? = null,
    var mid: String? = null,
    var payloadType: Int = 0,
    var clockRate: Int? = null,
    var channels: Int? = null,
    var parameters: MutableMap<String, Any?> = LinkedHashMap(),
    var rtcpFeedback: List<RtcpFeedback> = ArrayList()
)
