/*
 * Describes one consumer by its id, kind, type and RTP parameters, names its peer and producer,
 * and flags whether that producer is paused.
 */
package com.fenronix.media.v3

import com.fenronix.media.ConsumerAppData

class NewConsumerResponse {
    var appData: ConsumerAppData? = null
    var producerPaused:Boolean = false
    var peerId: String = ""
    var producerId: String = ""
    var id: String  = ""
    var kind: String = ""
    var rtpParameters: RTCRtpParameters = RTCRtpParameters()
    var type: String = ""
}
