/*
 * Every field defaults to null, so RtpEncoding() builds an empty encoding; equality compares all
 * four fields.
 */
package com.fenronix.media.handlers.sdp

data class RtpEncoding(
    var encodingId: String? = null,
    var profile: String? = null,
    var ssrc: Long? = null,
    var rtx: Map<String, Long>? = null,
) {

}
