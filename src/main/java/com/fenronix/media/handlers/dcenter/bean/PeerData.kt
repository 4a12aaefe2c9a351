/*
 * Holds one peer's host, share and broadcast state plus its device list.
 */
package com.fenronix.media.handlers.dcenter.bean

import com.fenronix.media.PeerDevice

import java.util.ArrayList

class PeerData {
    var host: String = ""
    var share: String = ""
    var broadcast: Boolean? = null
    var videoList: ArrayList<PeerDevice>? = null
}
