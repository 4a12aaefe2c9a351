/*
 * Wheel callback for the spoken-language picker. It stores the chosen item's text in the dialog's
 * mCurrentSelfLanguage and shows it, leaving saving to the dialog's start().
 */
package com.fenronix.khbuilib.ui

import android.view.View
import android.widget.TextView

import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.dialog.ColumnWheelDialog

import jsc.kit.wheel.base.WheelItem

class SelfLanguageCallBack(
    private val setting: DialogMultilingualSetting
) : ColumnWheelDialog.OnClickCallBack<WheelItem, WheelItem> {

    override fun callBack(v: View?, firstD: WheelItem?, secondD: WheelItem?): Boolean {
        // A null selection leaves an empty string, which start() would then save.
        setting.mCurrentSelfLanguage = firstD?.showText ?: ""
        setting.mRootView?.findViewById<TextView>(R.id.mMSSelfLanguage)?.text =
            setting.mCurrentSelfLanguage
        return false
    }
}
