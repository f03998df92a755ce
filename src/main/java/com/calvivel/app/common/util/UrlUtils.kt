package com.calvivel.app.common.util

import android.net.Uri
import com.calvivel.app.repository.sites.SiteHolder

/**
 * Sets the given query parameters on this URL, replacing those of the same names; pairs with a
 * null value are left out. A URL that is empty or has no hierarchical part comes back as it was.
 */
fun String?.appendQueryParams(vararg params: Pair<String, Any?>): String {
    if (isNullOrEmpty()) return ""
    return runCatching {
        val uri = Uri.parse(this)
        val names = params.map { it.first }.toSet()
        val builder = uri.buildUpon().clearQuery()
        uri.queryParameterNames.filterNot { it in names }.forEach { name ->
            uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
        }
        params.forEach { (name, value) -> if (value != null) builder.appendQueryParameter(name, value.toString()) }
        builder.build().toString()
    }.getOrDefault(this)
}

@JvmName("appendQueryParamsOf")
fun appendQueryParams(url: String?, vararg params: Pair<String, Any?>): String = url.appendQueryParams(*params)

fun String?.appendQueryParam(name: String, value: Any?): String = appendQueryParams(name to value)

/** Marks a link with the page and module it was opened from (`from_page`, `from_module`). */
fun String?.addFromParams(fromPageName: String?, fromModuleName: String?): String =
    appendQueryParams("from_page" to fromPageName, "from_module" to fromModuleName)

@JvmName("addFromParamsOf")
fun addFromParams(url: String?, fromPageName: String?, fromModuleName: String?): String =
    url.addFromParams(fromPageName, fromModuleName)

/** This link moved from the brand's main website onto the current site's website host. */
fun String.replaceSiteHost(): String {
    val uri = Uri.parse(this)
    if (uri.host != "brandshop.example") return this
    return uri.buildUpon().encodedAuthority(SiteHolder.currentSite.website_host).build().toString()
}
