/*
 * Builds a pulse that scales a view up to 1.15 and back on both axes together over the given
 * milliseconds, and returns the set without starting it.
 */
package com.fenronix.khbuilib.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

object AnimationHelper {
    /**
     * 按住说话的呼吸动画：放大后还原一次，由调用方启动和循环
     */
    fun translate(duration: Int, view: View): AnimatorSet {
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.15f, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.15f, 1f)
        val set = AnimatorSet()
        set.playTogether(scaleX, scaleY)
        set.duration = duration.toLong()
        return set
    }
}
