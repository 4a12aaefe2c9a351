/*
 * Holds one codec's capability with local and remote payload types kept apart, plus separate
 * parameter maps, so each side's values can differ.
 */
package com.fenronix.media.v3

/**
 * As a data class it gives equality and copy over every field, the mutable lists and maps
 * included.
 */
data class RTCExtendedRtpCodecCapability (
    var mimeType: String,
    var kind: String?,
    var clockRate: Int?,
    var localPayloadType: Int?,
    var localRtxPayloadType: Int? = null,
    var remotePayloadType: Int?,
    var remoteRtxPayloadType: Int? = null,
    var channels: Int?,
    var rtcpFeedback: MutableList<RtcpFeedback> = arrayListOf(),
    var localParameters: MutableMap<String,Any?> = linkedMapOf(),
    var remoteParameters: MutableMap<String,Any?> = linkedMapOf()
)
