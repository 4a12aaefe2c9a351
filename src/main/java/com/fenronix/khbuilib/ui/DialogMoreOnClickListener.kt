/*
 * Callback that receives the tag string of the tapped menu item.
 */
package com.fenronix.khbuilib.ui

interface DialogMoreOnClickListener {

    fun onClick(tag:String)
}
