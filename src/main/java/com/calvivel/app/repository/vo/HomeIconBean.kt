/*
 * Time-bounded icon configuration for the home, category, cart and me tabs.
 */
package com.calvivel.app.repository.vo

data class HomeIconBean(
    val start_time: Long,
    val end_time: Long,
    val version: Long,
    val home: TabItemBean,
    val category: TabItemBean,
    val cart: TabItemBean,
    val me: TabItemBean
) {
    /**
     * 判断当前配置的时间是否有效
     */
    fun isValidTime(): Boolean {
        // Seconds since epoch; start is inclusive, end exclusive.
        val now = System.currentTimeMillis() / 1000
        return (this.start_time <= now) && (now < this.end_time)
    }
}
