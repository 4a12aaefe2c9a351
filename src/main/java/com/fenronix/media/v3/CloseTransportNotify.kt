/*
 * Extends MediasoupNotify with "closeTransport" and "peer", adding an id that defaults to zero and
 * untyped optional app data.
 */
package com.fenronix.media.v3

class CloseTransportNotify : MediasoupNotify("closeTransport","peer") {
    var id: Int = 0
    var appData: Any?= null
}
