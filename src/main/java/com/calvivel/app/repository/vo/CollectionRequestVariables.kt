/*
 * Carries the paging, sorting and filter arguments for one collection request; first defaults to
 * 20, and withTopConfig is true only when after is null or empty.
 */
package com.calvivel.app.repository.vo

data class CollectionRequestVariables(
    val handle: String? = null,
    val id: String? = null,
    val sortKey: String? = null,
    val reverse: Boolean? = null,
    val after: String? = null,
    val first: Int = 20,
    val filters: List<ProductFilter>? = null,
    // 是否获取 app banner model data(只会第一次请求的时候获取)
    val withTopConfig: Boolean = after.isNullOrEmpty()
)
