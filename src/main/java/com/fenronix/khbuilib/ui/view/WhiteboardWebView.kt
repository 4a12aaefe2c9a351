/*
 * Runs a bundled HTML whiteboard or document-sharing page in a WebView and feeds it messages that
 * arrive on an event bus. openShare subscribes to bus events and loads one of the asset pages.
 * Messages that arrive before the page reports it has loaded wait in msgDatas. update sends them
 * once onWhiteboardLoaded fires or onPageFinished runs. onPageFinished also passes room, user and
 * language settings to the page and refreshes the draw-tool state. release empties the queue and
 * drops the bus subscriptions, so openShare must be called again to resume.
 */
package com.fenronix.khbuilib.ui.view

import android.annotation.TargetApi
import android.content.Context
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.util.AttributeSet
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fenronix.khbuilib.ui.ConfRoom
import com.fenronix.media.Logger
import com.fenronix.media.handlers.RxBus
import com.fenronix.media.handlers.registerInBus
import com.fenronix.media.handlers.dcenter.bean.WhiteboardEventData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import org.json.JSONObject
import java.util.HashMap

/**
 * Lollipop is required because mixedContentMode and onShowFileChooser are set or overridden here.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class WhiteboardWebView(context: Context?, attrs: AttributeSet?) : WebView(context, attrs) {
    /**
     * Receives click events that the page relays through JavaScriptMethods; while it is null,
     * those clicks are ignored.
     */
    public var whiteboardClickListener: WhiteboardClickListener? = null
    private var whiteboardFileChooser: WhiteboardFileChooser? = null

    @Volatile
    private var msgDatas: ArrayList<String> = arrayListOf()
    private var logger = Logger("WhiteboardWebView")
    /**
     * Holds the thread that built the view, so update can tell whether it must post to the view's
     * handler instead of calling loadUrl directly.
     */
    private var currentThread: Thread = Thread.currentThread()
    /**
     * Becomes true only when the page calls onWhiteboardLoaded, and release resets it. While it is
     * false, openShare only queues incoming messages.
     */
    public var isInit = false;
    public var isTest = false;
    /**
     * Sent to the page as isMeShare when a page finishes loading.
     */
    public var localShare = false;

    companion object {
        const val SHARE_TYPE_WHITEBOARD = "whiteboard"
        const val SHARE_TYPE_DOCUMENT = "document"
        const val SHARE_TYPE_LOCALDOC = "local-doc"
        const val SHARE_TYPE_COULDDOC = "cloud-doc"
    }

    var jsm: JavaScriptMethods? = null

    var setShare = false;

    init {
        settings.javaScriptEnabled = true;
        settings.domStorageEnabled = true;
        val settings = settings
        // Pages loaded from file URLs may not read other files or other origins, and mixed content
        // is refused, while asset pages can still be opened.
        settings.allowFileAccessFromFileURLs = false
        settings.allowFileAccess = true
        settings.allowUniversalAccessFromFileURLs = false
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        jsm = JavaScriptMethods(context, this)
        jsm!!.setOnClickListener(object : WhiteboardClickListener {
            override fun onWhiteboardLoaded() {
                logger.debug("onWhiteboardLoaded onWhiteboardLoaded update ${Thread.currentThread()}")
                isInit = true
                if (msgDatas.size > 0)
                    update(msgDatas!!)
            }

            override fun onWhiteboardClick(type: Int, data: String) {
                if (whiteboardClickListener != null)
                    whiteboardClickListener!!.onWhiteboardClick(type, data)
            }

        })
        // The page reaches jsm as the Share object, and its onWhiteboardLoaded call is what flips
        // isInit.
        if (!isTest!!)
            addJavascriptInterface(jsm!!, "Share")

        webViewClient = MyWebViewClient()
        webChromeClient = MyWebChromeClient();
        setShare = true
    }

    @Synchronized
    private fun update(data: ArrayList<String>) {
        if (!isTest!!) {
            logger.debug("update ${data} ${Thread.currentThread()}")
            for (msg in data) {
                logger.debug("update msg = $msg")
                // the page may only be driven from the thread that created the view
                if (Thread.currentThread() != currentThread)
                    handler.post(Runnable {
                        loadUrl("javaScript:onMessage(" + JSONObject.quote(msg) + ")")
                    })
                else
                    loadUrl("javaScript:onMessage(" + JSONObject.quote(msg) + ")")
            }
        }
        msgDatas!!.clear()
    }

    /**
     * Every call adds another bus subscription tied to this view. Whiteboard and document events
     * are queued, then flushed at once if the page is ready. new_user_join stores the peer id on
     * jsm and asks the page to resend its drawing history and files.
     */
    fun openShare(share: Boolean, type: String) {
        this.localShare = share
        RxBus.rxBus
                .ofType<WhiteboardEventData>(WhiteboardEventData::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<WhiteboardEventData> {
                    override fun accept(t: WhiteboardEventData) {
                        when (t.type) {
                            SHARE_TYPE_WHITEBOARD, SHARE_TYPE_DOCUMENT -> {
                                logger.debug("openShare update isInit = $isInit msgDatas set ${t.data}")

                                if (isInit) {
                                    logger.debug("openShare update  ${Thread.currentThread()}  msgDatas = ${t.data}")
                                    msgDatas.add(t.data)
                                    update(msgDatas!!)
                                } else {
                                    logger.debug("openShare update msgDatas set ${t.data}")
                                    msgDatas.add(t.data)
                                }
                            }

                            "new_user_join" -> {
                                jsm!!.targetPeerId = t.data
                                if (!isTest)
                                    loadUrl("javaScript:sendHistDraw()")
                                loadUrl("javaScript:sendNewPeerFile()")
                            }
                        }

                    }
                }).registerInBus(this)
        // Only the four known types load a page; any other type loads nothing but keeps the
        // subscription.
        when (type) {
            SHARE_TYPE_WHITEBOARD -> loadUrl("file:///android_asset/drawh5.html")
            SHARE_TYPE_LOCALDOC -> loadUrl("file:///android_asset/local-doc.html")
            SHARE_TYPE_DOCUMENT -> loadUrl("file:///android_asset/document.html")
            SHARE_TYPE_COULDDOC -> loadUrl("file:///android_asset/could-doc.html")
        }
    }

    fun updateToolBarStatus() {
        // Drawing tools are on when the local user is host, joint host or the one sharing, and the
        // result is inlined as a JavaScript true or false.
        loadUrl("javaScript:setDrawTool(${(ConfRoom.getInstance().seltIsHost() || ConfRoom.getInstance().seltIsJointHost()) || ConfRoom.getInstance().selfIsShare()})")
    }

    private inner class MyWebViewClient : WebViewClient() {

        /**
         * Each config field that is missing becomes an empty string. The JSON text is quoted a
         * second time, so setShare receives a string that it must parse. Messages queued while the
         * page loaded are then flushed.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            if (!isTest!!) {
                var params: MutableMap<String, Any> = HashMap()
                params.put("isMeShare", localShare)
                params.put(
                        "roomId",
                        ConfRoom.getInstance().confConfig?.roomID ?: ""
                )
                params.put("userId", ConfRoom.getInstance().confConfig?.userId ?: "")
                params.put("token", ConfRoom.getInstance().confConfig?.userToken ?: "")
                params.put("webUrl", ConfRoom.getInstance().confConfig?.docServer ?: "")
                params.put("lang", ConfRoom.getInstance().confConfig?.language ?: "")
                var jsonObject = JSONObject(params)
                logger.debug("onPageFinished setShare")
                loadUrl("javaScript:setShare(" + JSONObject.quote(jsonObject.toString()) + ")")
                if (msgDatas.size > 0)
                    update(msgDatas)
                updateToolBarStatus()
            }
        }

        /**
         * Any certificate error cancels the request instead of proceeding.
         */
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            if (handler != null)
                handler.cancel()
        }


    }

    private inner class MyWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        /**
         * Returning true tells the WebView the chooser request is taken over.
         * whiteboardFileChooser then owns the call to filePathCallback.
         */
        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
            if (whiteboardFileChooser != null)
                whiteboardFileChooser!!.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            return true
        }
    }

    fun setWhiteboardFileChooser(whiteboardFileChooser: WhiteboardFileChooser) {
        this.whiteboardFileChooser = whiteboardFileChooser
    }

    /**
     * Call this when the view is no longer needed, so the subscriptions from openShare stop
     * delivering into it.
     */
    fun release() {
        msgDatas.clear()
        isInit = false
        RxBus.unRegister(this)
    }

    fun clearHistoryData() {
        clearCache(true) // 清除缓存
        // Deletes web storage for every origin in this app, not only the whiteboard page.
        WebStorage.getInstance().deleteAllData()
        clearHistory()
    }
}
