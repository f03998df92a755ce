/*
 * Recommended item whose position, transData and reason can all change after creation.
 */
package com.calvivel.app.repository.byteplus

data class RecommendItem(
    val id: String,
    var pos: Int,
    var transData: String? = null,
    var reason: String? = null
) {
    /**
     * Overwrites any earlier reason.
     */
    fun mark(r: String) {
        this.reason = r
    }
}
