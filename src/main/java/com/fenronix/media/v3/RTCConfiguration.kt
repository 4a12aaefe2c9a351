/*
 * Peer connection settings whose seven fields all start null, so a caller sets only the options it
 * needs and unset ones stay distinguishable.
 */
package com.fenronix.media.v3

class RTCConfiguration {
    var bundlePolicy: RTCBundlePolicy? = null
    var certificates: Collection<RTCCertificate>? = null
    var iceCandidatePoolSize: Int? = null
    var iceServers: Collection<RTCIceServer>? = null
    var iceTransportPolicy: RTCIceTransportPolicy? = null
    var peerIdentity: String? = null
    var rtcpMuxPolicy: RTCRtcpMuxPolicy? = null
}
