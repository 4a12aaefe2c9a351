/*
 * Notification payload tagged "consumerPaused" and "peer", carrying a consumer id, a peer name and
 * optional appData.
 */
package com.fenronix.media

class ConsumerPausedNotify() : MediasoupNotify("consumerPaused", "peer", false) {

    var id: Int = 0
    var peerName: String = ""
    var appData: ConsumerAppData? = null
}
