package com.calvivel.app.repository.vo

/**
 * 带尺码表的尺寸选项
 * key: 尺码表的键值
 */
data class SizingSizeTables(
    val key: String?,
    val options: Map<String, ClothesSizeTable>?,
)
