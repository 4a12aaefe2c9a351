/*
 * Mutable holder for a transport's remote ICE parameters, ICE candidate list and DTLS parameters,
 * each defaulting to a new empty instance.
 */
package com.fenronix.media.v3

open class TransportRemoteIceParameters(iceParameters: RTCIceParameters = RTCIceParameters(),
                                   iceCandidates: MutableList<RTCIceCandidateDictionary> = ArrayList(),
                                   dtlsParameters: RTCDtlsParameters = RTCDtlsParameters()) {
    var iceParameters = iceParameters
    var iceCandidates = iceCandidates
    var dtlsParameters = dtlsParameters
}
