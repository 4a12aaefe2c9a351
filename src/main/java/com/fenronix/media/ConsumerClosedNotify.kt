/*
 * Notification payload tagged "consumerClosed" and "peer", carrying a consumer id, a peer name and
 * optional appData.
 */
package com.fenronix.media

class ConsumerClosedNotify() : MediasoupNotify("consumerClosed", "peer", false) {

    var id: Int = 0
    var peerName: String = ""
    var appData: ConsumerAppData? = null
}
