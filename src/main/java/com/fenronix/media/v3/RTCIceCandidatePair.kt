/*
 * Pairs a local and a remote org.webrtc IceCandidate, and either side may stay null until set.
 */
package com.fenronix.media.v3

import org.webrtc.IceCandidate

class RTCIceCandidatePair {
     var local : IceCandidate? = null
     var remote : IceCandidate? = null
}
