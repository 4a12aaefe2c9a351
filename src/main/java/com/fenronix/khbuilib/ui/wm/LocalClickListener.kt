/*
 * One-method click callback with an untyped payload, plus integer codes 1 to 3.
 */
package com.fenronix.khbuilib.ui.wm

interface LocalClickListener {
    fun onClick(any: Any?)

    companion object {
        const val TYPE_CLICK_TOOL_BAR = 1
        const val TYPE_CLICK_END_SHARE = 2
        const val TYPE_CLICK_END_UPLOAD = 3
    }
}
