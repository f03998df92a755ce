package com.calvivel.app.repository.vo

/** What the metafield skc_attributes says of one colour (SKC). */
data class ProductSkcTagBean(
    val is_final_sale: Boolean = false,
    val not_allow_return: Boolean = false,
    private val tag_style: String? = null
) {
    fun getTag_style(): String = tag_style.orEmpty()
}
