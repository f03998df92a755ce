package com.calvivel.app.repository.vo

/**
 * 模特图商品信息
 * */
data class ModelAbInfo(
    var describe_pictures: MutableList<ProductDetailMedia>? = null,
    var product_pictures: Map<String,List<String>> = emptyMap(),
    var modelInfo:MutableList<ModelInfo>? = null
)
