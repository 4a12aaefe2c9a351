package com.fenronix.media.app.listener

import com.fenronix.media.ContentChangeStatus
import com.fenronix.media.IContent
import com.fenronix.media.IUser

/**
 * 视频页面内容监听
 */
interface ActivityListener {
    /**
     * 内容改变
     */
    fun onContentChangeStatus(contentChangeStatus: ContentChangeStatus)

    /**
     * 用户加入
     * @param user 用户
     */
    fun onUserJoin(user: IUser)

    /**
     * 用户离开
     * @param user 用户
     */
    fun onUserLeave(user: IUser?)

    /**
     * 添加视图用于更新数据
     * @param content 视图
     * @param isJoin  用户的是否进入了话
     */
    fun onAddContent(content: IContent?, isJoin: Boolean)

    /**
     * 移除视图用于更新数据
     */
    fun onRemoveContent(content: IContent?)

    /**
     * 当前说话者
     * @param userId 说话者
     */
    fun onActiveSpeaker(userId: String?)

}
