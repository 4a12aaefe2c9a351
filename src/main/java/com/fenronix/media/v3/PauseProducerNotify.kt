/*
 * Notification fixed to "pauseProducer" and "peer", with untyped app data and an integer id
 * defaulting to 0.
 */
package com.fenronix.media.v3

class PauseProducerNotify:MediasoupNotify("pauseProducer", "peer") {
    var appData:Any? = null
    var id:Int = 0
}
