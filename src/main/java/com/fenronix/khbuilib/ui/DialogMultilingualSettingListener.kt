/*
 * Setting dialog callbacks; start and setting receive the dialog's from code.
 */
package com.fenronix.khbuilib.ui

interface DialogMultilingualSettingListener {
    fun start(from: Int)
    fun end()
    fun setting(from: Int)
}
