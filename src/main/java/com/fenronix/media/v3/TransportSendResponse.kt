/*
 * Pairs a local id string with RTP parameters; both fields are reassignable.
 */
package com.fenronix.media.v3

data class TransportSendResponse(var localId: String, var rtpParameters: RTCRtpParameters)
