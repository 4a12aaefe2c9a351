/*
 * Passes "updateTransport" and "peer" to its base, adding an id and optional DTLS parameters.
 */
package com.fenronix.media.v3

class UpdateTransportNotification: MediasoupNotify("updateTransport", "peer") {
    var id = 0

    var dtlsParameters: RTCDtlsParameters? = null
}
