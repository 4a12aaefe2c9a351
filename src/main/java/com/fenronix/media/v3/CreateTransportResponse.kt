/*
 * Pairs a mutable transport id with the ICE parameters, candidates and DTLS parameters passed to
 * TransportRemoteIceParameters, each defaulting to a new empty value.
 */
package com.fenronix.media.v3

class CreateTransportResponse(
    var id: String,
    iceParameters: RTCIceParameters = RTCIceParameters(),
    iceCandidates: MutableList<RTCIceCandidateDictionary> = mutableListOf(), dtlsParameters: RTCDtlsParameters = RTCDtlsParameters(),
) : TransportRemoteIceParameters(iceParameters, iceCandidates, dtlsParameters) {
}
