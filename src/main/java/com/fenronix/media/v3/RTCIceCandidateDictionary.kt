/*
 * Describes one ICE candidate whose fields mostly start from non-null defaults.
 */
package com.fenronix.media.v3

class RTCIceCandidateDictionary {
    var foundation: String = ""
    var ip: String = ""
    var msMTurnSessionId: String = ""
    /**
     * Port starts at 80, not null; only relatedAddress, relatedPort and tcpType start as null.
     */
    var port: Int = 80
    var priority: Int = 0
    var protocol: RTCIceProtocol = RTCIceProtocol.udp
    var relatedAddress: String? = null
    var relatedPort: Int? = null
    var tcpType: RTCIceTcpCandidateType? = null
    var type: RTCIceCandidateType = RTCIceCandidateType.host
}
