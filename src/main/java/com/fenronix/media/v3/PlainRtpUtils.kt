/*
 * Reads the transport address and the first SSRC of a media section from a parsed SDP session.
 * Each method picks the first m= section whose type equals kind and throws when none matches.
 */
package com.fenronix.media.v3

import com.dingsoft.sdptransform.SessionDescription
import com.dingsoft.sdptransform.SharedDescriptionFields

object PlainRtpUtils {

    fun extractPlainRtpParameters(sdpObject: SessionDescription, kind: String): PlainRtpParameters {
        val mLine: SessionDescription.Media? = sdpObject.media?.find { it.type == kind }
        return if (mLine != null) {
            // Falls back to the session-level connection when the media section has none, and
            // throws if neither exists.
            val connection: SharedDescriptionFields.Connection = mLine.connection ?: sdpObject.connection!!
            val ip = connection.ip
            val ipVersion = connection.version
            val port = mLine.port
            PlainRtpParameters(ip, port, ipVersion)
        } else {
            throw Exception("m=" + kind + " section not found")
        }
    }

    fun getRtpEncodings(sdpObject: SessionDescription, kind: String): List<Long> {
        val mLine: SessionDescription.Media = sdpObject.media?.find { it.type == kind } ?: throw Exception("m=" + kind + " section not found")
        // Only the first a=ssrc line's id is used, and a null ssrc list gives an empty result.
        val ssrc: Long? = mLine.ssrcs?.get(0)?.id
        return if (ssrc != null) mutableListOf(ssrc) else mutableListOf()
    }
}
