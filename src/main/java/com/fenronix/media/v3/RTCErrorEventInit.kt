/*
 * Event init carrying an optional RTCError, which is null by default.
 */
package com.fenronix.media.v3

class RTCErrorEventInit : EventInit() {
    var error: RTCError? = null
}
