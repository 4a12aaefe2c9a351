/*
 * Notification with method "leave" and target "peer", plus optional untyped app data.
 */
package com.fenronix.media

class LeaveNotification : MediasoupNotify("leave", "peer") {
    var appData: Any? = null
}
