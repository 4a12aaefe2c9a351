/*
 * Carries a stats report for an event; reading report before setting it throws.
 */
package com.fenronix.media.handlers.sdp

import com.fenronix.media.v3.EventInit
import org.webrtc.RTCStatsReport

class RTCStatsEventInit : EventInit() {
    lateinit var report: RTCStatsReport
}
