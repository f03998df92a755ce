/*
 * Pairs an item id with its rank and a transData string.
 */
package com.calvivel.app.repository.byteplus

data class RankedItem(
    val id: String,
    val rank: Int,
    val transData: String
) {
    override fun toString(): String = "Item(id=$id, rank=$rank, transData=$transData)"
}
