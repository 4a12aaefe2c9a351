/*
 * Receives HttpAsync outcomes on the main thread: text with its extras, a bitmap, or an error
 * message.
 */
package com.fenronix.khbuilib.network

import android.graphics.Bitmap

interface NetCallBack {
    //处理返回数据信息
    fun resultStr(extra: HashMap<String, String>?, str: String?)

    //图片返回值
    fun resultBitmap(bitmap: Bitmap?)

    //显示的错误信息
    fun error(msg: String?)
}
