package com.fenronix.media.v3

 /**
  * Open so subclasses can extend it; encodings stays null unless set, unlike the empty lists.
  */
 open class RTCRtpParameters(
    var codecs: List<RTCRtpCodecParameters> = ArrayList(),
    var headerExtensions: List<RTCRtpHeaderExtensionParameters> = ArrayList(),
    var rtcp: RTCRtcpParameters? = null,
    var mid: String? = null,
    var encodings: List<RtpEncoding>? = null,
) {
}
