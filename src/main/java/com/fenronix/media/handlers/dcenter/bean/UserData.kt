/*
 * Addresses a peer update and carries optional peer, focus and extra data.
 */
package com.fenronix.media.handlers.dcenter.bean

class UserData {
    var to: String = ""
    var target: String = ""
    var data: PeerData? = null
    var focusData: FocusData? = null
    var extra: Extra? = null
}
