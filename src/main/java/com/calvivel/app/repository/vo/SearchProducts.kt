/*
 * One page of matched products, with optional paging info and filters; nodes is reassignable.
 */
package com.calvivel.app.repository.vo

data class SearchProducts(
    var nodes: List<Product>,
    val pageInfo: PageInfo? = null,
    val productFilters: List<ProductsFilterVo>?
) :
    VoTag
