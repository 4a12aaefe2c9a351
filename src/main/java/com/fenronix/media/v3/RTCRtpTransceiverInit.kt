/*
 * Bundles an optional direction, send encodings and media streams; each field stays null until
 * assigned.
 */
package com.fenronix.media.v3

import org.webrtc.MediaStream

class RTCRtpTransceiverInit
{
  var direction: RTCRtpTransceiverDirection? = null;
  var sendEncodings: Collection<RTCRtpEncodingParameters>? = null;
  var streams: Collection<MediaStream>? = null;
}
