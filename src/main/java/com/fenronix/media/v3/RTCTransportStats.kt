/*
 * Adds transport counters and identifiers to the stats base; each starts null, so an unset value
 * stays distinct from zero or false.
 */
package com.fenronix.media.v3

class RTCTransportStats : RTCStats() {
    var bytesSent: Int? = null
    var bytesReceived: Int? = null
    var rtcpTransportStatsId: String? = null
    var activeConnection: Boolean? = null
    var selectedCandidatePairId: String? = null
    var localCertificateId: String? = null
    var remoteCertificateId: String? = null
}
