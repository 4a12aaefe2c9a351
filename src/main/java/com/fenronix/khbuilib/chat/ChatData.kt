/*
 * Keeps received chat messages in arrival order plus an unread count; receive adds one to each,
 * and clear empties both.
 */
package com.fenronix.khbuilib.chat

import com.fenronix.media.handlers.dcenter.bean.ChatEventData

/**
 * 会议聊天消息和未读消息数
 */
object ChatData {
    private var unReadNum = 0
    val messages = ArrayList<ChatEventData>()

    @JvmStatic
    fun getUnReadNum(): Int = unReadNum

    fun receive(chat: ChatEventData) {
        messages.add(chat)
        unReadNum++
    }

    fun clear() {
        messages.clear()
        unReadNum = 0
    }
}
