/*
 * Payload for "consumerStats"; stats starts as an empty mutable list of transport stats.
 */
package com.fenronix.media.v3


class ConsumerStatsNotify :MediasoupNotify("consumerStats","peer") {
    var id: Int = 0
    var peerName: String = ""
    var stats=arrayListOf<RTCTransportStats>()
}
