/*
 * Subclass of Error carrying seven optional diagnostic fields, each null until a caller fills it
 * in.
 */
package com.fenronix.media.v3

class RTCError : Error() {
    var errorDetail: String? = null
    var httpRequestStatusCode: Int? = null
    var name: String? = null
    var receivedAlert: Number? = null
    var sctpCauseCode: Int? = null
    var sdpLineNumber: Int? = null
    var sentAlert: Number? = null
}
