/*
 * Request payload tagged "createProducer" and "peer", naming the media kind, transport id, RTP
 * parameters, initial paused state and appData.
 */
package com.fenronix.media

import com.fenronix.media.handlers.sdp.RTCRtpParameters

class CreateProducerRequest : MediasoupRequest("createProducer", "peer") {
    var id:Int = 0
    var kind:String = ""
    var transportId:Int = 0
    var rtpParameters: RTCRtpParameters? = null
    var paused:Boolean = false
    var appData:ConsumerAppData? = null
}
