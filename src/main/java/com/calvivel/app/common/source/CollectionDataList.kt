package com.calvivel.app.common.source

data class CollectionDataList(
        val products: List<*>,
        val hadMoreData: Boolean
)
