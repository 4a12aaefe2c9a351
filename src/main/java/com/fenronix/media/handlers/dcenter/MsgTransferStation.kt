package com.fenronix.media.handlers.dcenter

/**
 * Marks the stations that carry room messages between the socket and the bus.
 */
interface MsgTransferStation
