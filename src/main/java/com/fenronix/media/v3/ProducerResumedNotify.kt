/*
 * Holds a producer id and optional app data, built with MediasoupNotify("producerResumed",
 * "peer").
 */
package com.fenronix.media.v3

import com.fenronix.media.ConsumerAppData

class ProducerResumedNotify : MediasoupNotify("producerResumed", "peer") {
    var id = 0
    var appData: ConsumerAppData? = null
}
