/*
 * Returns true only for the back key, which consumes it; every other key goes on unhandled.
 */
package com.fenronix.khbuilib.ui

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * 设置框不可取消：返回键被拦截
 */
object ConfigKeyListener : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
