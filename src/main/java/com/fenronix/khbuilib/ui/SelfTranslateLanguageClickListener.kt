/*
 * Uses the same wheel and the same LANGUAGES list as the spoken-language picker, but with the
 * translate title, the current translate language and SelfTranslateLanguageCallBack.
 */
package com.fenronix.khbuilib.ui

import android.view.View
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.dialog.DiaUtils

/**
 * 选择本人翻译语种
 */
class SelfTranslateLanguageClickListener(private val setting: DialogMultilingualSetting) : View.OnClickListener {
    override fun onClick(v: View) {
        DiaUtils.instance.showColumnWheelDialog(v.context, v.context.getString(R.string.select_translate_language), setting.mCurrentSelfTranslateLanguage,
            SelfTranslateLanguageCallBack(setting), *SelfLanguageClickListener.LANGUAGES)
    }
}
