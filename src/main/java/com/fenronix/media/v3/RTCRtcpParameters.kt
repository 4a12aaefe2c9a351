package com.fenronix.media.v3

/**
 * RTCP parameters: the CNAME of the sent streams and reduced-size RTCP.
 */
class RTCRtcpParameters(var cname: String? = null, var reducedSize: Boolean = true)
