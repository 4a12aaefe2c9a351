/*
 * Pairs a peer id with its application data; both fields are required and mutable.
 */
package com.fenronix.media.v3

import com.fenronix.media.PeerAppData

data class ServerPeer(
    var id: String,
    var appData: PeerAppData
)
