/*
 * Wraps a published message as a type string plus its MsgData, with the companion listing the
 * known message types and share values.
 */
package com.fenronix.media.handlers.dcenter.bean

data class PubMsgEventData(var type: String, var data: MsgData) {

    companion object {
        /**
         * These share values repeat the strings used in PeerDataChangeEventData and
         * WhiteboardEventData.
         */
        const val SHARE_WHITEBOARD = "whiteboard"
        const val SHARE_APPLICATION = "application"

        const val SHARE_DOCUMENT = "document"
        const val SHARE_NONE = "none"

        /**
         * The shorthand and interpreting types come in open and close pairs.
         */
        const val TYPE_DEVICE_STATUS = "deviceStatus"
        const val TYPE_DEVICE_CONTROL = "deviceControl"
        const val TYPE_CHINESESHORTHAND = "chineseShorthand"
        const val TYPE_CLOSECHINESESHORTHAND = "closeChineseShorthand"
        const val TYPE_MULTSIMINTERPRETING = "multSiminterpreting"
        const val TYPE_CLOSEMULTSIMINTERPRETING = "closeMultSiminterpreting"
        const val TYPE_RECOGNIZER = "Recognizer"


        /**
         * These room control types are lowercase with hyphens or underscores, unlike the
         * camel-case group above.
         */
        const val TYPE_MSG_CAN_SHARE = "can_share"
        const val TYPE_MSG_UNLOCK_ROOM = "unlock-room"
        const val TYPE_MSG_LOCK_ROOM = "lock-room"
        const val TYPE_MSG_CAN_REPLACE_SHARE = "can_replace_share"
        const val TYPE_MSG_REMOVE_PEER = "remove-peer"
        const val TYPE_MSG_RELIEVE_ALL_MUTE = "relieve_all_mute"
        const val TYPE_MSG_CHANGE_LAYOUT = "layout"
        const val TYPE_MSG_DRAW = "draw"
        /**
         * This value is the same string as SHARE_DOCUMENT.
         */
        const val TYPE_MSG_DOCUMENT = "document"
        const val TYPE_END_CONF = "end-conf"
        const val TYPE_ALL_MUTE = "all_mute"
    }
}
