/*
 * Listener for room message events: the initial state, later changes and deletions arrive as raw
 * strings, while chat events arrive as ChatEventData.
 */
package com.fenronix.media.app.listener

import com.fenronix.media.handlers.dcenter.bean.ChatEventData

interface OnMsgEvenDataListener {
    /**
     * 首次获取房间所有状态
     */
    fun onPubMsg(pubMsg: String)
    /**
     * 查询房间内成员
     */
    fun onChatEven(chatEvenData: ChatEventData)

    /**
     * 房间状态变化
     */
    fun onPeerDataChange(peerDataChange: String)

    /**
     * 房间状态删除
     */
    fun onDeleteMsg(deleteMsg: String)

}
