package com.calvivel.app.common.source

data class ProductDataList(
        val products: List<*>,
        val hadMoreData: Boolean
)
