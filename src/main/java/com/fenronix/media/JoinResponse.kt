/*
 * Reply to a join, holding a list of peer notifications that starts empty.
 */
package com.fenronix.media

import java.util.ArrayList

class JoinResponse {
    var peers: ArrayList<NewPeerNotify>? = ArrayList()
}
