package com.calvivel.app.repository.vo

/**
 * just a container
 */
class CartNodes(
    val nodes: List<CartVo>
): VoTag
