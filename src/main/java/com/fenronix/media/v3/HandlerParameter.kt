/*
 * Bundles ICE, DTLS and ICE-server settings into one mutable data class, so instances get value
 * equality and copy().
 */
package com.fenronix.media.v3

import com.dingsoft.sdptransform.MediaAttributes
import org.webrtc.MediaConstraints

/**
 * Only proprietaryConstraints lacks a default and must be passed, while iceTransportPolicy
 * defaults to "all" and each list starts as its own empty ArrayList.
 */
data class HandlerParameter(var iceParameters: RTCIceParameters= RTCIceParameters(),var iceCandidates:List<MediaAttributes.Candidate> = ArrayList(), var dtlsParameters: RTCDtlsParameters = RTCDtlsParameters(), var iceServers:List<RTCIceServer> = ArrayList(), var iceTransportPolicy:String = "all", var proprietaryConstraints:MediaConstraints){

}
