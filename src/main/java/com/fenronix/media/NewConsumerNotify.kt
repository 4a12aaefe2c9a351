/*
 * Carries the fields of a "newConsumer" notification aimed at "peer"; until filled, id is 0,
 * paused is false and effectiveProfile is "default".
 */
package com.fenronix.media

import com.fenronix.media.handlers.sdp.RTCRtpParameters

class NewConsumerNotify : MediasoupNotify("newConsumer", "peer") {
    var appData: ConsumerAppData? = null
    var id: Int= 0
    var paused: Boolean = false
    var kind: String = ""
    var peerName: String = ""
    var rtpParameters: RTCRtpParameters = RTCRtpParameters()
    var preferredProfile: String? = ""
    var effectiveProfile: String? = "default"
}
