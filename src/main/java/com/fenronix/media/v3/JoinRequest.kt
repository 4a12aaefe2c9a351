/*
 * Mutable join payload with a peer name, a spy flag, and app data and RTP capabilities that stay
 * null until set.
 */
package com.fenronix.media.v3

import com.fenronix.media.PeerAppData

class JoinRequest {
    var peerName:String = ""
    var spy:Boolean = false
    var appData: PeerAppData?=null
    var rtpCapabilities: RTCRtpCapabilities?=null
}
