package com.fenronix.khbuilib.ui.view.animation

import android.annotation.SuppressLint
import android.support.v4.view.ViewPager
import android.view.View

/**
 * Shrinks pages as they slide: a page at offset 0 is full size and opaque, and pages past one
 * width either side are hidden.
 */
class ZoomOutPageTransformer : ViewPager.PageTransformer {
    companion object {
        private const val MIN_SCALE = 0.85f
        private const val MIN_ALPHA = 0.1f
    }


    @SuppressLint("NewApi")
    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        val pageHeight = view.height
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.alpha = 0f
        } else if (position <= 1) { // [-1,1]

            // Modify the default slide transition to shrink the page as well
            val scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position))
            // Example: at position 0.5 the scale is max(0.85, 0.5) = 0.85, so a 1000 px tall page
            // has vertMargin 75.
            val vertMargin = pageHeight * (1 - scaleFactor) / 2
            //需要移动的水平距离
            val horzMargin = pageWidth * (1 - scaleFactor) / 2
            // The offset pulls the shrunk page back toward the centre so the gap between
            // neighbours stays small.
            if (position < 0) {
                //左 ---》 右
                view.translationX = horzMargin - vertMargin / 2
            } else {
                //右--》左
                view.translationX = -horzMargin + vertMargin / 2
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.scaleX = scaleFactor //宽和高同时作了缩小
            view.scaleY = scaleFactor

            // Fade the page relative to its size.
            view.alpha = ((scaleFactor
                    - MIN_SCALE) /
                    (1 - MIN_SCALE) * (1 - MIN_ALPHA) + MIN_ALPHA)  //以刚开始动作时透明度0.1渐变到完成时的透明度1
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.alpha = 0f
        }
    }
}
