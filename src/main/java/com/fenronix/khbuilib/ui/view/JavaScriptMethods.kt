/*
 * Bridges a WebView whiteboard page to native code through @JavascriptInterface methods. send and
 * sendHist forward page messages to MsgSendTransferStation: each tries JSON first, and they differ
 * only in the target. The other methods report touches, page load and share end to an optional
 * WhiteboardClickListener.
 */
package com.fenronix.khbuilib.ui.view

import android.content.Context
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.fenronix.media.Logger
import com.fenronix.media.handlers.dcenter.MsgSendTransferStation
import org.json.JSONException
import org.json.JSONObject

class JavaScriptMethods(private var mContext: Context?, private var mWebView: WebView?) {

    private val logger = Logger("WhiteboardWebView JavaScriptMethods")

    private var listener: WhiteboardClickListener? = null

    var targetPeerId: String? = null

    fun setOnClickListener(listener: WhiteboardClickListener) {
        this.listener = listener
    }

    /**
     * Sends data as a JSONObject when it parses; if parsing throws, the raw text is sent instead,
     * always to "_all_".
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun send(data: String) {
        logger.debug("JavascriptInterface-send:$data")
        try {
            val json = JSONObject(data)
            MsgSendTransferStation.getInstance().sendWhiteboardMsg(json, "_all_")
        } catch (e: Exception) {
            MsgSendTransferStation.getInstance().sendWhiteboardMsg(data, "_all_")
        }
    }

    /**
     * targetPeerId must be set before the page calls this, as both branches dereference it with
     * !!.
     */
    @JavascriptInterface
    @Throws(JSONException::class)
    fun sendHist(data: String) {
        logger.debug("JavascriptInterface-sendHist:$data")
        try {
            val json = JSONObject(data)
            MsgSendTransferStation.getInstance().sendWhiteboardMsg(json, targetPeerId!!)
        } catch (e: Exception) {
            MsgSendTransferStation.getInstance().sendWhiteboardMsg(data, targetPeerId!!)
        }
    }

    /**
     * touchTool, touch and endShare pass codes 1, 2 and 3 so one listener method can tell them
     * apart; without a listener they are only logged.
     */
    @JavascriptInterface
    fun touchTool(data: String) {
        logger.debug("JavascriptInterface-touchTool:$data")
        listener?.onWhiteboardClick(1, data)
    }

    @JavascriptInterface
    fun touch(data: String) {
        logger.debug("JavascriptInterface-touch:$data")
        listener?.onWhiteboardClick(2, data)
    }

    @JavascriptInterface
    fun onload() {
        logger.debug("onload ${Thread.currentThread()}")
        listener?.onWhiteboardLoaded()
    }

    @JavascriptInterface
    fun endShare() {
        logger.debug("endShare ${Thread.currentThread()}")
        listener?.onWhiteboardClick(3, "")
    }

}
