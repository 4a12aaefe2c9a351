/*
 * A tag-bound wrapper over android.util.Log.
 */
package com.fenronix.media

import android.util.Log

/**
 * 媒体库日志，按 tag 输出到 logcat；LOG_ENABLE 为 false 时 debug/warn 不输出，error 总是输出。
 */
class Logger(private val tag: String) {
    companion object {
        /**
         * One switch shared by every Logger, so changing it at runtime silences or restores debug
         * and warn output for all tags at once.
         */
        var LOG_ENABLE: Boolean = true
    }

    fun debug(msg: String) {
        if (LOG_ENABLE) Log.d(tag, msg)
    }

    fun warn(msg: String) {
        if (LOG_ENABLE) Log.w(tag, msg)
    }

    fun error(msg: String) {
        Log.e(tag, msg)
    }
}
