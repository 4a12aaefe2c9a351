/*
 * Draws a divider for each visible RecyclerView child and reserves room for it through item
 * offsets. One of the three initConfig overloads must be called first. Each runs init, which
 * checks the orientation and loads the theme's list divider. It then sets the thickness and may
 * replace the drawable or add a fill paint. onDraw picks drawVertical or drawHorizontal from the
 * stored orientation, and getItemOffsets uses the same thickness.
 */
package com.fenronix.khbuilib.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.annotation.ColorInt
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * 配置RecyclerView的分类线
 */
class RecyclerViewDivider : RecyclerView.ItemDecoration() {

    /**
     * Single-entry attribute set, so obtainStyledAttributes returns the theme's list divider at
     * index 0.
     */
    private val attrs = intArrayOf(android.R.attr.listDivider)
    private var mOrientation: Int = 0
    private var mDivider: Drawable? = null
    /**
     * Thickness in pixels. drawVertical uses it as the strip width, drawHorizontal as the strip
     * height, and getItemOffsets as the bottom offset. It stays 0 until a config runs.
     */
    private var mDividerHeight: Int = 0

    /**
     * Only the colour config sets this. When it is non-null, a filled rectangle is drawn in the
     * same bounds as the drawable.
     */
    private var mPaint: Paint? = null
    private var mContext: Context? = null

    private fun init(orientation: Int, context: Context) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw IllegalArgumentException("请输入正确参数")
        }
        mContext = context
        mOrientation = orientation

        // The drawable is read out before the TypedArray is recycled, because the array must not
        // be used after recycle.
        val array = context.obtainStyledAttributes(attrs)
        this.mDivider = array.getDrawable(0)
        array.recycle()
    }


    /**
     * 自定义分割线配置1
     *
     * @param context 上下文对象
     * @param orientation 方向
     */
    fun initConfig(context: Context, orientation: Int) {
        init(orientation, context)
        // Falls back to 0 when the theme defines no list divider, which leaves no offset and
        // zero-height strips.
        this.mDividerHeight = mDivider?.intrinsicHeight ?: 0
    }


    /**
     * 自定义分割线配置2
     *
     * @param context 上下文对象
     * @param orientation 方向
     * @param drawableId 分割线Drawable的ResId
     */
    fun initConfig(context: Context, orientation: Int, drawableId: Int) {
        init(orientation, context)
        this.mDivider = ContextCompat.getDrawable(context, drawableId)
        // The resource must resolve to a drawable, since its height is read here without a null
        // check.
        this.mDividerHeight = mDivider!!.intrinsicHeight
    }

    /**
     * 自定义分割线配置3
     *
     * @param context 上下文对象
     * @param orientation 方向
     * @param mDividerHeight 分割线高度
     * @param mDividerColor 分割线颜色
     */
    fun initConfig(context: Context, orientation: Int, mDividerHeight: Int, @ColorInt mDividerColor: Int) {
        init(orientation, context)
        // The theme divider loaded by init is kept, so both it and the paint rectangle are drawn
        // over the same bounds.
        this.mDividerHeight = mDividerHeight
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = mDividerColor
            style = Paint.Style.FILL
        }
    }


    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // Any orientation other than VERTICAL goes to drawHorizontal; init only admits the two
        // LinearLayoutManager values.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent)
        } else {
            drawHorizontal(c, parent)
        }
    }


    private fun drawHorizontal(canvas: Canvas, parent: RecyclerView) {
        val left = parent.paddingLeft
        val right = parent.measuredWidth - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            // The strip starts below the child's bottom margin and spans the padded width. With
            // bottom 200, margin 8 and thickness 2 it covers y 208 to 210.
            val top = child.bottom + params.bottomMargin
            val bottom = top + mDividerHeight
            if (mDivider != null) {
                mDivider?.setBounds(left, top, right, bottom)
                mDivider?.draw(canvas)
            }
            if (mPaint != null) {
                canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), mPaint!!)
            }
        }
    }


    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        val top = parent.paddingTop
        val bottom = parent.measuredHeight - parent.paddingBottom

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams

            // The strip starts right of the child's right margin and spans the padded height. With
            // right 300, margin 0 and thickness 4 it covers x 300 to 304.
            val left = child.right + params.rightMargin
            val right = left + mDividerHeight
            if (mDivider != null) {
                mDivider?.setBounds(left, top, right, bottom)
                mDivider?.draw(canvas)
            }
            if (mPaint != null) {
                canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), mPaint!!)
            }
        }
    }


    /**
     * Always reserves space below each item, whatever the orientation; with the two-argument
     * config the height is the theme divider's intrinsic height.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.set(0, 0, 0, mDividerHeight)
    }
}
