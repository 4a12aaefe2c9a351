/*
 * Data class of three lists, each starting empty; codecs and headerExtensions may be set to null,
 * but fecMechanisms may not.
 */
package com.fenronix.media.v3

data class RTCExtendedRtpCapabilities(
    var codecs: MutableList<RTCExtendedRtpCodecCapability>? = java.util.ArrayList<RTCExtendedRtpCodecCapability>(),
    var headerExtensions: MutableList<RTCExtendedRtpHeaderExtensionCapability>? = java.util.ArrayList<RTCExtendedRtpHeaderExtensionCapability>(),
    var fecMechanisms: MutableList<Any> = ArrayList()
)
