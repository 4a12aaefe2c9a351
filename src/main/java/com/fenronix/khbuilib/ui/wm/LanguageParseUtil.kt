/*
 * Maps a Chinese language name to a locale tag such as "ja-JP"; null or unmatched input falls back
 * to "zh-CN".
 */
package com.fenronix.khbuilib.ui.wm

object LanguageParseUtil {
    fun parse(language: String?): String {
        return when (language) {
            "英文" -> "en-US"
            "简体中文" -> "zh-CN"
            "日语" -> "ja-JP"
            "法语" -> "fr-FR"
            "德语" -> "de-DE"
            "韩语" -> "ko-KR"
            "俄语" -> "ru-RU"
            "阿拉伯语" -> "ar-EG"
            else -> "zh-CN"
        }
    }
}
