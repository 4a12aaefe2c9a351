/*
 * Payload for "consumerEffectiveProfileChanged"; keys the peer by id, not by name.
 */
package com.fenronix.media.v3

class ConsumerEffectiveProfileChangedNotify:
    MediasoupNotify("consumerEffectiveProfileChanged","peer"){
        var id:Int=0
        var peerId:String=""
        var profile:String=""
    }
