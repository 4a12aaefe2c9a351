/*
 * Mutable data class describing one header-extension capability; every field is nullable and
 * defaults to null.
 */
package com.fenronix.media.v3

data class RTCRtpHeaderExtensionCapability
    (
    var uri: String? = null,
    var kind: String? = null,
    var preferredId: Int? = null,
    var preferredEncrypt: Boolean? = null,
    var direction: String? = null
) {
    // Sets only the URI and leaves the other four fields null.
    constructor(uri: String?) : this(uri, null, null, null, null)
}
