/*
 * Runs one GET, POST or image download off the main thread, choosing the helper from params[0],
 * then hands the outcome to the NetCallBack on the main thread.
 */
package com.fenronix.khbuilib.network

import android.graphics.Bitmap
import android.os.AsyncTask

class HttpAsync(private val call: NetCallBack?) : AsyncTask<Any, Void, Any?>() {
    private var flag = true
    private var srcContent = ""
    private var extras: HashMap<String, String>? = null

    override fun doInBackground(vararg params: Any?): Any? {
        // Expects at least four params: method, URL, body string and extras map; a fifth, used
        // only for POST, holds request headers.
        extras = params[3] as HashMap<String, String>
        srcContent = params[2] as String
        var result: Any?
        if (params[0] == "GET") {
            flag = true
            result = getUtils.getStr(params[1] as String)
        } else if (params[0] == "POST") {
            flag = true
            // Example: execute("POST", url, json, extras, headers) has size 5, so the headers are
            // sent.
            result = if (params.size == 5) {
                postUtils.PostStr(params[1] as String, params[2] as String, params[4] as HashMap<String, String>)
            } else {
                postUtils.PostStr(params[1] as String, params[2] as String, null)
            }
        } else {
            // Any other method value means a bitmap download; flag tells onPostExecute which
            // callback to use.
            flag = false
            result = bitmapUtils.downBitmap(params[1] as String)
        }
        return result
    }

    override fun onPostExecute(result: Any?) {
        super.onPostExecute(result)
        if (call == null) return
        // A null result covers failed requests and non-200 replies alike.
        if (result == null) {
            call.error("网络连接出错")
            return
        }
        if (flag) call.resultStr(extras, result as String) else call.resultBitmap(result as Bitmap)
    }

    var getUtils: HttpGetUtils = HttpGetUtils()
    var postUtils: HttpPostUtils = HttpPostUtils()
    var bitmapUtils: HttpBitmapUtils = HttpBitmapUtils()


}
