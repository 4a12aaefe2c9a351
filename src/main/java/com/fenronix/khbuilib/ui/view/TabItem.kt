/*
 * Builds a tab from an icon and a label inside a LinearLayoutCompat, with two looks, default and
 * status, each with its own image, text and text colour. The XML constructors read these from
 * attributes before initView adds the children, shows the default look and applies the element
 * margin. exechangeS is the one place that writes a look onto the views and records mIsDefault.
 * changeStatus also pushes the same state to a bound TabItem through bindStatusRelevance, which
 * does not forward it again. Setters only store values, so changes appear on the next status
 * change.
 */
package com.fenronix.khbuilib.ui.view

import android.content.Context
import android.support.annotation.AttrRes
import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import android.support.v7.widget.LinearLayoutCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.fenronix.khbuilib.R

class TabItem : LinearLayoutCompat {

    /**
     * Created on first use in initView. Both children are added there before setElementMargin
     * reads their layout params.
     */
    private val mImageView: ImageView by lazy { ImageView(context) }

    private val mTextView: TextView by lazy {
        TextView(context).apply {
            gravity = Gravity.CENTER
        }
    }

    /**
     * A resource id of 0 means no image, and exechangeS hides the icon for that look.
     */
    private var mDefaultImage: Int = 0
    private var mStatusImage: Int = 0

    private var mDefaultText: String = ""
    private var mStatusText: String = ""

    /**
     * exechangeS writes this after each change; assigning it from outside does not update the
     * views.
     */
    var mIsDefault = true //默认为默认状态

    /**
     * Opaque white unless the colours are supplied.
     */
    private var mDefaultTextColor: Int = 0xffffffff.toInt()
    private var mStatusTextColor: Int = 0xffffffff.toInt()

    /**
     * Gates autoChangeStatus only. It comes from the isChangeStatus attribute and is false
     * otherwise.
     */
    private var mIsAutoChange: Boolean = false


    /**
     * One-way link: changeStatus here is mirrored on this view, but not the reverse unless that
     * view binds back.
     */
    private var mBindView: TabItem? = null

    private var elementMargin: Int = 0

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttr(context, attrs)
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttr(context, attrs)
        initView()
    }


    private fun initAttr(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.TabItem)
        mDefaultImage = array.getResourceId(R.styleable.TabItem_default_img, mDefaultImage)
        mStatusImage = array.getResourceId(R.styleable.TabItem_status_img, mStatusImage)

        // getString returns null when the attribute is missing; that counts as no text.
        mDefaultText = array.getString(R.styleable.TabItem_default_text) ?: ""
        mStatusText = array.getString(R.styleable.TabItem_status_text) ?: ""

        mDefaultTextColor = array.getColor(R.styleable.TabItem_default_text_color, mDefaultTextColor)
        mStatusTextColor = array.getColor(R.styleable.TabItem_status_text_color, mStatusTextColor)

        mIsAutoChange = array.getBoolean(R.styleable.TabItem_isChangeStatus, mIsAutoChange)

        // The gap between icon and label is 0 pixels when the attribute is missing.
        elementMargin = array.getDimensionPixelSize(R.styleable.TabItem_element_margin, 0)
    }


    private fun initView() {
        addView(mImageView)
        addView(mTextView)

        // Decided once at construction. If either text is empty the label stays hidden, and later
        // text setters do not show it again.
        if (mDefaultText.isEmpty() || mStatusText.isEmpty()) {
            mTextView.visibility = View.GONE
        }
        changeStatus(true)
        setElementMargin(elementMargin)
    }

    fun setDefaultStatus(isDefault: Boolean) {
        // Applies the look without notifying a bound view, unlike changeStatus.
        exechangeS(isDefault)
    }

    fun setDefaultImage(@DrawableRes resId: Int): TabItem {
        mDefaultImage = resId
        return this
    }

    fun setDefaultText(text: String): TabItem {
        mDefaultText = text
        return this
    }

    /**
     * Unlike the other setters, this one is not chainable.
     */
    fun setDefaultTextColor(@ColorInt color: Int) {
        mDefaultTextColor = color
    }

    fun setStatusImage(@DrawableRes resId: Int): TabItem {
        this.mStatusImage = resId
        return this
    }

    fun setStatusText(text: String): TabItem {
        mStatusText = text
        return this
    }

    fun autoChangeStatus(isDefault: Boolean) {
        if (mIsAutoChange) {
            changeStatus(isDefault)
        }
    }


    /**
     * @param isDefault true：默认， false：改变状态
     */
    fun changeStatus(isDefault: Boolean) {
        exechangeS(isDefault)
        if (null != mBindView) {
            // The bound view only runs exechangeS, so two views bound to each other do not call
            // back and forth.
            mBindView!!.bindStatusRelevance(isDefault)
        }
    }

    /**
     * 执行修改
     */
    private fun exechangeS(isDefault: Boolean) {
        if (isDefault) {
            if (mDefaultImage != 0) {
                mImageView.visibility = View.VISIBLE
                mImageView.setImageResource(mDefaultImage)
            } else {
                mImageView.visibility = View.GONE
            }
            mTextView.setTextColor(mDefaultTextColor)
            mTextView.text = mDefaultText
        } else {
            if (mStatusImage != 0) {
                mImageView.visibility = View.VISIBLE
                mImageView.setImageResource(mStatusImage)
            } else {
                mImageView.visibility = View.GONE
            }
            mTextView.setTextColor(mStatusTextColor)
            mTextView.text = mStatusText
        }
        this.mIsDefault = isDefault
    }


    fun setElementMargin(margin: Int): TabItem {
        // These casts rely on addView in initView having given both children LinearLayoutCompat
        // params.
        val mTextViewParams = mTextView.layoutParams as LinearLayoutCompat.LayoutParams
        mTextViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mTextViewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT

        val mImageViewParams = mImageView.layoutParams as LinearLayoutCompat.LayoutParams
        mImageViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        mImageViewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        //水平
        if (orientation == LinearLayoutCompat.HORIZONTAL) {
            // Half of the margin goes on each side of the gap. A margin of 16 gives the label a
            // left margin of 8 and the icon a right margin of 8, so they sit 16 apart. An odd
            // value loses one pixel to integer division.
            mTextViewParams.leftMargin = margin / 2
            mImageViewParams.rightMargin = mTextViewParams.leftMargin
        } else {
            mTextViewParams.topMargin = margin / 2
            mImageViewParams.bottomMargin = mTextViewParams.topMargin
        }
        mTextView.layoutParams = mTextViewParams
        mImageView.layoutParams = mImageViewParams

        return this
    }

    /**
     * 绑定关联视图
     */
    fun bindView(mTISound: TabItem?) {
        this.mBindView = mTISound
    }

    /**
     * TabItem关联事件绑定
     */
    fun bindStatusRelevance(isDefault: Boolean) {
        exechangeS(isDefault)
    }

}
