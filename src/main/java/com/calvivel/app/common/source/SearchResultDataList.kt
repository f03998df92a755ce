/*
 * Holds one page of search results, with replaceable products.
 */
package com.calvivel.app.common.source

import com.calvivel.app.repository.vo.Product

data class SearchResultDataList(
        var products: List<Product>,
        val hadMoreData: Boolean
)
