package com.calvivel.app.ui.web

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest

/** Receives the navigation, page and error events of a [BloomWebView]. */
interface WebviewEventProcessor {
    /** True when the URL was handled and the web view is not to load it. */
    fun shouldOverrideUrl(url: String): Boolean
    fun onPageStarted(url: String)
    fun onPageFinished(url: String)
    fun onReceivedError(request: WebResourceRequest, error: BloomWebViewException)
    /** True when a chooser was opened; it answers through [filePathCallback]. */
    fun onFileChooser(intent: Intent, filePathCallback: ValueCallback<Array<Uri>>): Boolean
}
