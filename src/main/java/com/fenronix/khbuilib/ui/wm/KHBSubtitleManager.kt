/*
 * Drives a subtitle overlay inflated from a ViewStub, with one source row and two translation rows
 * (source and translated text), each with a nickname label. Text is cut by ellipsizeString to the
 * tail that fits one or two lines. setting() reads position, text size and row visibility through
 * SPUtils and caches position and size, while layout() and open()/close() place and show the
 * overlay. Every view lookup goes through mRootView, so the first call of any public method
 * inflates the stub.
 */
package com.fenronix.khbuilib.ui.wm

import android.content.Context
import android.text.TextPaint
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.utils.SPUtils

class KHBSubtitleManager(context: Context, viewStub: ViewStub) {

    /**
     * Placement values matched in layout(); setting() reads one from key_s_subtitle_way,
     * defaulting to BOTTOM.
     */
    companion object {
        const val TOP = "顶部显示"
        const val BOTTOM = "底部显示"
    }

    /**
     * Lazy so the stub is inflated once, on first use; ViewStub.inflate() throws if called again,
     * because the stub has left the hierarchy.
     */
    private val mRootView: View by lazy {
        viewStub.inflate()
    }
    private var mContext: Context? = context
    private var mCurrentSelfLanguageTextIsShow = false
    private var mCurrentConfUserSrcTextIsShow = false
    private var mCurrentConfUserTranslateTextIsShow = false
    private var mCurrentIsSaveShorthand = false
    private var mCurrentMenuState = false
    private var mCurrentSelfLanguage = ""
    /**
     * Last applied position and text size: setting() re-applies each only when the stored value
     * differs, so the initial "" and 0 make its first call apply both unless the stored size is 0.
     */
    private var mCurrentSubtitleShowWay = ""
    private var mCurrentTextSize = 0

    /**
     * Empty content clears both nickname and text; otherwise the text is cut to the tail that fits
     * one line of the view's current width.
     */
    fun addSrcContent(content: String, nickname: String = "我:") {
        if (content?.length == 0) {
            mRootView.findViewById<TextView>(R.id.mSubtitleSrcViewNickname)?.text = ""
            mRootView.findViewById<TextView>(R.id.mSubtitleSrcView)?.text =
                ""
            return
        }
        mRootView.findViewById<TextView>(R.id.mSubtitleSrcViewNickname)?.text = nickname
        mRootView.findViewById<TextView>(R.id.mSubtitleSrcView)?.text =
            ellipsizeString(
                mRootView.findViewById<TextView>(R.id.mSubtitleSrcView),
                content,
                mRootView.findViewById<TextView>(R.id.mSubtitleSrcView).width,
                1
            )
    }

    fun setToolMenuState(isShow: Boolean) {
        this.mCurrentMenuState = isShow
        changeBottomViewVisibility(mCurrentMenuState)
    }

    /**
     * Non-empty source sets the label to "nickname:", and empty source clears both views; either
     * way the text is then set through ellipsizeString with two lines, which leaves empty input
     * empty.
     */
    fun addTranslateSrcContent(
        nickname: String = "",
        srcContent: String = ""
    ) {
        if (srcContent?.length ?: 0 > 0) {
            mRootView.findViewById<TextView>(R.id.mSubtitleTranslateSrcViewNickname).text = "$nickname:"
        } else {
            mRootView.findViewById<TextView>(R.id.mSubtitleTranslateSrcView).text = ""
            mRootView.findViewById<TextView>(R.id.mSubtitleTranslateSrcViewNickname).text = ""
        }
        mRootView.findViewById<TextView>(R.id.mSubtitleTranslateSrcView)?.text =
            ellipsizeString(
                mRootView.findViewById<TextView>(R.id.mSubtitleTranslateSrcView),
                srcContent,
                mRootView.findViewById<TextView>(R.id.mSubtitleTranslateSrcView).width,
                2
            )
    }

    fun addTranslateContent(
        nickname: String = "",
        translateContent: String = ""
    ) {
        if (translateContent?.length ?: 0 > 0) {
            mRootView.findViewById<TextView>(R.id.mSubtitleTranslateTranslateViewNickname).text = "$nickname:"
        } else {
            mRootView.findViewById<TextView>(R.id.mSubtitleTranslateTranslateView).text = ""
            mRootView.findViewById<TextView>(R.id.mSubtitleTranslateTranslateViewNickname).text = ""
        }
        mRootView.findViewById<TextView>(R.id.mSubtitleTranslateTranslateView)?.text =
            ellipsizeString(
                mRootView.findViewById<TextView>(R.id.mSubtitleTranslateTranslateView),
                translateContent,
                mRootView.findViewById<TextView>(R.id.mSubtitleTranslateTranslateView).width,
                2
            )
    }

    fun addTranslateContent(
        nickname: String = "",
        srcContent: String = "",
        translateContent: String = ""
    ) {
        // Both rows share one nickname. With two positional arguments these calls resolve to the
        // two-parameter overloads, which need no defaults, so this method does not call itself.
        addTranslateSrcContent(nickname, srcContent)
        addTranslateContent(nickname, translateContent)
    }

    private fun ellipsizeString(
        textView: TextView,
        string: String,
        width: Int,
        line: Int
    ): String {
        val paint: TextPaint = textView.getPaint()
        // Not laid out yet (width 0): nothing to wrap against, show the text as it is.
        if (width <= 0 || paint.measureText(string) < line * width) {
            return string
        }

        //需要换的行
        val list = ArrayList<String>()
        var iIndex = 0
        var i = 0
        // Splits the string into chunks that each fit in width pixels.
        while (i < string.length) {
            // breakText measures forward from i and returns how many characters fit in width, so
            // every chunk but the last is about one line wide.
            val breakText = paint.breakText(string, i, string.length, true, width.toFloat(), null)
            iIndex += breakText
            val str = string.substring(iIndex - breakText, iIndex)
            list.add(str)
            i = iIndex
        }
        if (list.isEmpty()) {
            return ""
        } else if (list.size > 1) {
            var textSecondEnd = list[list.size - 2] + list[list.size - 1]
            var textEnd = ""
            // The last `line` chunks, oldest first: two-line areas keep the last two chunks.
            for (aLine in line downTo 1) {
                textEnd += getStringFromLineList(list, aLine)
            }
            return textEnd
        } else if (list.size == 1) {
            return list[0]
        }
        return ""
    }

    private fun getStringFromLineList(list: ArrayList<String>, line: Int): String {
        if (line == 0) {
            return ""
        } else if (list.size < 1) {
            return ""
        } else if (list.size == 1) {
            return list[0]
        } else if (list.size == line) {
            return list[0]
        }
        var string = ""
        if (line != 0) {
            string = list[list.size - line]
        }
        return string
    }

    /**
     * Replaces the subtitle layout's params with full width and wrap-content height; an unmatched
     * position adds no rule, so RelativeLayout places it at the top. The params only take effect
     * inside a RelativeLayout parent.
     */
    fun layout(position: String) {
        val layoutParams = RelativeLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        when (position) {
            BOTTOM -> layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM) //底部显示
            TOP -> layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP) //顶部显示
        }
        mRootView.findViewById<LinearLayout>(R.id.mSubtitleLayout)
            ?.let {
                it.layoutParams = layoutParams
                it.requestLayout()
                it.invalidate()
            }
    }

    /**
     * Only the source row gets the size; TextView.setTextSize(float) reads it as sp.
     */
    private fun subtitleTextSize(textSizeInt: Int) {
        mRootView.findViewById<TextView>(R.id.mSubtitleSrcView)
            ?.let {
                it.setTextSize(textSizeInt.toFloat())
            }
    }

    /**
     * Reads every preference on each call, so it can be rerun after settings change; row
     * visibility is set every time, position and size only when they changed.
     */
    fun setting() {
        changeBottomViewVisibility(mCurrentMenuState)

        //自己语言
        mCurrentSelfLanguage = SPUtils.getString(mContext!!, "key_s_self_language", "简体中文") ?: ""

        //Layout位置
        val subtitleShowWay = SPUtils.getString(mContext!!, "key_s_subtitle_way", BOTTOM) ?: ""
        if (mCurrentSubtitleShowWay == subtitleShowWay) {
            mCurrentSubtitleShowWay =
                mCurrentSubtitleShowWay
        } else {
            mCurrentSubtitleShowWay = subtitleShowWay
            layout(subtitleShowWay)
        }

        //文本大小
        val subtitleTextSize = SPUtils.getInt(mContext!!, "key_i_subtitle_text_size", 13)
        if (mCurrentTextSize == subtitleTextSize) {
            mCurrentTextSize =
                mCurrentTextSize
        } else {
            mCurrentTextSize = subtitleTextSize
            subtitleTextSize(subtitleTextSize)
        }

        //本人说话原文
        mCurrentSelfLanguageTextIsShow = SPUtils.getBoolean(mContext!!, "key_b_self_language_text", false)
        //原文
        mRootView.findViewById<LinearLayout>(R.id.mSubtitleSrcViewLayout)?.visibility =
            if (mCurrentSelfLanguageTextIsShow) View.VISIBLE else View.GONE

        var mCurrentConfUserSrcTextIsShowOther =
            SPUtils.getBoolean(mContext!!, "key_b_other_src_language_text", false)

        // The translation-source row shows if either the other-speaker or the AI source flag is
        // set; the second is read only when the first is false.
        if (!mCurrentConfUserSrcTextIsShowOther)
            mCurrentConfUserSrcTextIsShowOther =
                SPUtils.getBoolean(mContext!!, "key_b_ai_src_text", false)

        mCurrentConfUserSrcTextIsShow = mCurrentConfUserSrcTextIsShowOther
        mRootView.findViewById<LinearLayout>(R.id.mSubtitleTranslateSrcViewLayout)?.visibility =
            if (mCurrentConfUserSrcTextIsShow) View.VISIBLE else View.GONE

        //翻译原文
        mCurrentConfUserTranslateTextIsShow =
            SPUtils.getBoolean(mContext!!, "key_b_other_translate_language_text", false) || SPUtils.getBoolean(
                mContext!!,
                "key_b_ai_translate_text",
                false
            )
        mRootView.findViewById<LinearLayout>(R.id.mSubtitleTranslateTranslateViewLayout)?.visibility =
            if (mCurrentConfUserTranslateTextIsShow) View.VISIBLE else View.GONE

        mCurrentIsSaveShorthand = SPUtils.getBoolean(mContext!!, "key_b_save_shorthand", false)
        mRootView.requestLayout()
        mRootView.invalidate()
    }

    private fun changeBottomViewVisibility(isShow: Boolean) {
    }

    /**
     * Hides or shows the whole inflated overlay; calling either one first inflates the stub.
     */
    fun close() {
        mRootView.visibility = View.GONE
    }

    fun open() {
        mRootView.visibility = View.VISIBLE
    }
}
