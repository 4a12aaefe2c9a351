package com.fenronix.media.handlers.sdp

/**
 * Reading report before it is set throws, since it is lateinit rather than nullable.
 */
class RTCStatsEventInit : EventInit() {
    lateinit var report: RTCStatsReport
}
