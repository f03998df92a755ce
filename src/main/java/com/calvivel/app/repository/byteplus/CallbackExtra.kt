/*
 * Holds optional callback strings, and platform defaults to Android.
 */
package com.calvivel.app.repository.byteplus

import com.calvivel.app.repository.sites.SiteHolder

/**
 * The site_id default reads SiteHolder.currentSite each time a caller omits it, not once.
 */
data class CallbackExtra(
    val flow_type: String? = null,
    val app_id: String? = null,
    val delivery_id: String? = null,
    val extension: String? = null,
    val trigger: String? = null,
    val behavior: String? = null,
    val origin_item_id: String? = null,
    val platform: String = "Android",
    val site_id: String? = SiteHolder.currentSite.byteDanceSiteId()
)
