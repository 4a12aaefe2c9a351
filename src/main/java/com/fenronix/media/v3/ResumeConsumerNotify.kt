/*
 * MediasoupNotify with "resumeConsumer" and "peer", carrying an id defaulting to 0 and optional
 * ConsumerAppData.
 */
package com.fenronix.media.v3

import com.fenronix.media.ConsumerAppData

class ResumeConsumerNotify :
    MediasoupNotify("resumeConsumer", "peer") {
    var id: Int = 0
    var appData: ConsumerAppData? = null
}
