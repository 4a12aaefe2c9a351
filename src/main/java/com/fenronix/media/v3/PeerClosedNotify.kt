/*
 * Notification fixed to "peerClosed" and "peer", giving the closed peer's name and its nullable
 * app data.
 */
package com.fenronix.media.v3

import com.fenronix.media.PeerAppData

class PeerClosedNotify: MediasoupNotify("peerClosed", "peer") {
    var name:String = ""
    var appData: PeerAppData? = null
}
