package com.fenronix.media.handlers.dcenter.bean

/**
 * Room-level data pushed by the server.
 */
class RoomData
