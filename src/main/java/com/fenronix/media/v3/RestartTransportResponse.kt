/*
 * Carries nullable ICE parameters for a transport restart response, unset by default.
 */
package com.fenronix.media.v3

class RestartTransportResponse {
    var iceParameters: RTCIceParameters? = null
}
