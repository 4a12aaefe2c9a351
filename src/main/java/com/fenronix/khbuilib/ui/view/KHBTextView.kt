/*
 * A TextView subclass adding no behavior of its own; each constructor only forwards its context,
 * attributes and default style to TextView.
 */
package com.fenronix.khbuilib.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class KHBTextView : TextView {
    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    }

}
