/*
 * ASCII letters and digits pass through unchanged; other characters are encoded as GB2312 and
 * their two-byte code is looked up in the section table.
 */
package com.fenronix.khbuilib.utils

import java.nio.charset.Charset

object FirstLetterUtils {
    /** GB2312 一级汉字各拼音首字母的起始区位码 */
    private val SECTION_STARTS = intArrayOf(
        1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
        3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590
    )
    private const val LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ"

    /**
     * 字母和数字原样返回，常用汉字返回拼音首字母，其它字符返回null
     */
    @JvmStatic
    fun getFirstLetter(ch: Char): Char? {
        if (ch in 'a'..'z' || ch in 'A'..'Z' || ch in '0'..'9') return ch
        val bytes = ch.toString().toByteArray(Charset.forName("GB2312"))
        if (bytes.size < 2) return null
        // Each byte minus 160 gives one part of the code; for example, bytes 0xB0 and 0xA1 give
        // 16*100 + 1 = 1601.
        val code = ((bytes[0].toInt() and 0xff) - 160) * 100 + ((bytes[1].toInt() and 0xff) - 160)
        if (code < SECTION_STARTS[0] || code >= SECTION_STARTS.last()) return null
        // LETTERS has one entry fewer than SECTION_STARTS, so i+1 stays in range; the first upper
        // bound above code picks the letter.
        for (i in LETTERS.indices) {
            if (code < SECTION_STARTS[i + 1]) return LETTERS[i]
        }
        return null
    }
}
