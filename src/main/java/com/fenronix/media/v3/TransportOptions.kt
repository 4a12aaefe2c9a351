package com.fenronix.media.v3

/**
 * Extra transport options of a createWebRtcTransport request; none are set yet.
 */
class TransportOptions
