/*
 * Performs a blocking HTTP GET and returns the whole response body as one string, or null.
 */
package com.fenronix.khbuilib.network

import android.util.Log

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class HttpGetUtils {
    fun getStr(urlPath: String): String? {
        var st: String? = null
        try {
            // Logs the URL here and the body below, both at error level.
            Log.e("", "查看请求地址是否错误$urlPath")
            val url = URL(urlPath)
            val conn = url.openConnection() as HttpURLConnection
            conn.requestMethod = "GET"
            conn.connectTimeout = 60000 // 设置超时时间为60000毫秒
            conn.readTimeout = 60000 // 设置获取数据超时
            conn.doInput = true
            // Non-200 replies return null without reading the body.
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                val `in` = BufferedReader(InputStreamReader(conn.inputStream))
                var temp: String?
                val sb = StringBuffer()
                // Lines are joined without separators, so a body of "a\nb" comes back as "ab".
                while (`in`.readLine().also { temp = it } != null) {
                    sb.append(temp)
                }
                `in`.close()
                st = sb.toString()
                Log.e("", "查看返回值$st")
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return st
    }
}
