package com.fenronix.khbuilib.network

object TranslateNetUtil {
    /**
     * The language code is appended unencoded as the target of the "to" query parameter.
     */
    fun packageTranslateUrl(language: String): String {
        return "https://api.cognitive.microsofttranslator.com/translate?api-version=3.0&to=$language"
    }
}
