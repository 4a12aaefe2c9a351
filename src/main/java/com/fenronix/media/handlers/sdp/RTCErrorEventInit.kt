/*
 * Event init options extended with an optional error, which stays null unless set.
 */
package com.fenronix.media.handlers.sdp

class RTCErrorEventInit: EventInit() {
    var error: RTCError? = null
}
