/*
 * Wheel callback for the own-translation language picker. It writes the chosen text into the
 * dialog's mCurrentSelfTranslateLanguage and its label; nothing is persisted until the dialog's
 * start().
 */
package com.fenronix.khbuilib.ui

import android.view.View
import android.widget.TextView

import com.fenronix.khbuilib.R
import com.fenronix.khbuilib.ui.dialog.ColumnWheelDialog

import jsc.kit.wheel.base.WheelItem

class SelfTranslateLanguageCallBack(
    private val setting: DialogMultilingualSetting
) : ColumnWheelDialog.OnClickCallBack<WheelItem, WheelItem> {

    override fun callBack(
        v: View?,
        firstD: WheelItem?,
        secondD: WheelItem?
    ): Boolean {
        // A null item stores an empty string.
        setting.mCurrentSelfTranslateLanguage = firstD?.showText ?: ""
        setting.mRootView?.findViewById<TextView>(R.id.mMSSelfTranslateLanguage)?.text =
            setting.mCurrentSelfTranslateLanguage
        return false
    }
}
