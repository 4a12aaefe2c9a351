/*
 * Zooms the video view with a two-finger pinch by setting scaleX and scaleY together, and records
 * where a single finger is. onTouchEvent tracks the number of fingers down in point_num:
 * ACTION_DOWN sets it to 1, each pointer-down adds one and records a baseline spacing from
 * spacing(), each pointer-up subtracts one, and ACTION_UP resets it. Moves act only when one or
 * two fingers are down. One finger stores its latest positions, while two fingers compare the
 * current spacing with oldDist and pass the new scale to setScale.
 */
package com.fenronix.khbuilib.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.fenronix.media.Logger
import com.fenronix.media.handlers.webRtc.CLVideoView

class CLZoomVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :CLVideoView(context, attrs,defStyleAttr) {

    private val logger by lazy { Logger("CLZoomVideoView") }

     var downX = 0.0f //手指按下时的X坐标
     var downY =0.0f //手指按下时的Y坐标
     var moveX = 0.0f //手指在移动的过程中的X坐标
     var moveY =0.0f //手指在移动的过程中的Y坐标
     var moveDist =0.0
     var oldDist =0.0
     var moveRawX = 0.0f //手指在移动的过程中的去除系统的坐标
     var moveRawY = 0.0f //手指在移动的过程中的去除系统的坐标
    private var point_num = 0    //当前点击的手指个数

    var isCanTouch = true    //控制是否相应手势的联动
    private val SCALE_MAX = 10f    //最大缩放系数
    private val SCALE_MIN = 1f    //最小缩放系数


    /**
     * Gives the straight-line distance in pixels between the first two pointers, or 0.0 unless
     * exactly two are down; for example, pointers at (0,0) and (30,40) give 50.0.
     */
    private fun spacing(event: MotionEvent?): Double{
        return  if (event?.pointerCount == 2){
            val x =  event.getX(0) - event.getX(1)
            val y = event.getY(0) - event.getY(1)
            Math.sqrt((x * x + y * y).toDouble())
        }else{
            0.0
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!isCanTouch) {
            return false
        }
        // Masking removes the pointer index, so pointer-down and pointer-up match whichever finger
        // caused them; the true returned below consumes the gesture so its later events keep
        // arriving.
        when (event!!.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                point_num = 1
                downX = event.x
                downY = event.y

            }
            MotionEvent.ACTION_MOVE ->
                if (point_num == 1) {
                    val moveX = event.x - downX
                    val moveY = event.y - downY
                    // The fields keep absolute positions: x/y are relative to this view, rawX/rawY
                    // to the screen.
                    this.moveX = event.x
                    this.moveY = event.y
                    moveRawX = event.rawX
                    moveRawY = event.rawY
                } else if (point_num == 2) {
                    moveDist = spacing(event)
                    val space = moveDist - oldDist
                    logger.debug("space = $space  moveDist = $moveDist")
                    // The spread since the last move, as a share of the width, grows or shrinks the
                    // scale within SCALE_MIN..SCALE_MAX; below SCALE_MIN it stays at SCALE_MIN.
                    val scale = (scaleX + space / width).toFloat()
                    // Example: width 1000, scaleX 1.0 and a spread that grew 200 px since the last
                    // move give 1.0 + 0.2 = 1.2, which is in range and applied.
                    if (scale > SCALE_MIN && scale < SCALE_MAX) {
                        setScale(scale)
                    } else if (scale < SCALE_MIN) {
                        setScale(SCALE_MIN)
                    }
                    // Each move is then measured from this one, so the zoom follows the change per
                    // move, not the total spread.
                    oldDist = moveDist
                }
            MotionEvent.ACTION_UP -> {
                point_num = 0
                downX = 0f
                downY = 0f
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // The baseline distance is taken as the second finger lands; each two-finger move
                // is measured against the one before.
                oldDist =  spacing(event)
                // A third finger raises the count to 3, and moves are ignored until a finger
                // lifts.
                point_num++
            }

            MotionEvent.ACTION_POINTER_UP -> point_num--
        }
        return true
    }

    /**
     * Both axes get the same factor, so the video keeps its aspect ratio.
     */
    private fun setScale(scale: Float) {
        logger.debug("scale = $scale")
        scaleX = scale
        scaleY = scale
    }

}
