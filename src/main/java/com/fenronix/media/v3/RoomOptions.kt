package com.fenronix.media.v3

/**
 * Room settings: preset router capabilities (skip getRouterRtpCapabilities), spy mode and the
 * request timeout in milliseconds.
 */
class RoomOptions(
    var roomSettings: QueryRoomResponse? = null,
    var spy: Boolean = false,
    var requestTimeout: Long = 20000
)
