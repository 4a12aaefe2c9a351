/*
 * A RelativeLayout row with a centred title and an image placed before it, visible only after
 * setSelectStatus(true). The XML constructors first read the styled attributes (image, text,
 * colour, size, selection flag, margin) through initAttr. initView then adds the two children and
 * applies those values, so the fields must be filled before it runs. After that, the public
 * setters change the image, text, text size or image visibility directly on the children.
 */
package com.fenronix.khbuilib.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.support.annotation.AttrRes
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenronix.khbuilib.R

class DialogItem : RelativeLayout {

    /**
     * Both children are built from the view's context on first use, which is in initView.
     */
    private val mIvSelect : ImageView by lazy { ImageView(context) }
    private val mTvTitle : TextView by lazy { TextView(context) }
    private var mDefaultImage = 0
    /**
     * Opaque white unless text_color is supplied.
     */
    private var mDefaultTextColor = 0xffffffff.toInt()
    private var mDefaultText = ""
    private  var mIsSelect =false
    /**
     * The default of 15 is raw pixels, not scaled by density; the margin attribute is already
     * converted to pixels.
     */
    private var elementMargin = 15
    private var mDefaultTextSize = 17f * resources.displayMetrics.scaledDensity // px, as text_size is read
    constructor(context: Context) : super(context) {
        initView()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttr(context, attrs)
        initView()
    }
    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttr(context, attrs)

        initView()
    }

    /**
     * Each missing attribute falls back to the field's current value, and a missing text gives an
     * empty title; the typed array is recycled once all values are read.
     */
    private fun initAttr(context: Context?, attrs: AttributeSet?) {
        context?.let {
            val ta = it.obtainStyledAttributes(attrs, R.styleable.DialogItem)
            mDefaultImage = ta.getResourceId(R.styleable.DialogItem_img, mDefaultImage)
            mDefaultText = ta.getString(R.styleable.DialogItem_text) ?: ""
            mDefaultTextColor = ta.getColor(R.styleable.DialogItem_text_color,mDefaultTextColor)
            mDefaultTextSize = ta.getDimension(R.styleable.DialogItem_text_size,mDefaultTextSize)
            mIsSelect = ta.getBoolean(R.styleable.DialogItem_isSelect,mIsSelect)
            elementMargin = ta.getDimensionPixelSize(R.styleable.DialogItem_margin,elementMargin)
            ta.recycle()
        }
    }

    @SuppressLint("ResourceType")
    private fun initView() {
        addView(mIvSelect)
        addView(mTvTitle)
        // addView without params gives each child RelativeLayout's default params, so the cast
        // holds; those params are changed in place here.
        var tv_params = mTvTitle.layoutParams as RelativeLayout.LayoutParams
        tv_params.height = RelativeLayout.LayoutParams.WRAP_CONTENT
        tv_params.width = RelativeLayout.LayoutParams.WRAP_CONTENT
        tv_params.addRule(RelativeLayout.CENTER_IN_PARENT)

        //必须设置这个才能一个控件在父类中居中，另一个控件在第一个控件左边居中
        mTvTitle.id = 10001
        var lp = mIvSelect.layoutParams as RelativeLayout.LayoutParams
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT
        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT
        lp.addRule(RelativeLayout.CENTER_VERTICAL)
        // START_OF puts the image before the title in the layout direction, and marginEnd leaves
        // elementMargin pixels between them.
        lp.addRule(RelativeLayout.START_OF,mTvTitle.id)
        lp.marginEnd = elementMargin
        mIvSelect.setImageResource(mDefaultImage)
        // INVISIBLE keeps the image laid out, so toggling selection leaves the row's layout in
        // place.
        mIvSelect.visibility = View.INVISIBLE

        mTvTitle.text = mDefaultText
        // The pixel unit is given because mDefaultTextSize already holds pixels.
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTextSize)
        mTvTitle.setTextColor(mDefaultTextColor)
    }

    /**
     * Only visibility changes; the image resource stays as last set.
     */
    fun setSelectStatus(isDefault: Boolean){
        mIsSelect = isDefault
        if (mIsSelect) {
            mIvSelect.visibility = View.VISIBLE
        } else {
            mIvSelect.visibility = View.INVISIBLE
        }
    }


    fun setDefaultImage(resId:Int) {
        mDefaultImage = resId
        mIvSelect.setImageResource(mDefaultImage)
    }

    fun setDefaultText(text:String ) {
        mDefaultText = text
        mTvTitle.text = mDefaultText
    }
    /**
     * This TextView setter reads the value as sp, unlike the pixel-based attribute path, so 17f
     * here matches the default; mDefaultTextSize is left unchanged.
     */
    fun setDefaultTextSize(textSize: Float){
        mTvTitle.textSize = textSize
    }


}
