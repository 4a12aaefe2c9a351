/*
 * A text view that logs each measure spec it receives, split into mode and size, and then measures
 * exactly as its AppCompatTextView parent does.
 */
package com.fenronix.khbuilib.ui.widget

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import com.fenronix.media.Logger

class MenuText : AppCompatTextView {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var logger = Logger("MenuText")

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // Mode and size are decoded only for the log line below. The spec handed to super is
        // unchanged, so logging never alters the measured size.
        var widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)

        logger.debug("onMeasure $text : " +
                "widthMode = $widthMode   heightMode = $heightMode   " +
                "width = $widthSize   height = $heightSize")
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
