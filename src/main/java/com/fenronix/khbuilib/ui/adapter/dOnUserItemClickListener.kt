/*
 * Callback for a clicked item, given nullable data and an extras string.
 */
package com.fenronix.khbuilib.ui.adapter

interface dOnUserItemClickListener {
  fun onClick(data: Any?, extras: String)

  companion object {
    const val ACTION_CLOSE = "close"
    const val ACTION_OPEN = "open"

  }
}
