/*
 * Stateless functions over sdptransform's parsed SessionDescription that fill the RTC parameter
 * types from an SDP or change one in place. parseParams and writeParams convert fmtp config
 * strings to maps and back for both the capability extraction and applyCodecParameters.
 */
package com.fenronix.media.v3

import com.dingsoft.sdptransform.MediaAttributes
import com.dingsoft.sdptransform.SessionDescription

/**
 * Reads RTP capabilities, DTLS parameters and the CNAME out of a parsed SDP, and writes codec
 * parameters back into one.
 */
object CommonUtils {

    /** Codecs, RTCP feedback and header extensions of the first audio and first video section. */
    fun extractRtpCapabilities(sdpObject: SessionDescription): RTCRtpCapabilities {
        // Keyed by payload type, which keeps the SDP order and lets fmtp and rtcp-fb lines find
        // their codec; a repeated payload overwrites the earlier one.
        val codecs = LinkedHashMap<Int, RTCRtpCodecCapability>()
        val headerExtensions = ArrayList<RTCRtpHeaderExtensionCapability>()
        val seenKinds = HashSet<String>()
        for (m in sdpObject.media) {
            val kind = m.type
            // seenKinds.add is false for a second audio or video section, so only the first of
            // each kind counts; other types such as application are skipped.
            if ((kind != "audio" && kind != "video") || !seenKinds.add(kind)) continue
            for (rtp in m.rtp) {
                // Example: rtpmap 111 opus/48000/2 gives "audio/opus", payload 111, clock rate
                // 48000 and 2 channels; audio without a channel count gets 1, and video gets null.
                codecs[rtp.payload] = RTCRtpCodecCapability(
                    kind = kind, mimeType = "$kind/${rtp.codec}", preferredPayloadType = rtp.payload,
                    clockRate = rtp.rate, channels = if (kind == "audio") rtp.encoding ?: 1 else null
                )
            }
            for (fmtp in m.fmtp) {
                // An fmtp line for an unknown payload is ignored.
                codecs[fmtp.payload]?.parameters?.putAll(parseParams(fmtp.config))
            }
            m.rtcpFb?.forEach { fb ->
                val feedback = RtcpFeedback(fb.type, fb.subtype ?: "")
                // Example: rtcp-fb "* nack" in the video section adds nack to every video codec.
                if (fb.payload == "*") {
                    codecs.values.filter { it.kind == kind }.forEach { it.rtcpFeedback?.add(feedback) }
                } else {
                    // A non-numeric payload gives a null key and is ignored.
                    codecs[fb.payload.toIntOrNull()]?.rtcpFeedback?.add(feedback)
                }
            }
            m.ext?.forEach { headerExtensions.add(RTCRtpHeaderExtensionCapability(uri = it.uri, kind = kind, preferredId = it.value)) }
        }
        return RTCRtpCapabilities(codecs.values.toMutableList(), headerExtensions)
    }

    /** Fingerprint of the first active section (or the session) and the role its a=setup implies. */
    fun extractDtlsParameters(sdpObject: SessionDescription): RTCDtlsParameters {
        // Sections with port 0 or no ICE ufrag are skipped; if none remains, an Exception is
        // thrown.
        val mediaObject = sdpObject.media.firstOrNull { it.iceUfrag != null && it.port != 0 }
            ?: throw Exception("no active media section found")
        // The section fingerprint wins over the session-level one.
        val fingerprint = mediaObject.fingerprint ?: sdpObject.fingerprint
        // Example: setup "active" gives role "client"; a missing or unknown setup gives a null
        // role.
        val role = when (mediaObject.setup) {
            "active" -> "client"
            "passive" -> "server"
            "actpass" -> "auto"
            else -> null
        }
        // With no fingerprint at either level, type and hash are both null.
        return RTCDtlsParameters(listOf(RTCDtlsFingerprint(fingerprint?.type, fingerprint?.hash)), role)
    }

    /** Opus stereo offered by the sender (sprop-stereo) is asked for in the answer (stereo). */
    fun applyCodecParameters(offerRtpParameters: RTCRtpParameters, answerMediaObject: SessionDescription.Media) {
        for (codec in offerRtpParameters.codecs) {
            // Only opus codecs whose payload also appears in the answer and that carry
            // sprop-stereo are changed.
            if (codec.mimeType.lowercase() != "audio/opus") continue
            if (answerMediaObject.rtp.none { it.payload == codec.payloadType }) continue
            val spropStereo = codec.parameters["sprop-stereo"] ?: continue
            val fmtp = answerMediaObject.fmtp.firstOrNull { it.payload == codec.payloadType }
                ?: MediaAttributes.Fmtp(codec.payloadType, "").also { answerMediaObject.fmtp.add(it) }
            val parameters = parseParams(fmtp.config)
            // Elvis binds tighter than !=, so the value is compared after defaulting; Int 1,
            // Double 1.0 and "1" give stereo=1, while "0" or non-numeric text gives 0.
            parameters["stereo"] = if (spropStereo.toString().toDoubleOrNull() ?: 0.0 != 0.0) 1 else 0
            // Existing parameters are kept; example: "minptime=10;useinbandfec=1" becomes
            // "minptime=10;useinbandfec=1;stereo=1".
            fmtp.config = writeParams(parameters)
        }
    }

    fun getCname(offerMediaObject: SessionDescription.Media): String {
        // Takes the first ssrc line whose attribute is cname; with none it returns "".
        return offerMediaObject.ssrcs?.firstOrNull { it.attribute == "cname" }?.value ?: ""
    }

    /** "L3T3" or "S3T3" gives 3 spatial and 3 temporal layers; anything else one of each. */
    fun parseScalabilityMode(scalabilityMode: String?): ScalabilityMode {
        // Only the prefix is matched: "L1T3_KEY" gives (1, 3) and "S3T3" gives (3, 3); null, "foo"
        // or "L0T1" give (1, 1), and counts go up to 99.
        val match = Regex("^[LS]([1-9]\\d?)T([1-9]\\d?)").find(scalabilityMode ?: "")
            ?: return ScalabilityMode(1, 1)
        return ScalabilityMode(match.groupValues[1].toInt(), match.groupValues[2].toInt())
    }

    /** "minptime=10;useinbandfec=1" to a map; whole numbers become Int. */
    fun parseParams(config: String): MutableMap<String, Any?> {
        val params = LinkedHashMap<String, Any?>()
        config.split(";").map { it.trim() }.filter { it.isNotEmpty() }.forEach {
            // Splits at the first '=': "a=b=c" gives key "a" with value "b=c", and "flag" with no
            // '=' gives value "".
            val key = it.substringBefore('=')
            val value = it.substringAfter('=', "")
            // "10" becomes the Int 10, while "1.5" and "" stay strings.
            params[key] = value.toIntOrNull() ?: value
        }
        return params
    }

    /** The reverse of parseParams; whole Doubles (from JSON) are written without ".0". */
    fun writeParams(params: Map<String, Any?>): String {
        return params.entries.joinToString(";") { (key, value) ->
            val v = if (value is Double && value == Math.floor(value)) value.toLong().toString() else value.toString()
            "$key=$v"
        }
    }
}
