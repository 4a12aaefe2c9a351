/*
 * A ViewPager whose swiping can be turned off. While noScroll is true, both touch handlers return
 * false, so the pager neither intercepts drags from its children nor pages on them.
 */
package com.fenronix.khbuilib.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

class NoTouchViewPager : ViewPager {
    private var noScroll: Boolean = false


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context) : super(context)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (noScroll) {
            false
        } else {
            super.onTouchEvent(ev)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (noScroll) {
            false
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * true disables swiping, and false (the default) restores ViewPager touch handling.
     */
    fun setNoScroll(isScroll: Boolean) {
        noScroll = isScroll
    }
}
