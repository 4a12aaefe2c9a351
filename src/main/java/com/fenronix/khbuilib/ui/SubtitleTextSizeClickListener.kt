/*
 * Looks up the size slider from the clicked view's root and switches it between visible and gone;
 * if there is no slider, nothing happens.
 */
package com.fenronix.khbuilib.ui

import android.view.View
import android.widget.SeekBar
import com.fenronix.khbuilib.R

/**
 * 点击字号行时显示或收起字号滑块
 */
object SubtitleTextSizeClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        v.rootView.findViewById<SeekBar>(R.id.mSubtitleTextSize)?.let {
            it.visibility = if (it.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }
}
