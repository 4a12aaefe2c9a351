/*
 * Holds the ServerPeer entries for a join, starting as an empty list.
 */
package com.fenronix.media.v3

class JoinResponse {
    var peers:ArrayList<ServerPeer> = ArrayList()
}
