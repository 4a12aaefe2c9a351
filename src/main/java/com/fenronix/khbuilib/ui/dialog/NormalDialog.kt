/*
 * A prompt dialog whose settings are stored by chained setters and only applied in onCreate, so
 * they must be set before the first show. Buttons come from parallel arrays of texts, colors and
 * handlers indexed 0 to 2. With three buttons, the third is placed in the middle.
 */
package com.fenronix.khbuilib.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.dialog.listener.OnBtnClickL

/**
 * 标题、内容和2~3个按钮的提示框；按钮顺序：左、右、中（3个时中间按钮居中显示）
 */
class NormalDialog(context: Context) : Dialog(context) {
    private var mTitle = ""
    private var mContent = ""
    private var mTitleTextSize = 17f
    private var mTitleTextColor = Color.BLACK
    private var mBtnNum = 2
    private var mWidthScale = 0.8f
    /**
     * Default texts for indexes 0 to 2; btnText overwrites from index 0, so passing one text
     * replaces only the first.
     */
    private var mBtnTexts = arrayOf(context.getString(R.string.cancel), context.getString(R.string.sure_), context.getString(R.string.continue_))
    private var mBtnTextColors = intArrayOf(Color.DKGRAY, Color.BLUE, Color.RED)
    private var mBtnClicks: Array<out OnBtnClickL> = arrayOf()

    fun content(content: String): NormalDialog { mContent = content; return this }
    fun style(style: Int): NormalDialog = this
    fun titleTextSize(size: Float): NormalDialog { mTitleTextSize = size; return this }
    fun title(title: String): NormalDialog { mTitle = title; return this }
    fun widthScale(scale: Float): NormalDialog { mWidthScale = scale; return this }
    fun heightScale(scale: Float): NormalDialog = this
    fun btnNum(num: Int): NormalDialog { mBtnNum = num; return this }
    fun titleTextColor(color: Int): NormalDialog { mTitleTextColor = color; return this }

    fun setOnBtnClickL(vararg clicks: OnBtnClickL) { mBtnClicks = clicks }

    /**
     * Texts overwrite the defaults by position; the array holds three entries, so only three texts
     * fit.
     */
    fun btnText(vararg texts: String) { texts.forEachIndexed { i, t -> mBtnTexts[i] = t } }

    fun btnTextColor(vararg colors: Int) { colors.forEachIndexed { i, c -> mBtnTextColors[i] = c } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.khb_dialog_normal)
        findViewById<TextView>(R.id.khbNormalTitle).apply {
            text = mTitle
            textSize = mTitleTextSize
            setTextColor(mTitleTextColor)
        }
        findViewById<TextView>(R.id.khbNormalContent).text = mContent
        val buttons = findViewById<LinearLayout>(R.id.khbNormalButtons)
        // 左、中、右 摆放；中间按钮是第3个
        val order = if (mBtnNum >= 3) intArrayOf(0, 2, 1) else intArrayOf(0, 1)
        for (i in order) {
            val btn = TextView(context)
            btn.text = mBtnTexts[i]
            btn.gravity = Gravity.CENTER
            btn.setPadding(0, 30, 0, 30)
            btn.setTextColor(mBtnTextColors[i])
            btn.setOnClickListener {
                // i is the array index, not the screen slot. For example, with one handler and two
                // buttons, the right button only dismisses.
                if (i < mBtnClicks.size) mBtnClicks[i].onBtnClick() else dismiss()
            }
            buttons.addView(btn, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        // Width is a share of the screen width, for example 1080 px at the default 0.8 gives 864
        // px; height wraps the content.
        window?.setLayout((context.resources.displayMetrics.widthPixels * mWidthScale).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
