/*
 * Holds one page of ranked items, its request extras and a total count.
 */
package com.calvivel.app.repository.byteplus

data class ItemPage(
    val extra: RequestExtra,
    val items: List<RankedItem>,
    val totalCount: Int
) {
    override fun toString(): String = "Value(extra=$extra, items=$items, totalCount=$totalCount)"
}
