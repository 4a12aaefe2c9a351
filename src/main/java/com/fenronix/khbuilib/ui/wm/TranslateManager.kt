/*
 * Sends text for translation as an asynchronous JSON POST through a single lazily created
 * AsyncControl, with the result delivered to the caller's NetCallBack. Each call sets the callback
 * on that shared AsyncControl before starting the request.
 */
package com.fenronix.khbuilib.ui.wm

import android.util.Log

import com.fenronix.khbuilib.network.AsyncControl
import com.fenronix.khbuilib.network.NetCallBack
import com.fenronix.khbuilib.network.TranslateNetUtil

import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import org.json.JSONArray
import org.json.JSONObject

class TranslateManager private constructor() {

    companion object {
        val instance: TranslateManager by lazy {
            TranslateManager()
        }
        private var s_executorService : ExecutorService = Executors.newCachedThreadPool()
    }

    private val TranslateSubscriptionKey = "YOUR_TRANSLATOR_SUBSCRIPTION_KEY"
    private val mAsyncControl : AsyncControl by lazy {
        AsyncControl()
    }

    fun translate(peerId : String = "", nickname : String = "", srcLanguage : String = "", targetLanguage : String = "", content : String = "", callback : NetCallBack) {
        // Returns silently, so the callback is never called.
        if (content.isEmpty() || targetLanguage.isEmpty()) {
            return
        }
        mAsyncControl.setCall(callback)
        // Only the target language goes into the URL, and srcLanguage is used only in the extra
        // map.
        var url = TranslateNetUtil.packageTranslateUrl(targetLanguage)
        var header = HashMap<String, String>()
        header["Ocp-Apim-Subscription-Key"] = TranslateSubscriptionKey

        // The body is an array of one object, for example [{"Text":"hello"}].
        val body = JSONArray()
        val con = JSONObject()
        con.put("Text", content)
        body.put(con)

        Log.i("TranslateManage", "translate r $body")

        // This request context is passed to startAsync along with the request.
        val extra = HashMap<String, String>()
        extra["peerId"] = peerId
        extra["nickname"] = nickname
        extra["srcContent"] = content
        extra["srcLanguage"] = srcLanguage
        extra["targetLanguage"] = targetLanguage

        mAsyncControl.startAsync( "POST", url, body.toString(), extra, header )
    }

}
