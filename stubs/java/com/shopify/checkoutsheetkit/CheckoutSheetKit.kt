/*
 * Stand-in for the checkout-sheet library (com.shopify:checkout-sheet-kit), which no registry here
 * serves. It holds only the names the app calls: it shows the checkout URL in a WebView inside a
 * dialog, reports the placed order when the page reached names it (`?order=N`, as the replacement
 * checkout page in stubs/server sends the browser once the order is placed), and reports a
 * cancel when the dialog is closed without an order, a failure when the page does not load;
 * the links the page follows go first to the app, which may take them over.
 */
package com.shopify.checkoutsheetkit

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import com.shopify.checkoutsheetkit.lifecycleevents.CheckoutCompletedEvent
import com.shopify.checkoutsheetkit.lifecycleevents.OrderDetails

sealed class Color {
    abstract fun getValue(context: Context): Int

    class ResourceId(val id: Int) : Color() {
        override fun getValue(context: Context) = ContextCompat.getColor(context, id)
    }
}

/** Header background, web view background, header font and progress indicator. */
class Colors(
    val headerBackground: Color,
    val webViewBackground: Color,
    val headerFont: Color,
    val progressIndicator: Color
)

sealed class ColorScheme(val colors: Colors) {
    class Light(colors: Colors) : ColorScheme(colors)
}

class Configuration {
    var colorScheme: ColorScheme? = null
}

class CheckoutException(val errorCode: String, val errorDescription: String) : Exception(errorDescription)

abstract class DefaultCheckoutEventProcessor(protected val context: Context) {
    abstract fun onCheckoutCompleted(checkoutCompletedEvent: CheckoutCompletedEvent)
    abstract fun onCheckoutFailed(error: CheckoutException)
    abstract fun onCheckoutCanceled()

    /** A link the checkout page follows: true when the app takes it over and the page stays. */
    open fun shouldOverrideUrlLoading(uri: Uri): Boolean = false
}

class CheckoutSheetKitDialog(
    activity: Activity,
    url: String,
    private val processor: DefaultCheckoutEventProcessor,
    colorScheme: ColorScheme?
) : Dialog(activity, android.R.style.Theme_Material_Light_NoActionBar) {
    private var finished = false
    val webView = WebView(activity)

    init {
        colorScheme?.let { webView.setBackgroundColor(it.colors.webViewBackground.getValue(activity)) }
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            @Deprecated("WebViewClient's newer form hands its request's address to this one")
            override fun shouldOverrideUrlLoading(view: WebView, url: String) = processor.shouldOverrideUrlLoading(Uri.parse(url))

            override fun onPageFinished(view: WebView, pageUrl: String?) {
                val number = pageUrl?.let { Uri.parse(it).getQueryParameter("order") } ?: return
                if (finished) return
                finished = true
                processor.onCheckoutCompleted(CheckoutCompletedEvent(OrderDetails("gid://shopify/Order/$number")))
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (!request.isForMainFrame || finished) return
                finished = true
                processor.onCheckoutFailed(CheckoutException("http_error", error.description.toString()))
            }
        }
        setContentView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setOnCancelListener { if (!finished) processor.onCheckoutCanceled() }
        webView.loadUrl(url)
    }
}

object ShopifyCheckoutSheetKit {
    private val configuration = Configuration()

    fun configure(block: (Configuration) -> Unit) = block(configuration)

    fun present(url: String, activity: Activity, processor: DefaultCheckoutEventProcessor): CheckoutSheetKitDialog =
        CheckoutSheetKitDialog(activity, url, processor, configuration.colorScheme).also { it.show() }
}
