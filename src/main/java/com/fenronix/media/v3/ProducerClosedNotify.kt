/*
 * Holds a producer id and optional app data, built with MediasoupNotify("producerClosed", "peer").
 */
package com.fenronix.media.v3

import com.fenronix.media.ConsumerAppData

class ProducerClosedNotify : MediasoupNotify("producerClosed", "peer") {
    var id = 0
    var appData: ConsumerAppData? = null
}
