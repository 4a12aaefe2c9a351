/*
 * Groups of three from the left; 1234567 gives 123 456 7.
 */
package com.fenronix.khbuilib.utils

object DisplayUtils {
    /**
     * 会议号分段显示：每3位一个空格，如 123456789 -> 123 456 789
     */
    @JvmStatic
    fun wrapRoomID(roomId: String): String {
        return roomId.chunked(3).joinToString(" ")
    }
}
