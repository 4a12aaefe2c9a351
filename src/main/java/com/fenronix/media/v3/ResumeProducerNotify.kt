/*
 * MediasoupNotify with "resumeProducer" and "peer", carrying an id defaulting to 0 and optional
 * ConsumerAppData.
 */
package com.fenronix.media.v3

import com.fenronix.media.ConsumerAppData

class ResumeProducerNotify :
    MediasoupNotify("resumeProducer", "peer") {
    var id: Int = 0
    var appData: ConsumerAppData? = null
}
