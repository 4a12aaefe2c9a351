/*
 * Extends the contributing-source record with a nullable voice-activity flag, null by default.
 */
package com.fenronix.media.v3

class RTCRtpSynchronizationSource : RTCRtpContributingSource() {
  var voiceActivityFlag: Boolean? =null;
}
