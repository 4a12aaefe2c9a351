/*
 * Payload for "consumerPreferredProfileSet": consumer id, peer name and a profile string.
 */
package com.fenronix.media.v3

class ConsumerPreferredProfileSetNotify:
    MediasoupNotify("consumerPreferredProfileSet","peer"){
        var id:Int=0
        var peerName:String=""
        var profile:String=""
    }
