package com.calvivel.app.repository.vo

//商品
data class SugProducts(
    val nodes: List<SuggestNode>
)
