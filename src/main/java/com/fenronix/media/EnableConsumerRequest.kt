/*
 * Request payload tagged "enableConsumer" and "peer", naming consumer and transport ids, a paused
 * flag and a preferred profile.
 */
package com.fenronix.media

class EnableConsumerRequest() : MediasoupRequest("enableConsumer", "peer") {

    var id: Int = 0
    var transportId: Int = 0
    var paused = false
    var preferredProfile = ""
}
