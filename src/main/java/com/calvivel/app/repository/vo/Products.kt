/*
 * A page of products with its page info and filters, each defaulting empty.
 */
package com.calvivel.app.repository.vo

data class Products(
    val nodes: List<Product> = emptyList(),
    val pageInfo: PageInfo = PageInfo(null, false),
    val filters: List<ProductsFilterVo> = emptyList()
)
