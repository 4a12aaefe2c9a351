/*
 * Parcelable map from conference feature keys to on/off flags. The companion constants name the
 * expected keys, and a key not in the map reads as null.
 */
package com.fenronix.khbuilib.ui.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class ConfFunction(var functions: MutableMap<String, Boolean> = HashMap<String, Boolean>()) : Parcelable {


  companion object {

    /**
     * Keys are plain strings, so keys other than these can also be stored.
     */
    const val KEY_MULTILINGUAL = "multilingual"
    const val KEY_AI_TRANSLATE = "aiTranslate"
    const val KEY_CHINESE_SHORTHAND = "chineseShorthand"
    const val KEY_PRIVATE = "private"
    const val KEY_DOCUMENT_SHARE = "documentShare"
    const val KEY_WHITEBOARD_SHARE = "whiteboardShare"

  }

  override fun describeContents(): Int {
    return 0
  }

}
