package com.fenronix.khbuilib.ui

import android.view.View
import com.fenronix.khbuilib.ui.dialog.DiaUtils

/**
 * 选择本人翻译语种
 */
class SelfTranslateLanguageClickListener(private val setting: DialogMultilingualSetting) : View.OnClickListener {
    override fun onClick(v: View) {
        DiaUtils.instance.showColumnWheelDialog(v.context, "选择翻译语种", setting.mCurrentSelfTranslateLanguage,
            SelfTranslateLanguageCallBack(setting), *SelfLanguageClickListener.LANGUAGES)
    }
}
