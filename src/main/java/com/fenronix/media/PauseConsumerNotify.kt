/*
 * Carries a "pauseConsumer" notification with the consumer id and its app data.
 */
package com.fenronix.media

class PauseConsumerNotify : MediasoupNotify("pauseConsumer", "peer") {
    var appData: ConsumerAppData? = null
    var id: Int = 0
}
