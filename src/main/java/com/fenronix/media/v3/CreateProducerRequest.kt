/*
 * Request fields for creating a producer; starts unpaused, with empty transport id and kind.
 */
package com.fenronix.media.v3

class CreateProducerRequest {
    var paused: Boolean = false
    var rtpParameters: RTCRtpParameters? = null
    var codecOptions: Any? = null
    var transportId: String = ""
    var kind: String = ""
    var appData: AppData? = null
}
