/*
 * Holds the server's history reply; only the message list is typed.
 */
package com.fenronix.media.handlers.dcenter.bean

class ServerHistoryData {
    var msgs: List<MsgData>? = null
    var fileHistory: Any? = null
    var chatHistory: Any? = null
    var lastN: Any? = null
}
