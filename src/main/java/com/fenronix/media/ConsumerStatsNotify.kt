/*
 * Notification payload tagged "consumerStats" and "peer", carrying a consumer id, a peer name and
 * a list of transport stats that starts empty rather than null.
 */
package com.fenronix.media

import com.fenronix.media.handlers.sdp.RTCTransportStats

import java.util.ArrayList

class ConsumerStatsNotify : MediasoupNotify("consumerStats", "peer", false){
    var  id:Int = 0
    var peerName:String = ""
    var stats:ArrayList<RTCTransportStats> = ArrayList()
}
