/*
 * Holds a peer's custom data: an owner flag, display name, audio and video device lists, and host
 * and share roles that default to "none".
 */
package com.fenronix.media

import com.fenronix.media.v3.AndroidDevice

class PeerAppData {
    var isOwner: Boolean = false
    var displayName: String = ""
    var imAccount: String = ""
    var audioList: ArrayList<PeerDevice> = ArrayList<PeerDevice>()
    var videoList: ArrayList<PeerDevice> = ArrayList<PeerDevice>()
    var host: String = "none"
    var share: String = "none"
    var device = AndroidDevice()

}
