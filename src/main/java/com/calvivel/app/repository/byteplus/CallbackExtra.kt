package com.calvivel.app.repository.byteplus

import com.calvivel.app.repository.sites.SiteHolder

data class CallbackExtra(
    val device_id: String? = null,
    val flow_type: String? = null,
    val ip: String? = null,
    val parent_goods_id: String? = null,
    val platform: String = "Android",
    val spm: String,
    val cid: String? = null,
    val filter: String? = null,
    val page_num: String? = null,
    val site_id: String? = SiteHolder.currentSite.byteDanceSiteId()
)
