/*
 * Lays out menu children in a top row and a bottom row, using each child's row, tag, order and
 * weight read from XML. addView files children into the two rows and sums their weights. onMeasure
 * sizes each child from those sums, and onLayout centers each child in a weighted cell, regrouping
 * the rows by screen orientation. onDraw fills black bands at the top and bottom.
 */
package com.fenronix.khbuilib.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.fenronix.khbuilib.R
import com.fenronix.media.Logger

class MenuWidget : ViewGroup {
    companion object {
        /**
         * Field initializers run before this constructor body, so a missing menu_pos ends as 0
         * rather than -1, and a missing weight ends as 0.
         */
        class MenuWidgetLayoutParams : LayoutParams {
            constructor(c: Context?, attrs: AttributeSet?) : super(c, attrs) {
                val ta = c?.obtainStyledAttributes(attrs, R.styleable.MenuWidget)
                type = ta?.getString(R.styleable.MenuWidget_menu_type) ?: ""
                menuTag = ta?.getString(R.styleable.MenuWidget_menu_tag) ?: ""
                pos = ta?.getInt(R.styleable.MenuWidget_menu_pos, 0) ?: 0
                weight = ta?.getInt(R.styleable.MenuWidget_menu_weight, 0) ?: 0

                ta?.recycle()
            }

            var pos = -1
            var type = ""
            var menuTag = ""
            var weight = 0
        }
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var topStepNum: Int = 0
    private var bottomStepNum: Int = 0
    private var maxChildHeight: Float = 0.0f

    private var logger = Logger("MenuWidget")

    private var mTopViews = ArrayList<View>()
    private var mBottomViews = ArrayList<View>()

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MenuWidgetLayoutParams(context, attrs)
    }

    override fun addView(child: View?, params: LayoutParams?) {
        if (params is MenuWidgetLayoutParams) {
            child?.let {
                when (params.type) {
                    "top" -> {
                        mTopViews.add(it)
                        // A child whose type is neither "top" nor "bottom" is still added to the
                        // group, but it joins neither list and neither weight sum.
                        topStepNum += params.weight
                    }
                    "bottom" -> {
                        mBottomViews.add(it)
                        bottomStepNum += params.weight
                    }
                }
            }
        }
        super.addView(child, params)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // Both weight sums must be nonzero, so at least one top child and one bottom child with
        // positive weight are needed. A width of 600 over top weights summing to 6 gives a topStep
        // of 100.
        var topStep = widthSize / topStepNum
        var bottomStep = widthSize / bottomStepNum
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val params = child.layoutParams as MenuWidgetLayoutParams
            var childWidthMeasureSpec: Int
            var childHeightMeasureSpec: Int
            var childStep = if (params.type == "top") topStep else bottomStep
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(params.weight * childStep, widthMode)
            // Every child, including an untyped one measured with the bottom step, is offered a
            // height of two top steps. A topStep of 100 and a weight of 2 give 200 by 200.
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(2 * topStep, heightMode)
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec)

        }
        setMeasuredDimension(widthSize, heightSize)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        logger.debug("onLayout : changed = $changed l = $l t = $t r = $r b = $b")
        val context = context
        val resources = context.resources
        val configuration = resources.configuration

        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            horizontalLayout(l, t, r, b)
        } else {
            verticalLayout(l, t, r, b)
        }
    }

    private fun horizontalLayout(l: Int, t: Int, r: Int, b: Int) {

        // These are copies, so the sort in layoutViews leaves mTopViews and mBottomViews in the
        // order they were added.
        val topViews = ArrayList<View>()
        val bottomViews = ArrayList<View>()

        for (v in mTopViews) {
            val p = v.layoutParams as MenuWidgetLayoutParams
            if (p.menuTag == "title") {
                topViews.add(v)
            } else {
                bottomViews.add(v)
            }
        }
        // In landscape, top children not tagged "title" share the bottom row with the bottom
        // children.
        bottomViews.addAll(mBottomViews)

        // Top row starts at the widget's top; the bottom row is anchored to the widget's height.
        layoutViews(true, topViews, l, 0, r, 0)
        layoutViews(false, bottomViews, l, b - t, r, b - t)
    }

    private fun verticalLayout(l: Int, t: Int, r: Int, b: Int) {

        // The stored lists are passed here, so layoutViews sorts mTopViews and mBottomViews in
        // place.
        layoutViews(true, mTopViews, l, 0, r, 0)
        layoutViews(false, mBottomViews, l, b - t, r, b - t)
    }

    /**
     * Places one row: each view is centered in a cell whose width is its share of the total
     * weight, and within a band as tall as the row's tallest child. t is the top edge for the top
     * row and the bottom edge for the bottom row.
     */
    private fun layoutViews(isTop: Boolean, views: ArrayList<View>, l: Int, t: Int, r: Int, b: Int) {
        var total = 0f
        var maxHeight = 0
        for (view in views) {
            val params = view.layoutParams as MenuWidgetLayoutParams
            total += params.weight.toFloat()
            maxHeight = maxHeight.coerceAtLeast(view.measuredHeight)

        }

        var top = t
        var bottom = b

        if (!isTop) {
            // For the bottom row, b is the widget height, so the band begins maxHeight above it. A
            // height of 800 and a tallest child of 120 start the band at 680.
            top = b - maxHeight
        }

        if (!isTop) {
            bottom = b - maxHeight
        }

        // Splits width r - l by total weight; with a width of 600 and weights 1,2,3 the cells are
        // 100, 200 and 300 wide.
        var step = ((r - l) / total)

        var vl: Float
        var vr: Float
        var vt: Int
        var vb: Int

        var shift = 0f

        // Cells follow ascending menu_pos; sortBy is stable, so views with equal pos keep their
        // list order.
        views.sortBy { (it.layoutParams as MenuWidgetLayoutParams).pos }

        for (view in views) {
            val params = view.layoutParams as MenuWidgetLayoutParams
            var cw = (step * params.weight)
            // horizontal center of this view's weighted cell
            val center = cw / 2 + shift
            val halfMax = maxHeight / 2

            // In the 1,2,3 example, the second cell has cw 200 and shift 100, so center is 200,
            // and a view 150 wide spans 125 to 275.
            vl = center - view.measuredWidth / 2
            // halfMax and the halved height use integer division, so odd sizes round down.
            vt = top + halfMax - view.measuredHeight / 2

            vr = center + view.measuredWidth / 2
            // Bottom starts from top, like the top edge.
            vb = top + halfMax + view.measuredHeight / 2


            logger.debug("layoutViews : vLeft = $vl vTop = $vt " + "vRight = $vr vBottom = " +
                    "$vb width = ${view.measuredWidth} height = ${view.measuredHeight} maxHeight = $maxHeight")

            view.layout(vl.toInt(), vt, vr.toInt(), vb)

            shift += cw

        }

    }

    override fun onDraw(canvas: Canvas?) {
        val paint = Paint()
        // Packs alpha 0xFF with zero red, green and blue, which gives opaque black.
        paint.color = ((0xFF) shl 24) or (0 shl 16) or (0 shl 8) or 0
        // The top band is 120 pixels tall and the bottom band is 164, measured up from the bottom
        // edge; both span the full width.
        canvas?.drawRect(0f, 0f, measuredWidth.toFloat(), (26 + 47 + 47).toFloat(), paint)
        canvas?.drawRect(0f, (measuredHeight - (26 + 47 + 47 + 44)).toFloat(), measuredWidth.toFloat(),
                measuredHeight.toFloat(), paint)
    }
}
