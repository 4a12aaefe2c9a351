/*
 * Records a mux id, payload type and SSRC, each nullable and initially null.
 */
package com.fenronix.media.v3

class RTCRtpUnhandled
{
  var muxId: String? = null;
  var payloadType: Number? = null;
  var ssrc: Number? = null;
}
