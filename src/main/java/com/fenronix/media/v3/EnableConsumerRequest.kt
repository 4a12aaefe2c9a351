/*
 * Sends the strings "enableConsumer" and "peer" to MediasoupRequest, along with the consumer and
 * transport ids, the paused flag and the preferred profile.
 */
package com.fenronix.media.v3

class EnableConsumerRequest():
        MediasoupRequest(
            "enableConsumer",
            "peer"
) {
    var id: Int = 0
    var paused: Boolean = false
    var transportId: Int = 0
    var preferredProfile: String = ""
}
