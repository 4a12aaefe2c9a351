/*
 * Carries a "pauseProducer" notification with a producer id and untyped app data.
 */
package com.fenronix.media

class PauseProducerNotify : MediasoupNotify("pauseProducer", "peer") {
    var appData: Object? = null
    var id: Int = 0
}
