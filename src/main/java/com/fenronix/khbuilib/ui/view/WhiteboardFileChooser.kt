/*
 * Lets a host handle a WebView's file chooser request and return the picked Uris through the
 * supplied callback.
 */
package com.fenronix.khbuilib.ui.view

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

interface WhiteboardFileChooser {
    fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?)
}
