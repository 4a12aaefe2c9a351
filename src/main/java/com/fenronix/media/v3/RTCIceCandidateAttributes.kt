/*
 * Extends RTCStats with one ICE candidate's address, port, priority, transport and type, and every
 * field starts as null.
 */
package com.fenronix.media.v3

class RTCIceCandidateAttributes : RTCStats() {
    var addressSourceUrl: String? = null
    var candidateType: RTCStatsIceCandidateType? = null
    var ipAddress: String? = null
    var portNumber: Int? = null
    var priority: Int? = null
    var transport: String? = null
}
