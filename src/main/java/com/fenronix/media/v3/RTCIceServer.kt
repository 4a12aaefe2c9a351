package com.fenronix.media.v3

/**
 * A STUN/TURN server entry.
 */
class RTCIceServer(var urls: List<String> = ArrayList(), var username: String? = null, var credential: String? = null)
