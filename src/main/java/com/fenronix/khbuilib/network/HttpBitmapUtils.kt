/*
 * Downloads an image over HTTP and decodes it into a Bitmap, returning null on any failure.
 */
package com.fenronix.khbuilib.network

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class HttpBitmapUtils {
    fun downBitmap(urlPath: String?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val url = URL(urlPath)
            val conn = url.openConnection() as HttpURLConnection
            conn.connectTimeout = 60000 // 设置超时时间为60000毫秒
            conn.readTimeout = 60000 // 设置获取数据超时
            // Only a 200 reply is decoded; other codes, bad URLs and I/O errors leave bitmap null,
            // and decodeStream itself returns null for data it cannot decode.
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                bitmap = BitmapFactory.decodeStream(conn.inputStream)
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bitmap
    }
}
