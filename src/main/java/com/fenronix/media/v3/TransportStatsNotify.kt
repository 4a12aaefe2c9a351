/*
 * Passes "transportStats" and "peer" to its base class, adding an id and a stats list.
 */
package com.fenronix.media.v3


class TransportStatsNotify: MediasoupNotify("transportStats", "peer") {

    var id: Int = 0
    var stats = ArrayList<RTCTransportStats>()
}
