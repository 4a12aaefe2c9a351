/*
 * Mutable holder for an optional certificate expiry value, which is null by default.
 */
package com.fenronix.media.v3

class RTCCertificateExpiration {
    var expires: Number? = null
}
