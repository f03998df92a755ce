/*
 * Bundles product, optional comment score and total, and a hidePrice flag, under fixed id
 * detail-title.
 */
package com.calvivel.app.ui.detail

import com.calvivel.app.repository.vo.Product

data class TitleAndPriceComponent(
    val product: Product,
    val commentScore: Float?,
    val commentTotal: Int?,
    val hidePrice: Boolean
) : DetailComponent(201) {
    init {
        id = "detail-title"
    }
}
