package com.calvivel.app.common.source

data class SearchResultDataList(
        var products: List<*>,
        val hadMoreData: Boolean
)
