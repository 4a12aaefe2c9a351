/*
 * Carries a "peerClosed" notification with the closed peer's name and app data.
 */
package com.fenronix.media

class PeerClosedNotify : MediasoupNotify("peerClosed", "peer") {
    var appData: PeerAppData? = null
    var name: String = ""
}
