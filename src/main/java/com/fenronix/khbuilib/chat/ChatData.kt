package com.fenronix.khbuilib.chat

/**
 * 会议聊天未读消息数
 */
object ChatData {
    private var unReadNum = 0

    @JvmStatic
    fun getUnReadNum(): Int = unReadNum
}
