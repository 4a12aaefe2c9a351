/*
 * Notification payload tagged "consumerEffectiveProfileChanged" and "peer", carrying a consumer
 * id, a peer id and a profile string.
 */
package com.fenronix.media

class ConsumerEffectiveProfileChangedNotify : MediasoupNotify("consumerEffectiveProfileChanged", "peer", false) {
    var id: Int = 0
    var peerId:String = ""
    var profile:String = ""
}
