/*
 * A capability entry whose name is derived on every read: video/VP8 gives vp8, and a mimeType
 * without a slash is lowercased whole.
 */
package com.fenronix.media.v3

/**
 * One codec of a capability set; name is the part of mimeType after the slash ("rtx" for RTX).
 */
data class RTCRtpCodecCapability(
    var kind: String? = null,
    var mimeType: String = "",
    var preferredPayloadType: Int? = null,
    var clockRate: Int? = null,
    var channels: Int? = null,
    var parameters: MutableMap<String, Any?> = LinkedHashMap(),
    var rtcpFeedback: MutableList<RtcpFeedback>? = ArrayList()
) {
    val name: String
        get() = mimeType.substringAfter('/').lowercase()
}
