package com.calvivel.app.repository.vo

//排序数据
data class SortBean(
     val name: String,
     var select: Boolean
)
