/*
 * Payload for "consumerResumed"; id starts at 0 and appData at null until filled.
 */
package com.fenronix.media.v3

import com.fenronix.media.ConsumerAppData

class ConsumerResumedNotify :
    MediasoupNotify("consumerResumed", "peer") {
    var id: Int = 0
    var peerName: String = ""
    var appData: ConsumerAppData? = null
}
