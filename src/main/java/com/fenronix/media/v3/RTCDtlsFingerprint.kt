/*
 * Data class pairing an algorithm name with a fingerprint value, both nullable.
 */
package com.fenronix.media.v3

data class RTCDtlsFingerprint(
    var algorithm: String? = null,
    var value: String? = null
)
