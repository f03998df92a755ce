/*
 * Groups three final-sale text strings.
 */
package com.calvivel.app.repository.vo

data class FinalSaleConfig(
    val final_sale_in_product_card: String,
    val final_sale_text: String,
    val final_sale_text_tips: String
)
