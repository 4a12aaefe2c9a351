/*
 * An open base for stats records; reading id, type or timestamp before assigning it throws.
 */
package com.fenronix.media.handlers.sdp

open class RTCStats {
    lateinit var id: String
    lateinit var type: RTCStatsType
    lateinit var timestamp: Number
}
