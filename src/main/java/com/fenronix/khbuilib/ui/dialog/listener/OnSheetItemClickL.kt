/*
 * Receives list item clicks with the standard AdapterView arguments; lambdas allowed.
 */
package com.fenronix.khbuilib.ui.dialog.listener

import android.view.View
import android.widget.AdapterView

/**
 * 底部选项框条目点击
 */
fun interface OnSheetItemClickL {
    fun onOperItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long)
}
