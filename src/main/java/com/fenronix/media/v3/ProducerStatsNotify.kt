/*
 * Holds a producer id and a growable RTCTransportStats list that starts empty.
 */
package com.fenronix.media.v3


class ProducerStatsNotify : MediasoupNotify("producerStats", "peer"){
    var id = 0
    var stats = ArrayList<RTCTransportStats>()
}
