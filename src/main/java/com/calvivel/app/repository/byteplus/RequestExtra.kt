/*
 * Optional request fields, all sent as strings. Platform defaults to Android, and site_id is read
 * from the current site each time an instance is built.
 */
package com.calvivel.app.repository.byteplus

import com.calvivel.app.repository.sites.SiteHolder

data class RequestExtra(
    val category_id: String? = null,
    val product_id: String? = null,
    val trigger: String? = null,
    val filter: String? = null,
    val page_num: String? = null,
    val platform: String = "Android",
    val site_id: String? = SiteHolder.currentSite.byteDanceSiteId(),
    val is_from_degrade: String? = null,
    val origin_parent_goods_id: String? = null
)
