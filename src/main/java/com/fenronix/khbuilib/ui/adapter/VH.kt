/*
 * Looks up a user row's views by id once, when the holder is created, so binding reuses them; each
 * field is null if the inflated layout lacks that id.
 */
package com.fenronix.khbuilib.ui.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenronix.khbuilib.R

class VH(v: View) : RecyclerView.ViewHolder(v) {
    var headTextView: TextView? = v.findViewById(R.id.iv_head)
    var userName:  TextView? = v.findViewById(R.id.tv_nickname)
    var videoImageView:ImageView? = v.findViewById(R.id.iv_video)
    var audioImageView:ImageView? = v.findViewById(R.id.iv_sound)
    var llExtrasDevs:LinearLayout? = v.findViewById(R.id.ll_extras_devs)
    var linearLayout:View? = v.findViewById(R.id.linearLayout)
}
