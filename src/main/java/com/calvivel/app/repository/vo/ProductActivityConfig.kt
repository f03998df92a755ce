package com.calvivel.app.repository.vo

/** One campaign of the metafield product_activitys_configs: its dates, its card and detail backgrounds. */
data class ProductActivityConfig(
    val start_time: Long = 0,
    val end_time: Long = 0,
    val card_m_bg: ImageConfigInfo? = null,
    val detail_m_bg: ImageConfigInfo? = null,
    val settings: CountdownSettings? = null
) {
    fun mapToCountdownSettings(): CountdownSettings =
        (settings ?: CountdownSettings()).copy(begin_time = start_time, end_time = end_time, detail_m_bg = detail_m_bg)
}
