/*
 * Wraps one private preferences file that holds all meeting settings. Each getter returns the
 * default when the key is absent. Each put uses apply, so a read right afterwards already sees the
 * new value.
 */
package com.fenronix.khbuilib.utils

import android.content.Context

/**
 * 会议设置本地保存
 */
object SPUtils {
    private const val FILE_NAME = "khb_conf_setting"

    private fun sp(context: Context) = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun getString(context: Context, key: String, defValue: String): String? = sp(context).getString(key, defValue)
    fun getInt(context: Context, key: String, defValue: Int): Int = sp(context).getInt(key, defValue)
    fun getBoolean(context: Context, key: String, defValue: Boolean): Boolean = sp(context).getBoolean(key, defValue)
    fun putString(context: Context, key: String, value: String) = sp(context).edit().putString(key, value).apply()
    fun putInt(context: Context, key: String, value: Int) = sp(context).edit().putInt(key, value).apply()
    fun putBoolean(context: Context, key: String, value: Boolean) = sp(context).edit().putBoolean(key, value).apply()
}
