/*
 * Sends a string as a JSON POST body over HTTPS and returns the response body as a single string,
 * or null when the reply is not 200 or any exception occurs. Caller headers are applied first, so
 * the fixed Connection, Charset, Content-Type and accept headers set after them replace caller
 * values with the same names.
 */
package com.fenronix.khbuilib.network

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

import kotlin.text.Charsets

class HttpPostUtils {
    fun PostStr(urlPath: String?, s: String, headers: HashMap<String, String>?): String? {
        var st: String? = null
        try {
            // The connection is cast to HttpsURLConnection, so a plain http URL throws here and
            // ends in the catch-all with null.
            val httpsConn = URL(urlPath).openConnection() as HttpsURLConnection
            httpsConn.requestMethod = "POST"
            httpsConn.doOutput = true
            httpsConn.doInput = true
            httpsConn.useCaches = false
            val data = s.toByteArray(Charsets.UTF_8)
            // Content-Length counts UTF-8 bytes, not characters: "é" is one character but two
            // bytes.
            httpsConn.setRequestProperty("Content-Length", data.size.toString())
            if (headers != null) {
                val values = headers.keys
                for (strr in values) {
                    httpsConn.setRequestProperty(strr, headers[strr])
                }
            }
            httpsConn.setRequestProperty("Connection", "Keep-Alive") // 维持长连接
            httpsConn.setRequestProperty("Charset", "UTF-8") // 设置编码语言
            // 设置语言为JSON
            httpsConn.setRequestProperty(
                "Content-Type",
                "application/json; charset=UTF-8"
            )
            // 设置语言为JSON
            httpsConn.setRequestProperty("accept", "application/json")

            httpsConn.connectTimeout = 60000 // 头部设置超时时间大小
            httpsConn.readTimeout = 60000 // 从主机读取数据的超时
            httpsConn.doInput = true //需要输入
            httpsConn.doOutput = true //需要输出
            val os = httpsConn.outputStream
            val ss = s.toByteArray(Charsets.UTF_8)
            os.write(ss)
            os.flush()
            os.close()
            // Reading responseCode sends the request and waits for the status line; the later read
            // reuses that value.
            httpsConn.responseCode
            // 检查是否是200，如果是，表示和服务器端连接成功
            if (httpsConn.responseCode == HttpURLConnection.HTTP_OK) {
                val `in` = BufferedReader(InputStreamReader(httpsConn.inputStream))
                var temp: String?
                val sb = StringBuffer()
                // Response lines are concatenated without line breaks.
                while (`in`.readLine().also { temp = it } != null) {
                    sb.append(temp)
                }
                `in`.close()
                st = sb.toString()
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: KeyManagementException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return st
    }
}
