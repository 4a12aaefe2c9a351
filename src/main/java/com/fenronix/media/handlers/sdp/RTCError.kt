/*
 * A mutable error record extending Error, so it can be thrown; every detail field starts as null.
 */
package com.fenronix.media.handlers.sdp

class RTCError : Error() {
    var name: String? = null
    var errorDetail: String? = null
    var sdpLineNumber: Int? = null
    var receivedAlert: Number? = null
    var sentAlert: Number? = null
    var sctpCauseCode: Int? = null
    var httpRequestStatusCode: Int? = null
}
