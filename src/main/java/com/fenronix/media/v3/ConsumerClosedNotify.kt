/*
 * Payload for the "consumerClosed" notification; fields default to zero, empty or null.
 */
package com.fenronix.media.v3

import com.fenronix.media.ConsumerAppData

class ConsumerClosedNotify:MediasoupNotify("consumerClosed","peer") {
    var id:Int=0
    var peerName:String=""
    var appData: ConsumerAppData?=null
}
