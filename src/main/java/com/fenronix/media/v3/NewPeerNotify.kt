/*
 * Notification fixed to "newPeer" and "peer", carrying the peer id, its app data and a list of
 * NewConsumerNotify entries that starts empty.
 */
package com.fenronix.media.v3

import com.fenronix.media.PeerAppData

class NewPeerNotify :MediasoupNotify("newPeer", "peer") {
    var id: String = ""
    var appData: PeerAppData? = null
    var consumers = ArrayList<NewConsumerNotify>()
}
