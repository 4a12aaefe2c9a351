/*
 * Mutable settings for one RTP encoding; all fields may be null except maxBitrate (default 0) and
 * scaleResolutionDownBy (default 1).
 */
package com.fenronix.media.v3

data class RtpEncoding(
    var encodingId: String? = null,

    var profile: String? = null,

    var ssrc: Long? = null,

    var rtx: MutableMap<String,Long>? = null,

    var scalabilityMode: String? = null,

    var maxBitrate: Int = 0,

    var scaleResolutionDownBy:Int = 1
)
