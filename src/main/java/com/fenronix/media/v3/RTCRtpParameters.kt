/*
 * Groups codecs, header extensions, RTCP settings, mid and encodings into one set of parameters.
 */
package com.fenronix.media.v3

 /**
  * Open for subclassing; each default argument builds a new ArrayList, so instances never share
  * lists.
  */
 open class RTCRtpParameters(
    var codecs: MutableList<RTCRtpCodecParameters> = ArrayList(),
    var headerExtensions: MutableList<RTCRtpHeaderExtensionParameters> = ArrayList(),
    var rtcp: RTCRtcpParameters? = null,
    var mid: String? = null,
    var encodings: List<RtpEncoding>? = null,
) {
}
