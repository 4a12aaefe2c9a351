/*
 * Parameters for joining: RTP capabilities, peer app data, a spy flag and the peer name.
 */
package com.fenronix.media

import com.fenronix.media.handlers.sdp.RTCRtpCapabilities

class JoinRequest {
    var rtpCapabilities: RTCRtpCapabilities? = null
    var appData: PeerAppData? = null
    var spy: Boolean = false
    var peerName: String = ""
}
