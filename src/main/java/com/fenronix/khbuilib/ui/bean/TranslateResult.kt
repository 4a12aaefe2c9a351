/*
 * Gson model of one translation response, holding the detected language and a list of Translation
 * entries, both nullable.
 */
package com.fenronix.khbuilib.ui.bean

import com.google.gson.annotations.SerializedName

data class TranslateResult(@SerializedName("detectedLanguage")
                           var detectedLanguage: DetectedLanguage?,
                           @SerializedName("translations")
                           var translations: List<Translation>?) {

}
