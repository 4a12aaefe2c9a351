/*
 * Bundles the extended RTP codec, header extension and FEC capability lists.
 */
package com.fenronix.media.handlers.sdp

import java.util.ArrayList

data class RTCExtendedRtpCapabilities(
    var codecs: List<RTCExtendedRtpCodecCapability>? = ArrayList(),
    var headerExtensions: List<RTCExtendedRtpHeaderExtensionCapability>? =
        ArrayList(),
    var fecMechanisms: List<Any> = ArrayList()
)
