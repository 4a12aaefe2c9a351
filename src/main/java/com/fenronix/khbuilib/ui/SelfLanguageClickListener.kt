/*
 * Opens a wheel of LANGUAGES titled for the spoken language, passing the setting's current choice
 * and handing the pick to SelfLanguageCallBack. The translate-language picker reuses the same
 * LANGUAGES list.
 */
package com.fenronix.khbuilib.ui

import android.view.View
import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.dialog.DiaUtils

/**
 * 选择所讲语种
 */
class SelfLanguageClickListener(private val setting: DialogMultilingualSetting) : View.OnClickListener {
    override fun onClick(v: View) {
        DiaUtils.instance.showColumnWheelDialog(v.context, v.context.getString(R.string.select_speak_language), setting.mCurrentSelfLanguage,
            SelfLanguageCallBack(setting), *LANGUAGES)
    }

    companion object {
        val LANGUAGES = arrayOf("简体中文", "英文", "日语", "法语", "德语", "韩语", "俄语", "阿拉伯语")
    }
}
