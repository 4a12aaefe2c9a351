/*
 * Builds one m= section of a remote SDP in the sdptransform Media object held in `object`. The
 * base constructor writes the ICE credentials and candidates first. A subclass init then sets mid,
 * kind, transport, DTLS setup, direction, codecs and header extensions from the server's RTP
 * parameters. AnswerMediaSection mirrors a local offer, and OfferMediaSection describes a
 * send-only stream whose SSRC lines can later be added or removed. disable and close change that
 * same object in place, and only a port of 0 marks a section as closed.
 */
package com.fenronix.media.v3

import com.dingsoft.sdptransform.MediaAttributes
import com.dingsoft.sdptransform.SessionDescription
import com.dingsoft.sdptransform.SharedDescriptionFields

/**
 * One m= section of the remote SDP, built from the server transport's parameters: an answer to a
 * local offer (sending) or an offer of a remote producer (receiving).
 */
abstract class MediaSection(iceParameters: RTCIceParameters?, iceCandidates: List<RTCIceCandidateDictionary>?, val planB: Boolean = false) {
    /**
     * Every setter below writes into this one instance, and it is public so that owners read and
     * edit the same object.
     */
    val `object` = SessionDescription.Media()

    init {
        if (iceParameters != null) updateIceParameters(iceParameters)
        if (iceCandidates != null) {
            // Each candidate is written with component fixed at 1. The protocol and type strings
            // come from enum names such as udp and host, and tcpType stays null for UDP
            // candidates.
            `object`.candidates = iceCandidates.map {
                MediaAttributes.Candidate(it.foundation, 1, it.protocol.name, it.priority.toLong(), it.ip, it.port, it.type.name, it.tcpType?.name)
            }.toMutableList()
            // This is set whenever a candidate list is given, even an empty one, so the section
            // always declares its candidates complete.
            `object`.endOfCandidates = "end-of-candidates"
            `object`.iceOptions = "renomination"
        }
    }

    val mid: String?
        get() = `object`.mid

    /**
     * This is true after close(), or when plain RTP parameters supplied port 0; disable() leaves
     * the port as it is.
     */
    fun closed(): Boolean = `object`.port == 0

    abstract fun setDtlsRole(role: String)

    fun updateIceParameters(iceParameters: RTCIceParameters) {
        `object`.iceUfrag = iceParameters.usernameFragment
        `object`.icePwd = iceParameters.password
    }

    /**
     * Keeps the m-line but strips its direction, header extensions and SSRC data; close() does
     * this too and also rejects the line with port 0.
     */
    fun disable() {
        `object`.direction = "inactive"
        `object`.ext = null
        `object`.ssrcs = null
        `object`.ssrcGroups = null
    }

    fun close() {
        disable()
        `object`.port = 0
    }

    /**
     * Without plain RTP parameters, a loopback address and port 7 keep the section open under the
     * given protocol. With them, the profile is RTP/AVP whatever the protocol argument says, and a
     * missing IP version or port becomes 4 or 7.
     */
    protected fun setTransport(plainRtpParameters: PlainRtpParameters?, protocol: String) {
        if (plainRtpParameters == null) {
            `object`.connection = SharedDescriptionFields.Connection(4, "127.0.0.1")
            `object`.protocol = protocol
            `object`.port = 7
        } else {
            `object`.connection = SharedDescriptionFields.Connection(plainRtpParameters.ipVersion ?: 4, plainRtpParameters.ip ?: "")
            `object`.protocol = "RTP/AVP"
            `object`.port = plainRtpParameters.port ?: 7
        }
    }

    /**
     * Writes one rtp entry per codec, named by the mimeType after the slash with its case kept.
     * For example, audio/opus at 48000 with 2 channels gives opus 48000 2, while 1 channel is
     * stored as null. An fmtp entry is added only when parametersOf returns a non-empty map.
     * Payloads keep codec order, so types 111 and 96 give "111 96".
     */
    protected fun setCodecs(codecs: List<RTCRtpCodecParameters>, parametersOf: (RTCRtpCodecParameters) -> Map<String, Any?>) {
        `object`.rtcpFb = ArrayList()
        for (codec in codecs) {
            `object`.rtp.add(MediaAttributes.Rtp(codec.payloadType, codec.mimeType.substringAfter('/'), codec.clockRate, codec.channels?.takeIf { it > 1 }))
            val parameters = parametersOf(codec)
            if (parameters.isNotEmpty()) `object`.fmtp.add(MediaAttributes.Fmtp(codec.payloadType, CommonUtils.writeParams(parameters)))
            codec.rtcpFeedback.forEach {
                // An empty feedback parameter is stored as null, the same as a missing one.
                `object`.rtcpFb!!.add(MediaAttributes.RtcpFb(codec.payloadType.toString(), it.type, it.parameter?.ifEmpty { null }))
            }
        }
        `object`.payloads = codecs.joinToString(" ") { it.payloadType.toString() }
    }

    /**
     * Answers a locally created offer: it reuses the offer's mid, kind, protocol and RTCP flags,
     * and takes codecs and header extensions from the server's answer parameters.
     */
    class AnswerMediaSection(
        iceParameters: RTCIceParameters,
        iceCandidates: List<RTCIceCandidateDictionary>,
        dtlsParameters: RTCDtlsParameters,
        plainRtpParameters: PlainRtpParameters?,
        planB: Boolean,
        offerMediaObject: SessionDescription.Media,
        offerRtpParameters: RTCRtpParameters,
        answerRtpParameters: RTCRtpParameters,
        codecOptions: CodecOptions?
    ) : MediaSection(iceParameters, iceCandidates, planB) {
        init {
            `object`.mid = offerMediaObject.mid
            `object`.type = offerMediaObject.type
            setTransport(plainRtpParameters, offerMediaObject.protocol)
            setDtlsRole(dtlsParameters.role ?: "auto")
            // Mirrors the offer, so the server receives what the offer sends; sendrecv and a
            // missing direction both stay sendrecv.
            `object`.direction = when (offerMediaObject.direction) {
                "sendonly" -> "recvonly"
                "recvonly" -> "sendonly"
                "inactive" -> "inactive"
                else -> "sendrecv"
            }
            // Parameters are copied into a new LinkedHashMap, so the codec options never alter the
            // answer parameters object, and the original key order is kept.
            setCodecs(answerRtpParameters.codecs) { codec ->
                val parameters = LinkedHashMap(codec.parameters)
                if (codecOptions != null) {
                    // The MIME type is lowercased before matching, so video/H264 also gets the
                    // bitrate options; codecs not listed here keep their parameters unchanged.
                    when (codec.mimeType.lowercase()) {
                        "audio/opus" -> {
                            codecOptions.opusStereo?.let { parameters["stereo"] = it; parameters["sprop-stereo"] = it }
                            codecOptions.opusFec?.let { parameters["useinbandfec"] = it }
                            codecOptions.opusDtx?.let { parameters["usedtx"] = it }
                            codecOptions.opusMaxPlaybackRate?.let { parameters["maxplaybackrate"] = it }
                        }
                        "video/vp8", "video/vp9", "video/h264", "video/h265" -> {
                            codecOptions.videoGoogleStartBitrate?.let { parameters["x-google-start-bitrate"] = it }
                            codecOptions.videoGoogleMaxBitrate?.let { parameters["x-google-max-bitrate"] = it }
                            codecOptions.videoGoogleMinBitrate?.let { parameters["x-google-min-bitrate"] = it }
                        }
                    }
                }
                parameters
            }
            // Only the header extensions the offer has too.
            `object`.ext = answerRtpParameters.headerExtensions
                .filter { ext -> offerMediaObject.ext?.any { it.uri == ext.uri } == true }
                .map { MediaAttributes.Ext(it.id, it.uri) }.toMutableList()
            // The RTCP mux and reduced-size flags echo the offer, so an offer without them yields
            // an answer without them.
            `object`.rtcpMux = offerMediaObject.rtcpMux
            `object`.rtcpRsize = offerMediaObject.rtcpRsize
        }

        /**
         * A role of "server" gives passive, and every other role, including the "auto" default,
         * gives active.
         */
        override fun setDtlsRole(role: String) {
            `object`.setup = when (role) {
                "server" -> "passive"
                else -> "active"
            }
        }
    }

    /**
     * Describes a stream the server sends. Direction is always sendonly, the profile is
     * UDP/TLS/RTP/SAVPF unless plain RTP overrides it, rtcp-mux and rtcp-rsize are always set, and
     * setup is always actpass.
     */
    class OfferMediaSection(
        iceParameters: RTCIceParameters,
        iceCandidates: List<RTCIceCandidateDictionary>,
        dtlsParameters: RTCDtlsParameters,
        plainRtpParameters: PlainRtpParameters?,
        mid: String,
        kind: String,
        offerRtpParameters: RTCRtpParameters,
        streamId: String,
        trackId: String
    ) : MediaSection(iceParameters, iceCandidates) {
        init {
            `object`.mid = mid
            `object`.type = kind
            setTransport(plainRtpParameters, "UDP/TLS/RTP/SAVPF")
            setDtlsRole(dtlsParameters.role ?: "auto")
            `object`.direction = "sendonly"
            setCodecs(offerRtpParameters.codecs) { it.parameters }
            `object`.ext = offerRtpParameters.headerExtensions.map { MediaAttributes.Ext(it.id, it.uri) }.toMutableList()
            `object`.rtcpMux = "rtcp-mux"
            `object`.rtcpRsize = "rtcp-rsize"
            `object`.msid = "$streamId $trackId"
            planBReceive(offerRtpParameters, streamId, trackId)
        }

        override fun setDtlsRole(role: String) {
            `object`.setup = "actpass"
        }

        /** Adds the SSRC lines (and the RTX FID group) of the first encoding. */
        fun planBReceive(offerRtpParameters: RTCRtpParameters, streamId: String, trackId: String) {
            // When there are no encodings or the first encoding has no ssrc, nothing is added.
            val encoding = offerRtpParameters.encodings?.firstOrNull() ?: return
            val ssrc = encoding.ssrc ?: return
            val cname = offerRtpParameters.rtcp?.cname
            // The lists are created on demand, because disable() sets them to null and a later
            // call must still work.
            val ssrcs = `object`.ssrcs ?: ArrayList<MediaAttributes.Ssrc>().also { `object`.ssrcs = it }
            val rtxSsrc = encoding.rtx?.get("ssrc")
            // For ssrc 1111 with RTX ssrc 2222, this adds four lines (cname and msid for each) and
            // then the FID group "1111 2222".
            for (id in listOfNotNull(ssrc, rtxSsrc)) {
                ssrcs.add(MediaAttributes.Ssrc(id, "cname", cname))
                ssrcs.add(MediaAttributes.Ssrc(id, "msid", "$streamId $trackId"))
            }
            if (rtxSsrc != null) {
                (`object`.ssrcGroups ?: ArrayList<MediaAttributes.SsrcGroup>().also { `object`.ssrcGroups = it })
                    .add(MediaAttributes.SsrcGroup("FID", "$ssrc $rtxSsrc"))
            }
        }

        /**
         * Undoes planBReceive for the first encoding. It drops every ssrc line with either id, and
         * removes the FID group only when its text equals the ids joined in the same order.
         */
        fun planBStopReceiving(offerRtpParameters: RTCRtpParameters) {
            val encoding = offerRtpParameters.encodings?.firstOrNull() ?: return
            val ids = listOfNotNull(encoding.ssrc, encoding.rtx?.get("ssrc"))
            `object`.ssrcs?.removeAll { it.id in ids }
            `object`.ssrcGroups?.removeAll { it.semantics == "FID" && it.ssrcs == ids.joinToString(" ") }
        }
    }
}
