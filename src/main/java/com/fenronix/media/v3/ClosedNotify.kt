/*
 * Extends MediasoupNotify with "closed" and "peer", adding only untyped optional app data.
 */
package com.fenronix.media.v3

class ClosedNotify : MediasoupNotify("closed","peer") {
    var appData: Any? = null
}
