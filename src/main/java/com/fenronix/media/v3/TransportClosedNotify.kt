/*
 * MediasoupNotify subclass for transportClosed that carries a numeric id (default 0) and untyped,
 * nullable app data.
 */
package com.fenronix.media.v3

class TransportClosedNotify: MediasoupNotify("transportClosed", "peer") {
    var id:Int = 0;
    var appData:Any? = null
}
