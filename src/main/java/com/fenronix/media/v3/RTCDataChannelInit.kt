/*
 * Data channel options, every one nullable and unset by default, so callers fill in only those
 * they need.
 */
package com.fenronix.media.v3

class RTCDataChannelInit {
    var id: Number? = null
    var maxPacketLifeTime: Number? = null
    var maxRetransmits: Number? = null
    var negotiated: Boolean? = null
    var ordered: Boolean? = null
    var priority: RTCPriorityType? = null
    var protocol: String? = null
}
