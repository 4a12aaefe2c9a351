/*
 * Notification fixed to "pauseConsumer" and "peer", with nullable consumer app data and an integer
 * id defaulting to 0.
 */
package com.fenronix.media.v3

import com.fenronix.media.ConsumerAppData

class PauseConsumerNotify:MediasoupNotify("pauseConsumer", "peer") {
        var appData:ConsumerAppData? = null
        var id:Int = 0
}
