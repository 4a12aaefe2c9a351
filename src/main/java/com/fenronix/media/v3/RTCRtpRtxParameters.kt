/*
 * Carries one optional SSRC number, which stays null until assigned.
 */
package com.fenronix.media.v3

class RTCRtpRtxParameters
{
  var ssrc: Number? = null;
}
