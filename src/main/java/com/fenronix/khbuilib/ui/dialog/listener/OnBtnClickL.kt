/*
 * Button callback with no arguments; a lambda can implement it.
 */
package com.fenronix.khbuilib.ui.dialog.listener

/**
 * 对话框按钮点击
 */
fun interface OnBtnClickL {
    fun onBtnClick()
}
