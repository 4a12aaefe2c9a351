/*
 * Payload for "consumerPaused"; carries the same fields as the closed and resumed notifications.
 */
package com.fenronix.media.v3

import com.fenronix.media.ConsumerAppData

class ConsumerPausedNotify : MediasoupNotify("consumerPaused", "peer") {
    var id: Int = 0
    var peerName: String = ""
    var appData: ConsumerAppData? = null
}
