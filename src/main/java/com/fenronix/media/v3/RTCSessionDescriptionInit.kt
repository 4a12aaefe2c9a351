/*
 * Pairs optional SDP text with a lateinit type, so reading type before assignment throws.
 */
package com.fenronix.media.v3

class RTCSessionDescriptionInit
{
  var sdp: String? = null;
  lateinit var type: RTCSdpType;
}
