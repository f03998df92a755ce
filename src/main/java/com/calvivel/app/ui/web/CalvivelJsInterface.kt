/*
 * Bridges calls from JavaScript in a WebView to native app functions. A page calls invoke with a
 * method name, the name of a callback function and optional JSON arguments. performInvoke picks a
 * branch by that name, reads account or settings data directly, or schedules UI work on
 * WebViewInterface in a main-thread coroutine scope, and returns a Result. The Result is encoded
 * and passed to the named callback through evaluateJavascript on the main thread.
 */
package com.calvivel.app.ui.web

import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.sites.SiteHolder
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.Logger

class CalvivelJsInterface(
    val impl: WebViewInterface,
    val webview: WebView,
) {

    @JavascriptInterface
    fun invoke(method: String, callback: String) {
        invoke(method, callback, "")
    }

    @JavascriptInterface
    fun invoke(method: String, callback: String, obj: String) {
        Logger.instance.i("WebAppInterface invoke:$method $obj ")
        // A new scope is made for each call and is never cancelled here, so work launched in it
        // runs on the main thread after invoke returns.
        val coroutineScope = MainScope()
        val result: Result =
            try {
                // Any Throwable from parsing or from a branch, such as asString on a non-string
                // element, becomes failure code -9 instead of escaping to the web view.
                performInvoke(method, GsonUtils.fromJson(obj, JsonObject::class.java), coroutineScope)
            } catch (e: Throwable) {
                Logger.instance.e(e, "js invoke native failed!")
                Result.failure(-9, e.message ?: "Unknown Exception!")
            }
        // Hands the serialized result back to the page's callback function.
        val action = "${callback}(${GsonUtils.toJson(GsonUtils.toJson(result))})"
        // evaluateJavascript needs the main thread, so the callback runs later on the main thread
        // and not inside this bridge call.
        coroutineScope.launch {
            webview.evaluateJavascript(action, null)
        }
    }

    /** Whether the page shown is on one of the site's own hosts; the web view is asked on the main thread. */
    private fun isSitePage(): Boolean = runBlocking(Dispatchers.Main.immediate) {
        // A null URL is parsed as an empty string, which has no host, so the check decides on a
        // null host.
        Uri.parse(webview.url ?: "").host in SiteHolder.currentSite.siteSpecificHostList()
    }

    private fun performInvoke(
        method: String,
        json: JsonObject?,
        coroutineScope: CoroutineScope,
    ): Result {
        // Failure codes used: -1 unknown method, -2 bad or missing arguments, -401 no logged-in
        // user, -403 page host not in the site's list.
        return when (method) {
            "apiVersion" -> Result.success(1)
            "backendToken" -> if (isSitePage()) Result.success(AccountMgr.getBackendToken()) else Result.failure(-403, "Forbidden")
            "shopifyToken" -> if (isSitePage()) Result.success(AccountMgr.getCustomerAccountStore().token) else Result.failure(-403, "Forbidden")
            "backendUserInfo" -> {
                // The user is read twice, and the success value carries the second read.
                if (AccountMgr.getBloomAccountStore().getUser() != null) {
                    Result.success(AccountMgr.getBloomAccountStore().getUser())
                } else {
                    Result.failure(-401, "NotLogin")
                }
            }
            "navigate" -> {
                // Success is returned before the launched navigation runs, so a failure in openUrl
                // is only logged and never reaches the page.
                val path = json?.get("url")?.asString ?: return Result.failure(-2, "Invalid Args $json")
                coroutineScope.launch {
                    try {
                        impl.openUrl(path)
                    } catch (e: Throwable) {
                        Logger.instance.w("navigate failed: $path")
                    }
                }
                Logger.instance.i("navigate $path")
                Result.success("")
            }
            "updateUnit" -> {
                val ds = json?.get("unit")?.asString ?: return Result.failure(-2, "Invalid Args $json")
                // Any unit other than "cm" or "in" leaves the saved setting unchanged and still
                // reports success.
                val useMetric = when (ds) {
                    "cm" -> true
                    "in" -> false
                    else -> null
                }
                if (useMetric != null) {
                    MmkvDef.setUseMetricUnit(useMetric)
                }
                Result.success("")
            }
            "closeCurPage" -> {
                coroutineScope.launch {
                    try {
                        impl.close()
                    } catch (e: Throwable) {
                        Logger.instance.w("close ")
                    }
                }
                Result.success("")
            }
            "getBodySize" -> {
                // Unlike the UI branches, this call runs right away on the bridge thread, not in
                // the coroutine scope.
                Result.success(impl.getBodySize())
            }

            "setImageForTitle" -> {
                val logoUrl = json?.get("imageUrl")
                // get returns JsonNull for an explicit null value, and asString would throw on it,
                // so both cases are rejected before launching.
                if (logoUrl == null || logoUrl.isJsonNull) {
                    return Result.failure(-2, "Invalid Args $json")
                }
                coroutineScope.launch {
                    try {
                        impl.setImageTitle(logoUrl.asString)
                    } catch (e: Throwable) {
                        Logger.instance.w("setImageTitle $logoUrl")
                    }
                }
                Result.success("")
            }

            "showCartIcon" -> {
                val shVisible = json?.get("isShow")
                if (shVisible == null || shVisible.isJsonNull) {
                    return Result.failure(-2, "Invalid Args $json")
                }
                coroutineScope.launch {
                    try {
                        impl.setCartMenu(shVisible.asBoolean)
                    } catch (e: Throwable) {
                        Logger.instance.w("updateCartVisible $shVisible")
                    }
                }
                Result.success("")
            }

            "showMenuIcon" -> {
                val logoUrl = json?.get("imageUrl")
                val link = json?.get("url")
                if (logoUrl == null || logoUrl.isJsonNull ||
                    link == null || link.isJsonNull
                ) {
                    // This branch gives its failure as the value of the when expression, not by an
                    // early return; the result is the same.
                    Result.failure(-2, "Invalid Args $json")
                } else {

                    coroutineScope.launch {
                        try {
                            impl.setImageMenu(logoUrl.asString, link.asString)
                        } catch (e: Throwable) {
                            Logger.instance.w("setImageTitle $logoUrl")
                        }
                    }
                    Result.success("")
                }
            }

            "setTitle" -> {
                // Only a missing key is rejected here. A JSON null reaches the launched block,
                // where a failing asString is caught and logged while the call still reports
                // success.
                val shVisible = json?.get("title") ?: return Result.failure(-2, "Invalid Args $json")
                coroutineScope.launch {
                    try {
                        impl.setTitle(shVisible.asString)
                    } catch (e: Throwable) {
                        Logger.instance.w("updateTitle $shVisible")
                    }
                }
                Result.success("")
            }

            "appVersion" -> {
                Result.success("3.16.0")
            }

            else -> {
                Result.failure(-1, "Not Support Method!")
            }
        }
    }

    companion object {
    }
}
