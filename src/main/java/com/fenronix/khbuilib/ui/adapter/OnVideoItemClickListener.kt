/*
 * Callback receiving a clicked video item's position and its view.
 */
package com.fenronix.khbuilib.ui.adapter

import android.view.View

interface OnVideoItemClickListener{
  fun onItemClick(pos: Int,view:View)
}
