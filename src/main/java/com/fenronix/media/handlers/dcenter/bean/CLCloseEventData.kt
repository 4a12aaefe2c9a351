/*
 * Data class pairing a numeric code and message text with a message type and action, which default
 * to "TypeNone" and "None"; equality and copy cover all four, and the companion holds integer
 * codes and string type constants.
 */
package com.fenronix.media.handlers.dcenter.bean

data class CLCloseEventData(var code:Int, var msg:String, var msgType:String = "TypeNone", var action:String = "None") {

    companion object{
        const val CL_CLOSE_CODE_ERROR=1
        const val EVENT_ERROR_MESSAGE=999

        const val TYPE_MSG_REMOVE_PEER = "remove-peer"
        const val TYPE_MSG_CHANGE_LAYOUT = "layout"
        const val TYPE_MSG_DRAW = "draw"
        const val TYPE_MSG_LOCK_ROOM = "lock-room"
        const val TYPE_MSG_UNLOCK_ROOM = "unlock-room"
        const val TYPE_MSG_CAN_REPLACE_SHARE = "can_replace_share"

        const val SHARE_APPLICATION = "application"
        const val SHARE_DOCUMENT = "document"
        const val SHARE_WHITEBOARD = "whiteboard"
        const val SHARE_NONE = "none"


        const val TYPE_DEVICE_STATUS="deviceStatus"
        const val TYPE_DEVICE_CONTROL="deviceControl"
    }

}
