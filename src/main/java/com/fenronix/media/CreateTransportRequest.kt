/*
 * Plain transport-creation payload, not a MediasoupRequest subclass, carrying options, direction,
 * DTLS parameters and untyped appData.
 */
package com.fenronix.media

import com.fenronix.media.handlers.sdp.RTCDtlsParameters

class CreateTransportRequest {
    var id:Int = 0
    var options:TransportOptions? = null
    var direction:String = ""
    var dtlsParameters: RTCDtlsParameters? = null
    var appData: Any? = null
    /**
     * By default the request asks to produce, not consume, and to force TCP.
     */
    var producing = true
    var consuming:Boolean = false
    var forceTcp:Boolean = true
}
