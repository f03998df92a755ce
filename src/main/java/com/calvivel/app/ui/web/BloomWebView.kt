/*
 * Wraps a WebView set up for the app's pages and acts as a caching proxy in front of a
 * host-supplied WebViewInterface. Header calls made on this view (title, image title, image menu,
 * cart menu) are stored in webviewStateCache and then forwarded, and attaching a host later
 * replays the cache so the host catches up. Navigation, page lifecycle, file chooser and load
 * errors from the WebViewClient and WebChromeClient go to eventProcessor. Errors are wrapped as
 * BloomWebViewException or BloomHttpException and reported to the sensor reporter. While a page
 * shows a full-screen view, it is placed in the activity's content container and the screen
 * orientation is switched.
 */
package com.calvivel.app.ui.web

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.RenderProcessGoneDetail
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import com.calvivel.app.repository.vo.BodyParamResp
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import logging.Logger

/**
 * 定制webview
 *
 */
class BloomWebView constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs), WebViewInterface {

    /**
     * Keys into webviewStateCache; each key fixes the value type that restoreWebviewState casts
     * to.
     */
    companion object {
        private const val STATE_IMAGE_MENU = "state_image_menu"
        private const val STATE_TITLE = "state_title"
        private const val STATE_IMAGE_TITLE = "state_image_title"
        private const val STATE_CART_MENU = "state_cart_menu"
    }

    /**
     * Latest header state per key: a Map<String, String> for the image menu, a String for the
     * title or image title, and a Boolean for the cart menu. mutableMapOf keeps insertion order,
     * so replay follows the order in which keys were first set.
     */
    val webviewStateCache = mutableMapOf<String, Any>()
    /**
     * When null, the WebView defaults apply: URLs load in place, and the file chooser reports that
     * it was not handled.
     */
    var eventProcessor: WebviewEventProcessor? = null
    var webViewInterface: WebViewInterface? = null
        set(value) {
            field = value
            // Only a non-null host triggers a replay; setting null detaches the host, so later
            // header calls are cached but not forwarded.
            if (value != null) {
                restoreWebviewState()
            }
        }
    init {
        // Runs before the isLoadFinished initializer below, which then sets the flag to false.
        initWebView()
    }
    /**
     * False from onPageStarted until onPageFinished receives a non-null url.
     */
    var isLoadFinished = false
    private fun initWebView() {
        settings.apply {
            allowFileAccess = false
            cacheMode = WebSettings.LOAD_DEFAULT
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            // The contains check keeps the user-agent token from being appended a second time if
            // the settings already carry it.
            if (!userAgentString.contains("Calvivel")) {
                userAgentString =
                    userAgentString + " Calvivel/3.16.0"
            }
            Logger.tree.i("UserAgent:$userAgentString")
        }
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            // Third-party cookies are enabled for this view only, but the accept-cookie flag is
            // process-wide.
            setAcceptThirdPartyCookies(this@BloomWebView, true)
        }
        // Static call, so it applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled(false)
        // The bridge is constructed with this view for both arguments and exposed to page scripts
        // under this name.
        addJavascriptInterface(CalvivelJsInterface(this, this), "CalvivelAndroid")
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        id = View.generateViewId()
        webChromeClient=object :WebChromeClient(){
            // The full-screen view currently shown, or null when none is.
            private var customView: View? = null
            private var customViewContainer: ViewGroup? = null

            override fun onShowCustomView(
                view: View?, callback: CustomViewCallback?
            ) {
                // A show request that arrives while a view is already displayed hides the current
                // one instead of showing the new one.
                if (customView != null) {
                    onHideCustomView()
                    return
                }
                this.customView = view
                // If no content container is found, the view is remembered but never added, and
                // the window flags stay unchanged.
                findContentContainer()?.let {
                    it.addView(customView, FrameLayout.LayoutParams(-1,-1))
                    (it.context as Activity). getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    (it.context as Activity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }

            // Finds the first child of the activity content view, which hosts full-screen views.
            private fun findContentContainer(): ViewGroup? {
                var parent: View? = this@BloomWebView
                // Walks up the parents until it reaches the view with android.R.id.content; if
                // none matches, parent ends as null and null is returned.
                while (parent != null && parent.id != android.R.id.content) {
                    parent = parent.parent as? View
                }
                customViewContainer = (parent as? ViewGroup)?.getChildAt(0) as? ViewGroup
                return customViewContainer
            }

            override fun onHideCustomView() {
                // Looks the container up again, then removes the view, clears full screen and
                // forces portrait.
                findContentContainer()?.let {
                    it.removeView(customView)
                    (it.context as Activity). getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    (it.context as Activity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                // Cleared even when no container was found, so the next show request is not
                // treated as a duplicate.
                customView=null
            }
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Returning false tells the WebView that no chooser was opened, so it does not
                // wait for filePathCallback.
                return eventProcessor?.onFileChooser(fileChooserParams.createIntent(), filePathCallback) ?: false
            }
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // A null title is ignored. Page titles go straight to the host rather than through
                // setTitle, so they are not cached for replay.
                webViewInterface?.setTitle(title ?: return)
            }
        }
        webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // The request is logged only on API level N and above, because isRedirect requires
                // it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val requestUrl = request.url
                    val isForMainFrame = request.isForMainFrame
                    val isRedirect = request.isRedirect
                    Logger.tree.i("shouldOverrideUrlLoading $requestUrl $isForMainFrame $isRedirect")
                }
                // True means the processor handled the URL and the WebView does not load it; a
                // null processor yields false, so the URL loads in place.
                return eventProcessor?.shouldOverrideUrl(request.url.toString()) ?: false
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
            }

            override fun doUpdateVisitedHistory(
                view: WebView?,
                url: String?,
                isReload: Boolean
            ) {
                super.doUpdateVisitedHistory(view, url, isReload)
                Logger.tree.d("doUpdateVisitedHistory " + view + " " + url)
            }

            override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                eventProcessor?.onPageStarted(url)
                Logger.tree.i("onPageStarted: $url")
                isLoadFinished = false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // A null url returns early, which skips the log and leaves isLoadFinished false.
                eventProcessor?.onPageFinished(url ?: return)
                Logger.tree.i("onPageFinished: $url")
                isLoadFinished = true
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                val url = request?.url
                val code = error?.errorCode
                val message = error?.description
                Logger.tree.e("onReceivedError: $url Code:$code Message:$message")
                // The error code is reported as -1 when error is null.
                ECommerceReporterFacade.sensorReporter.reportEvent("WebviewLoadFailed", mapOf("url" to request?.url.toString(),"error_code" to (error?.errorCode?:-1),"message" to error?.description))
                super.onReceivedError(view, request, error)
                // A null error becomes code -1 with "Unknown Error"; a null description becomes an
                // empty string.
                val err = error?.let {
                    BloomWebViewException(it.errorCode, it.description?.toString()?:"")
                } ?: BloomWebViewException(-1, "Unknown Error")
                // The exception is built first, but a null request returns without notifying the
                // processor.
                eventProcessor?.onReceivedError(request?: return, err)
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                response: WebResourceResponse?
            ) {
                val url = request?.url
                val path = request?.url?.path
                val code = response?.statusCode
                Logger.tree.e("onReceivedHttpError: $url $path $code")
                ECommerceReporterFacade.sensorReporter.reportEvent("WebviewLoadFailed", mapOf("url" to request?.url.toString(),"error_code" to (response?.statusCode?:-1),"message" to response?.reasonPhrase))
                // For example, a 404 response becomes BloomHttpException(404, reasonPhrase); the
                // subtype lets the processor tell HTTP status failures apart from network errors.
                val err = response?.let {
                    BloomHttpException(it.statusCode, it.reasonPhrase)
                } ?: BloomHttpException(-1, "Unknown Error")
                eventProcessor?.onReceivedError(request?: return, err)
            }

            override fun onRenderProcessGone(
                view: WebView?,
                detail: RenderProcessGoneDetail?
            ): Boolean {
                return super.onRenderProcessGone(view, detail)
            }
        }
    }

    private fun restoreWebviewState() {
        // Replays each cached key on the host in map order. For example, setImageTitle("a")
        // followed by setTitle("T") leaves only STATE_TITLE, so the host receives setTitle("T")
        // alone.
        webviewStateCache.forEach { (key, value) ->
            when (key) {
                STATE_IMAGE_MENU -> {
                    val data = value as Map<String, String>
                    webViewInterface?.setImageMenu(
                        data["imageUrl"].toString(),
                        data["url"].toString()
                    )
                }

                STATE_TITLE -> webViewInterface?.setTitle(value as String)
                STATE_IMAGE_TITLE -> webViewInterface?.setImageTitle(value as String)
                STATE_CART_MENU -> webViewInterface?.setCartMenu(value as Boolean)
            }
        }
    }

    override fun setCartMenu(visible: Boolean) {
        // Each header setter caches its value before forwarding it, so a call made with no host is
        // still shown once a host attaches.
        webviewStateCache[STATE_CART_MENU] = visible
        webViewInterface?.setCartMenu(visible)
    }

    override fun setImageMenu(imageUrl: String, url: String) {
        webviewStateCache[STATE_IMAGE_MENU] = mapOf("imageUrl" to imageUrl, "url" to url)
        webViewInterface?.setImageMenu(imageUrl, url)
    }

    override fun setTitle(title: String) {
        webviewStateCache[STATE_TITLE] = title
        // Title and image title exclude each other: storing one drops the other, so replay
        // restores only the latest header form.
        webviewStateCache.remove(STATE_IMAGE_TITLE)
        webViewInterface?.setTitle(title)
    }

    override fun close() {
        // Not cached; with no host attached, the call is dropped.
        webViewInterface?.close()
    }

    override fun getBodySize(): BodyParamResp {
        // Returns a default BodyParamResp when no host is attached.
        return webViewInterface?.getBodySize() ?: BodyParamResp()
    }

    override fun openUrl(url: String) {
        webViewInterface?.openUrl(url)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers the bridge again on every attach, because detaching removes it.
        addJavascriptInterface(CalvivelJsInterface(this, this), "CalvivelAndroid")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeJavascriptInterface("CalvivelAndroid")
    }

    override fun setImageTitle(url: String) {
        webviewStateCache[STATE_IMAGE_TITLE] = url
        // Mirrors setTitle: storing the image title drops the cached text title.
        webviewStateCache.remove(STATE_TITLE)
        webViewInterface?.setImageTitle(url)
    }
}
