/*
 * Holds the codec, header-extension and FEC lists of one capability set; toString prints only the
 * codecs and header extensions.
 */
package com.fenronix.media.v3

/**
 * RTP capabilities of a router or of this device.
 */
class RTCRtpCapabilities(
    var codecs: MutableList<RTCRtpCodecCapability> = ArrayList(),
    var headerExtensions: MutableList<RTCRtpHeaderExtensionCapability> = ArrayList(),
    var fecMechanisms: MutableList<Any> = ArrayList()
) {
    override fun toString(): String = "RTCRtpCapabilities(codecs=$codecs, headerExtensions=$headerExtensions)"
}
