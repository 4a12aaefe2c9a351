/*
 * Describes one socket event as an event type, an untyped payload and an action that defaults to
 * an empty string.
 */
package com.fenronix.media.handlers.dcenter.bean

data class SocketEventData(var event_type: String, var data: Any?, var action:String="") {

    companion object {
        const val REQUEST = "request"
        /**
         * 房间数据
         * */
        const val TYPE_ROOM_DATA = ""
        /**
         * 用户信息
         * */
        const val TYPE_USER_DATA = ""
        /**
         * 聊天记录
         * */
        const val TYPE_SERVER_HISTORY = "server-history"
        /**
         * 消息
         * */
        const val TYPE_PUB_MSG = "pub-msg"
        /**
         * 删除消息
         * */
        const val TYPE_DEL_MSG = "del-msg"
        /**
         * Peer data and producer data each have a changed event name and a set event name.
         */
        const val TYPE_CL_CLOSE = "cl-closed"
        const val TYPE_PEER_DATA_CHANGE = "peer-data-changed"
        const val TYPE_PRODUCER_DATA_CHANGE = "producer-data-changed"
        const val TYPE_SET_PEER_DATA = "set-peer-data"
        const val TYPE_SET_PRODUCER_DATA = "set-producer-data"
    }
}
