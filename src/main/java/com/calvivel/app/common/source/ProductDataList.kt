/*
 * Holds one page of products and whether more pages remain.
 */
package com.calvivel.app.common.source

import com.calvivel.app.repository.vo.Product

data class ProductDataList(
        val products: List<Product>,
        val hadMoreData: Boolean
)
