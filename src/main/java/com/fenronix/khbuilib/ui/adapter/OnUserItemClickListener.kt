/*
 * Declares a click callback taking any data and an extras string, plus two action constants.
 */
package com.fenronix.khbuilib.ui.adapter

interface OnUserItemClickListener {
    companion object {
        const val ACTION_OPEN = "open"
        const val ACTION_CLOSE = "close"
    }

    /**
     * 点击
     */
    fun onClick(data: Any?, extras: String)
}
