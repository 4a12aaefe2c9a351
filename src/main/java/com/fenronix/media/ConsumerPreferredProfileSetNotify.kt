/*
 * Notification payload tagged "consumerPreferredProfileSet" and "peer", carrying a consumer id, a
 * peer name and a profile string.
 */
package com.fenronix.media

class ConsumerPreferredProfileSetNotify : MediasoupNotify("consumerPreferredProfileSet", "peer", false) {
    var id: Int = 0
    var peerName:String = ""
    var profile:String = ""
}
