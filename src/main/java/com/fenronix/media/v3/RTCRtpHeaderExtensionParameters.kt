/*
 * Mutable holder for one header extension's id, URI and nullable encrypted flag.
 */
package com.fenronix.media.v3

class RTCRtpHeaderExtensionParameters(
    var encrypted: Boolean? = null,
    var id: Int = 0,
    var uri: String = ""
) {
}
