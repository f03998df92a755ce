/*
 * Holds one webview built on the application context and decides where each URL goes. openUrl and
 * overrideUrl both end in loadUrl, which reuses or creates the view, loads the URL and records it
 * as currentUrl. overrideUrl sends deep links into app navigation, the site root to the home tab,
 * http(s) into the same view and other schemes to an external app. The view is destroyed on clear
 * or on any onPosition call, and reload then rebuilds it at currentUrl.
 */
package com.calvivel.app.ui.web

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.util.addFromParams
import com.calvivel.app.common.util.replaceSiteHost
import com.calvivel.app.common.viewholder.PositionListener
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.repository.sites.SiteHolder
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.getPageName
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import logging.Logger
import app.navigation.AppNavDirections
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

internal class WebViewModel : ViewModelBase(), PositionListener {
    /**
     * The UI observes this to host the view; it is null once destroyed, which is what reload
     * checks.
     */
    val webViewHolder = MutableLiveData<BloomWebView?>()

    private var pageTitle: String? = null

    /**
     * 当前的url
     */
    var currentUrl = ""
        private set

    private var requestedUrl = ""

    override fun onPosition(direction: Int) {
        destroyWebView()
    }

    override fun onCleared() {
        super.onCleared()
        destroyWebView()
    }

    private fun destroyWebView() {
        webViewHolder.value?.destroy()
        webViewHolder.value = null
    }

    /**
     * When no page title is set, the given title is used with the site suffix removed, then the
     * app name if both are null.
     */
    fun resolveTitle(fallbackTitle: String?): String {
        return (pageTitle
            ?: (fallbackTitle?.replace("\u2013 Brandshop", "")
                ?: BloomApp.instance.getString(R.string.app_name)))
    }

    fun openUrl(url: String, title: String) {
        requestedUrl = url
        val httpUrl = url.toHttpUrlOrNull()
        // The URL is kept as given when the host differs, an option parameter already exists or it
        // is a checkout; a main-site path with no query gains ?option=app_hide.
        requestedUrl = if (!url.contains("brandshop.example") || (
                    httpUrl?.host != "brandshop.example"
                            || httpUrl.queryParameter("option") != null
                            || url.isCheckoutUrl()
                    )
        ) {
            url
        } else {
            // 给主站页面追加 option=app_hide 参数
            httpUrl.newBuilder().addQueryParameter("option", "app_hide").toString()
        }

        // An explicit title wins; otherwise checkout URLs get the checkout string and others defer
        // to resolveTitle's fallback.
        pageTitle = if (title.isNotEmpty()) title else if (requestedUrl.isCheckoutUrl()) BloomApp.instance.getString(
            R.string.checkout_title
        ) else null
        loadUrl(requestedUrl)
    }

    fun reload() {
        if (webViewHolder.value == null) {
            loadUrl(currentUrl)
        }
    }

    private fun loadUrl(url: String) {
        val webView = webViewHolder.value ?: BloomWebView(BloomApp.instance)
        JSHookAop.loadUrl(webView, url)
        webView.loadUrl(url)
        currentUrl = url
        webViewHolder.value = webView
    }

    /**
     * 处理 webview 内的 url 跳转：能匹配 deep link 的走应用内导航，
     * http(s) 链接在当前 webview 中打开，其他 scheme 交给外部应用
     *
     * @return 是否拦截当前的路由
     */
    fun overrideUrl(url: String, navController: NavController): Boolean {
        try {
            ECommerceReporterFacade.sensorReporter.reportEvent(
                "WebviewOverrideUrl", mapOf(
                    "url" to url,
                    "referrer_url" to currentUrl
                )
            )
            // The shop subdomain is folded into the main host and the site host is rewritten
            // before deep links are matched.
            val uri = Uri.parse(
                url.replace("shop.brandshop.example", "brandshop.example").replaceSiteHost()
            )
            if (navController.graph.hasDeepLink(uri)) {
                // Checkout and account pages replace the current webview entry instead of stacking
                // on top of it.
                if (url.isCheckoutUrl() || url.isAccountPage()) {
                    navController.popBackStack()
                }
                // The target is tagged as coming from the webview with the current page name;
                // single-top avoids a duplicate top destination.
                navController.navigate(
                    Uri.parse(uri.toString().addFromParams("Webview", currentUrl.getPageName())),
                    NavOptions.Builder().setLaunchSingleTop(true).build()
                )
                return true
            }
            // The site root (empty path or "/") swaps the webview for the home tab.
            if (uri.host == ShopifyConfig.websiteHost && (uri.path.isNullOrEmpty() || (uri.path == "/"))) {
                navController.popBackStack()
                navController.navigate(AppNavDirections.Factory.actionToHome(tabIndex = 0))
                return true
            }
            // These prefixes, including the current site's cart, only pop the webview and then
            // fall through to the final return true.
            val shouldPopTwice = listOf(
                "https://go.shop.app",
                "https://qvay.app.link",
                "arrive://open",
                "https://" + SiteHolder.currentSite.website_host + "/cart"
            ).firstOrNull {
                url.startsWith(it)
            } != null
            when {
                shouldPopTwice -> {
                    navController.popBackStack()
                }

                listOf("http", "https").contains(uri.scheme) -> {
                    val httpUrl = url.toHttpUrlOrNull()
                    val override = if (httpUrl?.host == "brandshop.example"
                        && httpUrl.queryParameter("option") == null
                        && !url.isCheckoutUrl()
                    ) {
                        // 给主站页面追加 option=app_hide 参数
                        httpUrl.newBuilder().addQueryParameter("option", "app_hide").toString()
                    } else {
                        url
                    }
                    loadUrl(override)
                    return true
                }

                else -> {
                    // Non-http schemes go to whatever activity handles ACTION_VIEW; the webview
                    // does not load them.
                    navController.context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }
            return true
        } catch (e: Throwable) {
            Logger.instance.e(e, "======overrideUrl $url")
            if (url.startsWith("http://", ignoreCase = true) || url.startsWith("https://", ignoreCase = true)) {
                loadUrl(url)
            }
            return true
        }
    }
}
