package com.fenronix.media.v3

import com.fenronix.media.handlers.sdp.RTCTransportStats

/**
 * Notification named "transportStats" for the "peer" target; id and stats are filled before it is
 * sent.
 */
class TransportStatsNotify: MediasoupNotify("transportStats", "peer") {

    var id: Int = 0
    var stats = ArrayList<RTCTransportStats>()
}
