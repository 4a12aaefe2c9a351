package com.fenronix.media.v3

/**
 * ICE parameters of a server transport, as the server sends them.
 */
class RTCIceParameters(
    var usernameFragment: String = "",
    var password: String = "",
    var iceLite: Boolean? = null
)
