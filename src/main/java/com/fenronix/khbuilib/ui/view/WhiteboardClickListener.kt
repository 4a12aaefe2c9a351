package com.fenronix.khbuilib.ui.view

/**
 * 白板点击监听
 */

interface WhiteboardClickListener {

    /**
     * These are the values passed as type to onWhiteboardClick.
     */
    companion object {
        const val TYPE_CLICK_TOOL: Int = 1
        const val TYPE_CLICK_BOARD: Int = 2
        const val TYPE_CLICK_END_SHARE: Int = 3
        const val TYPE_CLICK_END_UPLOAD: Int = 4
    }

    /**
     * 白板加载完成
     */
    fun onWhiteboardLoaded()

    /**
     * 白板点击事件
     *
     * @param type 点击事件类型，参考Companion
     * - TYPE_CLICK_TOOL     工具栏的点击事件
     * - TYPE_CLICK_BOARD     画板的点击事件
     * - TYPE_CLICK_END_SHARE    停止共享按钮的点击事件
     * - TYPE_CLICK_END_UPLOAD     关闭文档按钮的点击事件
     * @param data 当type为TYPE_CLICK_TOOL的时候，点击的工具id
     */
    fun onWhiteboardClick(type: Int, data: String)

}
