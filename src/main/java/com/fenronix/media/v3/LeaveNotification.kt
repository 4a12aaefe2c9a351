/*
 * Notification with method fixed to "leave" and target "peer", plus untyped optional appData.
 */
package com.fenronix.media.v3

class LeaveNotification: MediasoupNotify("leave", "peer") {
    var appData: Any?=null
}
