/*
 * Pairs a change type string with the UserData it affects, and names the type and share values the
 * type field can hold as plain strings.
 */
package com.fenronix.media.handlers.dcenter.bean

data class PeerDataChangeEventData(var type: String, var data: UserData) {

    companion object {
        /**
         * 主持人改变
         * */
        const val TYPE_HOST_CHANGE = "host"

        /**
         * 共享变化
         * */
        const val TYPE_SHARE_CHANGE = "share"

        /**
         * 视频列表变化
         * */
        const val TYPE_VIDEO_LIST_CHANGE = "video_list"

        /**
         * Focus页面变化
         * */
        const val TYPE_FOCUS_CHANGE = "focus"

        const val TYPE_WEB_PAGE = "webpage"

        /**
         * These are share values rather than change types, and SHARE_NONE marks that nothing is
         * being shared.
         */
        const val SHARE_WHITEBOARD = "whiteboard"
        const val SHARE_APPLICATION = "application"
        const val SHARE_DOCUMENT = "document"
        const val SHARE_NONE = "none"
    }

}
