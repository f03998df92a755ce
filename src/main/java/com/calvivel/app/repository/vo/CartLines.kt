package com.calvivel.app.repository.vo

/**
 * just a container
 */
data class CartLines(
    val nodes: List<CartLineVo>
)
