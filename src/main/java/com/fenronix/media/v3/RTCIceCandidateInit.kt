/*
 * Carries a candidate string with its media line index, mid and username fragment, each optional
 * and null until set.
 */
package com.fenronix.media.v3

class RTCIceCandidateInit {
    var candidate: String? = null
    var sdpMLineIndex: Int? = null
    var sdpMid: String? = null
    var usernameFragment: String? = null
}
