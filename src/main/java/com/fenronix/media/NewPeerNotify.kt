/*
 * Carries a "newPeer" notification: the peer name, its app data and its consumer notifications.
 */
package com.fenronix.media

class NewPeerNotify : MediasoupNotify("newPeer", "peer") {
    var appData: PeerAppData? = null
    var name: String = ""
    var consumers: ArrayList<NewConsumerNotify> = ArrayList()
}
