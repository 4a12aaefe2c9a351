/*
 * Data class holding a DTLS fingerprint list and role string; equality compares both.
 */
package com.fenronix.media.v3

data class RTCDtlsParameters(var fingerprints: List<RTCDtlsFingerprint>? = null,
                             var role: String? = null)
