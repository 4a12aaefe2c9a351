/*
 * Builds translation request URLs from a server base that the khb.translator system property can
 * override.
 */
package com.fenronix.khbuilib.network

object TranslateNetUtil {
    /**
     * 翻译服务地址（设置项）：默认本机的翻译服务，可用系统属性 khb.translator 另指
     */
    var translateServer: String = System.getProperty("khb.translator") ?: "https://127.0.0.1:8443"

    /**
     * Example: "de" gives the base plus "/translate?api-version=3.0&to=de"; the language code is
     * appended as is, without encoding.
     */
    fun packageTranslateUrl(language: String): String {
        return "$translateServer/translate?api-version=3.0&to=$language"
    }
}
