/*
 * Extends MediasoupNotify with "closeProducer" and "peer", adding an id that defaults to zero and
 * an optional ConsumerAppData.
 */
package com.fenronix.media.v3

import com.fenronix.media.ConsumerAppData

class CloseProducerNotify : MediasoupNotify("closeProducer","peer") {
     var id: Int = 0
     var appData: ConsumerAppData? = null
}
