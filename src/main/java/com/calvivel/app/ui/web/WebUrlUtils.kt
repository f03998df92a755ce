/*
 * Classifies webview URLs by parsing them with OkHttp and testing the encoded path, so null or
 * unparseable input gives false; the tracking check instead matches raw substrings against the
 * current site host.
 */
package com.calvivel.app.ui.web

import com.calvivel.app.repository.sites.SiteHolder
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/*
 * 一些关于webview url的 helper
 */

fun isMultipassLoginUrl(url: String?): Boolean {
    return url?.toHttpUrlOrNull()?.encodedPath?.startsWith("/account/login/multipass/") ?: false
}

fun String.isAccountPage(): Boolean {
    // A null path from an unparseable URL makes every prefix test false.
    return toHttpUrlOrNull()?.encodedPath.let { path ->
        listOf(
            "/account/activate",
            "/account/reset",
            "/account/login",
            "/account/register"
        ).any {
            path?.startsWith(it) ?: false
        }
    }
}

fun String.isCheckoutUrl(): Boolean {
    return toHttpUrlOrNull()?.encodedPath?.contains("/checkouts/") ?: false
}

fun String.isOrderTrackingUrl(): Boolean {
    return contains(SiteHolder.currentSite.website_host + "/apps/tracking") && contains(
        "#/info"
    ) && contains("email") && contains("order_num")
}
