/*
 * Negotiates RTP capabilities between a local and a remote endpoint and derives the send and
 * receive descriptions from the result. getExtendedRtpCapabilities first intersects both
 * capability sets into an RTCExtendedRtpCapabilities, which keeps both sides' payload types, ids
 * and parameters for each matched codec and header extension. matchCodecs, matchHeaderExtensions
 * and reduceRtcpFeedback decide what counts as a match. The remaining functions take that extended
 * object as input: getRecvRtpCapabilities builds what this side can receive, the two sending
 * functions build parameters for one media kind, and canSend, canReceive and getUnsupportedCodecs
 * query it, so getExtendedRtpCapabilities must run first.
 */
package com.fenronix.media.v3

import com.fenronix.media.Logger
import com.fenronix.media.utils.JSONUtils
import java.util.Locale

object Ortc {
    private val logger by lazy { Logger("Ortc") }

    /**
     * Walks the remote codecs in their listed order, so the extended codec list keeps the remote
     * side's preference order. RTX is paired in a second pass because it needs the media payload
     * types chosen in the first pass.
     */
    fun getExtendedRtpCapabilities(localCaps: RTCRtpCapabilities, remoteCaps: RTCRtpCapabilities): RTCExtendedRtpCapabilities {
        val extendedCaps = RTCExtendedRtpCapabilities()

        // Match media codecs and keep the order preferred by remoteCaps.
        remoteCaps.codecs.forEach { remoteCodec ->
            // Convert Double parameter values to Int.
            remoteCodec.parameters.entries.forEach { e ->
                if (e.value is Double) {
                    // Mutates the caller's remoteCaps in place: Double values become Int (96.0
                    // becomes 96), so that later equality checks against Int payload types and
                    // parameters can succeed.
                    remoteCodec.parameters[e.key] = (e.value as Double).toInt()
                }
            }
            // RTX entries are not media codecs on their own; they are attached to their media
            // codec in the RTX pass below.
            if (remoteCodec.name == "rtx") {
                return@forEach
            }

            // Search for a matching local codec.
            val matchingLocalCodec = localCaps.codecs.firstOrNull { matchCodecs(it, remoteCodec, strict = true, modify = true) }
            matchingLocalCodec?.run {
                val extendedCodec = RTCExtendedRtpCodecCapability(
                    mimeType = remoteCodec.mimeType,
                    kind = remoteCodec.kind,
                    clockRate = remoteCodec.clockRate!!.toInt(),
                    localPayloadType = this.preferredPayloadType,
                    remotePayloadType = remoteCodec.preferredPayloadType,
                    channels = remoteCodec.channels,
                    rtcpFeedback = reduceRtcpFeedback(this, remoteCodec)!!,
                    localParameters = this.parameters,
                    remoteParameters = remoteCodec.parameters,
                )
                // If the extended object's codec list is null, the matched codec is silently not
                // recorded.
                extendedCaps.codecs?.add(extendedCodec)
            }
        }

        // Match RTX codecs.
        extendedCaps.codecs?.forEach { extendedCodec ->
            val matchingLocalRtxCodec = localCaps.codecs.firstOrNull { localCodec ->
                ".+\\/rtx$".toRegex(RegexOption.IGNORE_CASE).containsMatchIn(localCodec.mimeType) &&
                    localCodec.parameters.containsKey("apt") &&
                    (if (localCodec.parameters["apt"] is Double) (localCodec.parameters["apt"] as Double).toInt() else localCodec.parameters["apt"]) == extendedCodec.localPayloadType
            }
            // An RTX codec belongs to a media codec through its apt parameter, normalized from
            // Double as above; e.g. a local RTX codec with apt 96.0 matches an extended codec
            // whose localPayloadType is 96.
            val matchingRemoteRtxCodec = remoteCaps.codecs.firstOrNull { remoteCodec ->
                ".+\\/rtx$".toRegex(RegexOption.IGNORE_CASE).containsMatchIn(remoteCodec.mimeType) &&
                    remoteCodec.parameters.containsKey("apt") &&
                    (if (remoteCodec.parameters["apt"] is Double) (remoteCodec.parameters["apt"] as Double).toInt() else remoteCodec.parameters["apt"]) == extendedCodec.remotePayloadType
            }
            // Both sides must offer RTX for this codec; otherwise both RTX payload types stay
            // unset and later functions add no RTX codec.
            if (matchingLocalRtxCodec != null && matchingRemoteRtxCodec != null) {
                extendedCodec.localRtxPayloadType = matchingLocalRtxCodec.preferredPayloadType
                extendedCodec.remoteRtxPayloadType = matchingRemoteRtxCodec.preferredPayloadType
            }
        }

        logger.debug("getExtendedRtpCapabilities remoteCaps.headerExtensions = ${remoteCaps.headerExtensions}")
        logger.debug("_______________________________________________")

        logger.debug("getExtendedRtpCapabilities localCaps.headerExtensions = ${localCaps.headerExtensions}")
        logger.debug("_______________________________________________")

        // Match header extensions.
        remoteCaps.headerExtensions.forEach { remoteExt ->
            val matchingLocalExt = localCaps.headerExtensions.firstOrNull { localExt ->
                matchHeaderExtensions(localExt, remoteExt)
            }
            // The local extension supplies the id this side sends with and the remote one supplies
            // the id it receives with.
            matchingLocalExt?.run {
                val extensionCapability = RTCExtendedRtpHeaderExtensionCapability(
                    kind = remoteExt.kind,
                    uri = remoteExt.uri,
                    sendId = this.preferredId,
                    recvId = remoteExt.preferredId,
                    direction = "sendrecv"
                ).apply {
                    // Direction is flipped into this side's view: a remote recvonly means this
                    // side may only send, so it becomes sendonly; null or unknown values fall back
                    // to sendrecv.
                    direction = when (remoteExt.direction) {
                        "sendrecv" -> "sendrecv"
                        "recvonly" -> "sendonly"
                        "sendonly" -> "recvonly"
                        "inactive" -> "inactive"
                        else -> "sendrecv"
                    }
                }
                extendedCaps.headerExtensions?.add(extensionCapability)
            }
        }

        logger.debug("getExtendedRtpCapabilities extendedCaps = ${JSONUtils.getInstance().toJson(extendedCaps)}")

        return extendedCaps
    }

    /**
     * Uses the remote payload types, since incoming packets carry the sender's numbers, together
     * with the local codec parameters.
     */
    fun getRecvRtpCapabilities(extendedRtpCapabilities: RTCExtendedRtpCapabilities): RTCRtpCapabilities {
        val rtpCapabilities = RTCRtpCapabilities()

        extendedRtpCapabilities.codecs?.forEach { extendedCodec ->
            val codec = RTCRtpCodecCapability(channels = extendedCodec.channels,
                mimeType = extendedCodec.mimeType,
                clockRate = extendedCodec.clockRate,
                preferredPayloadType = extendedCodec.remotePayloadType,
                kind = extendedCodec.kind,
                parameters = extendedCodec.localParameters,
                rtcpFeedback = extendedCodec.rtcpFeedback,
            )
            rtpCapabilities.codecs.add(codec)
            // The RTX entry follows its media codec directly, with apt set to the remote media
            // payload type (0 when that is missing).
            if (extendedCodec.remoteRtxPayloadType != null) {
                val rtxCodec = RTCRtpCodecCapability(
                    mimeType = "${extendedCodec.kind}/rtx",
                    clockRate = extendedCodec.clockRate,
                    preferredPayloadType = extendedCodec.remoteRtxPayloadType,
                    kind = extendedCodec.kind,
                    parameters = mutableMapOf("apt" to (extendedCodec.remotePayloadType ?: 0)) as MutableMap<String, Any?>
                )
                rtpCapabilities.codecs.add(rtxCodec)
            }
        }

        // Only extensions this side may receive (sendrecv or recvonly) are listed, each with the
        // remote-assigned recvId.
        extendedRtpCapabilities.headerExtensions?.forEach { extendedExtension ->
            if (extendedExtension.direction == "sendrecv" || extendedExtension.direction == "recvonly") {
                val ext = RTCRtpHeaderExtensionCapability(kind = extendedExtension.kind, uri = extendedExtension.uri, preferredId = extendedExtension.recvId)
                rtpCapabilities.headerExtensions.add(ext)
            }
        }
        // FEC mechanisms are copied over unchanged rather than negotiated.
        rtpCapabilities.fecMechanisms = extendedRtpCapabilities.fecMechanisms
        return rtpCapabilities
    }

    /**
     * Takes the first codec of the given kind in remote preference order, with local payload types
     * and local parameters.
     */
    fun getSendingRtpParameters(kind: String, extendedRtpCapabilities: RTCExtendedRtpCapabilities): RTCRtpParameters {
        val rtpParameters = RTCRtpParameters(mutableListOf(), mutableListOf(), RTCRtcpParameters(), null, mutableListOf())

        extendedRtpCapabilities.codecs?.let { codecs ->
            for (extendedCodec in codecs) {
                if (extendedCodec.kind != kind) {
                    continue
                }

                val codec = RTCRtpCodecParameters(channels = extendedCodec.channels,
                    clockRate = extendedCodec.clockRate,
                    mimeType = extendedCodec.mimeType,
                    payloadType = extendedCodec.localPayloadType ?: 0,
                    mid = null,
                    rtcpFeedback = extendedCodec.rtcpFeedback,
                    parameters = extendedCodec.localParameters,
                )
                rtpParameters.codecs.add(codec)

                // The RTX codec has apt pointing at the local media payload type, so it pairs with
                // the codec added just above.
                if (extendedCodec.localRtxPayloadType != null) {
                    val rtxCodec = RTCRtpCodecParameters(
                        mimeType = "${extendedCodec.kind}/rtx",
                        clockRate = extendedCodec.clockRate,
                        payloadType = extendedCodec.localRtxPayloadType ?: 0,
                        kind = "rtx",
                        parameters = mutableMapOf("apt" to (extendedCodec.localPayloadType ?: 0)) as MutableMap<String, Any?>
                    )
                    rtpParameters.codecs.add(rtxCodec)
                }

                // NOTE: We assume a single media codec plus an optional RTX codec for now.
                break
            }
        }

        // An extension with no kind applies to every kind; only sendrecv or sendonly extensions
        // are sent, and a missing uri or sendId falls back to a default value.
        extendedRtpCapabilities.headerExtensions?.forEach { capability ->
            if ((capability.kind == null || capability.kind == kind) && (capability.direction == "sendrecv" || capability.direction == "sendonly")) {
                val ext = RTCRtpHeaderExtensionParameters(uri = capability.uri ?: "", id = capability.sendId ?: 0)
                rtpParameters.headerExtensions.add(ext)
            }
        }

        return rtpParameters
    }

    /**
     * Builds the same codec and extension set as getSendingRtpParameters but with the remote
     * side's codec parameters and no kind on the RTX entry. It then trims RTCP feedback to match
     * the congestion-control header extension being used.
     */
    fun getSendingRemoteRtpParameters(kind: String, extendedRtpCapabilities: RTCExtendedRtpCapabilities): RTCRtpParameters {
        val rtpParameters = RTCRtpParameters(mutableListOf(), mutableListOf(), RTCRtcpParameters(), null, mutableListOf())

        extendedRtpCapabilities.codecs?.let { codecs ->
            for (extendedCodec in codecs) {
                if (extendedCodec.kind != kind) {
                    continue
                }

                val codec = RTCRtpCodecParameters(channels = extendedCodec.channels,
                    clockRate = extendedCodec.clockRate,
                    mimeType = extendedCodec.mimeType,
                    payloadType = extendedCodec.localPayloadType ?: 0,
                    mid = null,
                    rtcpFeedback = extendedCodec.rtcpFeedback,
                    parameters = extendedCodec.remoteParameters
                )
                rtpParameters.codecs.add(codec)

                if (extendedCodec.localRtxPayloadType != null) {
                    val rtxCodec = RTCRtpCodecParameters(
                        mimeType = "${extendedCodec.kind}/rtx",
                        clockRate = extendedCodec.clockRate,
                        payloadType = extendedCodec.localRtxPayloadType ?: 0,
                        parameters = mutableMapOf("apt" to (extendedCodec.localPayloadType ?: 0)) as MutableMap<String, Any?>
                    )
                    rtpParameters.codecs.add(rtxCodec)
                }

                // NOTE: We assume a single media codec plus an optional RTX codec for now.
                break
            }
        }

        extendedRtpCapabilities.headerExtensions?.forEach { capability ->
            if ((capability.kind == null || capability.kind == kind) && (capability.direction == "sendrecv" || capability.direction == "sendonly")) {
                val ext = RTCRtpHeaderExtensionParameters(uri = capability.uri ?: "", id = capability.sendId ?: 0)
                rtpParameters.headerExtensions.add(ext)
            }
        }

        // Detection is an exact string comparison on the extension URI, so a differently written
        // URI counts as absent.
        val transportWideCcEnabled =
            rtpParameters.headerExtensions.any { ext ->
                ext.uri == "http://www.ietf.org/id/draft-holmer-rmcat-transport-wide-cc-extensions-01"
            }

        val absSendTimeEnabled =
            rtpParameters.headerExtensions.any { ext ->
                ext.uri == "http://www.webrtc.org/experiments/rtp-hdrext/abs-send-time"
            }

        // Reduce codecs' RTCP feedback. Use Transport-CC if available, REMB otherwise
        if (transportWideCcEnabled) {
            // Transport-wide CC takes priority: goog-remb is dropped and transport-cc kept, even
            // if abs-send-time is also present.
            rtpParameters.codecs.forEach { c ->
                c.rtcpFeedback = c.rtcpFeedback.filter { feedback ->
                    feedback.type != "goog-remb"
                }
            }
        } else if (absSendTimeEnabled) {
            // With abs-send-time only, goog-remb is kept and transport-cc dropped.
            rtpParameters.codecs.forEach { c ->
                c.rtcpFeedback = c.rtcpFeedback.filter { feedback ->
                    feedback.type != "transport-cc"
                }
            }
        } else {
            // With neither extension present, both feedback types are removed, since neither
            // estimator has the header data it needs.
            rtpParameters.codecs.forEach { c ->
                c.rtcpFeedback = c.rtcpFeedback.filter { feedback ->
                    feedback.type != "goog-remb" && feedback.type != "transport-cc"
                }
            }
        }

        return rtpParameters
    }

    /**
     * A null list means nothing is mandatory, giving an empty result. Otherwise each mandatory
     * payload type with no extended codec at that remotePayloadType is reported as its remote
     * codec. If the extended codec list is null, no codec is reported.
     */
    @Throws(Throwable::class)
    fun getUnsupportedCodecs(remoteCaps: RTCRtpCapabilities, mandatoryCodecPayloadTypes: List<Int>?, extendedRtpCapabilities: RTCExtendedRtpCapabilities): List<RTCRtpCodecCapability> {
        if (mandatoryCodecPayloadTypes == null) {
            return emptyList()
        }
        val unsupportedCodecs = mutableListOf<RTCRtpCodecCapability>()
        val codecs = remoteCaps.codecs
        for (pt in mandatoryCodecPayloadTypes) {
            if (extendedRtpCapabilities.codecs?.any { it.remotePayloadType == pt } == false) {
                val codec = codecs.firstOrNull { it.preferredPayloadType == pt }
                    ?: throw Exception("mandatory codec PT $pt not found in remote codecs")
                unsupportedCodecs.add(codec)
            }
        }
        return unsupportedCodecs
    }

    /**
     * True when at least one negotiated codec has the given kind.
     */
    fun canSend(kind: String, extendedRtpCapabilities: RTCExtendedRtpCapabilities): Boolean {
        return extendedRtpCapabilities.codecs?.firstOrNull { it.kind == kind } != null
    }

    fun canReceive(rtpParameters: RTCRtpParameters, extendedRtpCapabilities: RTCExtendedRtpCapabilities): Boolean {
        if (rtpParameters.codecs.isEmpty()) {
            return false
        }
        // Only the first codec is checked, and it is looked up by remote payload type; an RTX or
        // unmatched first entry yields false even if later codecs would match.
        val firstMediaCodec = rtpParameters.codecs[0]
        return extendedRtpCapabilities.codecs?.firstOrNull { it.remotePayloadType == firstMediaCodec.payloadType } != null
    }

    /**
     * Mime types are compared case-insensitively, and clock rates are compared as text, so two
     * missing clock rates match each other. The modify flag is not read here.
     */
    fun matchCodecs(aCodec: RTCRtpCodecCapability, bCodec: RTCRtpCodecCapability, strict: Boolean, modify: Boolean): Boolean {
        val aMimeType = aCodec.mimeType.lowercase(Locale.getDefault())
        val bMimeType = bCodec.mimeType.lowercase(Locale.getDefault())
        if (aMimeType != bMimeType) {
            return false
        }
        if (aCodec.clockRate.toString() != bCodec.clockRate.toString()) {
            return false
        }
        logger.debug(" aCodec.channels = ${aCodec.channels}  bCodec.channels = ${bCodec.channels}")
        val aChannels = aCodec.channels
        val bChannels = bCodec.channels
        // Match more specific parameters for certain codecs
        if ("^audio/.+$".toRegex(RegexOption.IGNORE_CASE).containsMatchIn(aMimeType)) {
            // Missing channel counts count as mono
            if ((aChannels != null && aChannels != 1) || (bChannels != null && bChannels != 1)) {
                // A missing channel count counts as mono: null and 1 match each other, but null
                // against 2 fails because the values differ.
                if (aChannels != bChannels) {
                    return false
                }
            }
        } else if (aMimeType == "video/h264") {
            // Match H264 parameters
            val aPacketizationMode = aCodec.parameters["packetization-mode"] ?: 0
            // A missing packetization-mode counts as 0, so missing matches 0 but 1 against missing
            // fails.
            val bPacketizationMode = bCodec.parameters["packetization-mode"] ?: 0
            if (aPacketizationMode != bPacketizationMode) {
                return false
            }
        } else if (aMimeType == "video/vp9") {
            // Match VP9 parameters
            if (strict && aCodec.parameters["profile-id"] != bCodec.parameters["profile-id"]) {
                // Outside strict mode VP9 matches regardless of profile; any other video codec
                // matches on mime type and clock rate alone.
                return false
            }
        }

        return true
    }

    /**
     * Kinds are compared only when both are set, so a kind-less extension matches either kind with
     * the same URI.
     */
    fun matchHeaderExtensions(aExt: RTCRtpHeaderExtensionCapability, bExt: RTCRtpHeaderExtensionCapability): Boolean {
        if (aExt.kind != null && bExt.kind != null && aExt.kind != bExt.kind) {
            return false
        }
        return aExt.uri == bExt.uri
    }

    /**
     * Keeps the entries of codecB whose type and parameter equal an entry of codecA, in codecA's
     * order. The result is never null; a null feedback list on either side gives an empty list.
     */
    fun reduceRtcpFeedback(codecA: RTCRtpCodecCapability, codecB: RTCRtpCodecCapability): MutableList<RtcpFeedback>? {
        val reducedRtcpFeedback: MutableList<RtcpFeedback> = ArrayList()
        codecA.rtcpFeedback?.forEach { aFb ->
            val matchingBFb = codecB.rtcpFeedback?.firstOrNull { bFb ->
                aFb.type == bFb.type && aFb.parameter == bFb.parameter
            }
            if (matchingBFb != null) {
                reducedRtcpFeedback.add(matchingBFb)
            }
        }
        return reducedRtcpFeedback
    }
}
