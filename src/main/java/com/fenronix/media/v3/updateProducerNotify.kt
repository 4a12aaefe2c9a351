/*
 * Passes "updateProducer" and "peer" to its base, adding an id and optional RTP parameters.
 */
package com.fenronix.media.v3

class updateProducerNotify : MediasoupNotify("updateProducer", "peer") {

    var id: Int = 0

    var rtpParameters: RTCRtpParameters? = null

}
