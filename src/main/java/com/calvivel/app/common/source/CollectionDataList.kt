/*
 * Holds one page of collection products and whether more remain.
 */
package com.calvivel.app.common.source

import com.calvivel.app.repository.vo.Product

data class CollectionDataList(
        val products: List<Product>,
        val hadMoreData: Boolean
)
