/*
 * Holds titled goods info entries with a mutable expand flag; filters entries whose type matches.
 */
package com.calvivel.app.repository.vo

data class GoodsDetail(
    val data: List<GoodsInfoData>?,
    val title: String?,
    val type: String
) {
    var expand: Boolean = false

    fun getSpecificSkc(skc: String): List<GoodsInfoData> {
        return data?.filter {
            it.type == skc
        } ?: emptyList()

    }
}
