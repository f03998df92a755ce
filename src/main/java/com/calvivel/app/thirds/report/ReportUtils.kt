/*
 * Builds analytics page data: page and module properties stored on a View's sensors
 * view-properties tag, a page label taken from a URL path, and a traffic source read from a link's
 * query.
 */
package com.calvivel.app.thirds.report

import android.net.Uri
import android.view.View
import androidx.core.net.toUri
import com.calvivel.app.R
import com.calvivel.app.common.util.nullIfEmpty
import org.json.JSONObject

fun buildPageProperties(page: String, module: String): JSONObject {
    return JSONObject(
        mapOf(
            "current_page" to page,
            "current_module" to module
        ))
}

fun String.getPageName(): String {
    val uri = toUri() ?: return ""
    val path = uri.encodedPath.orEmpty()
    val map = mapOf(
        "/products/" to "商详页",
        "/collections/" to "商品集合页",
        "/checkouts/" to "结算页",
        "/pages/account/" to "account",
        "/pages/" to "pages",
        "/blogs/calvivel/" to "blogs",
    )
    // The first key in insertion order that prefixes the path wins, ignoring case, so
    // "/pages/account/x" yields account before "/pages/" can match. With no match, "/a/b" gives
    // "b".
    return map
        .filterKeys { path.startsWith(it, ignoreCase = true) }
        .values
        .firstOrNull() ?: path.substringAfterLast('/')
}

fun Uri.getUtmSource(): String {
    // _bfw_ is tried first; only when it gives nothing is utm_source used, and failing both the
    // result is an empty string.
    return getQueryParameter("_bfw_")?.nullIfEmpty()
        ?: getQueryParameter("utm_source")?.nullIfEmpty().orEmpty()
}

fun View.setPageTrack(page: String, module: String) {
    setViewProperties(buildPageProperties(page, module))
}

fun View.setViewProperties(jsonObject: JSONObject) {
    setTag(R.id.sensors_analytics_tag_view_properties, jsonObject)
}
