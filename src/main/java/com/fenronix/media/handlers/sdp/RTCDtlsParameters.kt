/*
 * Holds DTLS fingerprints and role; both are nullable and default to null.
 */
package com.fenronix.media.handlers.sdp

data class RTCDtlsParameters(
    var fingerprints: List<RTCDtlsFingerprint>? = null,
    var role: RTCDtlsRole? = null
)
