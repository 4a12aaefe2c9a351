/*
 * Single callback that receives the clicked action as a string.
 */
package com.fenronix.khbuilib.ui

interface OnDialogFullStateTipsClickListener {
    fun onClick(action: String)
}
