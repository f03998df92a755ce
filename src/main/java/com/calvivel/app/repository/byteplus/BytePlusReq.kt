package com.calvivel.app.repository.byteplus

data class BytePlusReq(
    val candidateItems: List<Any>?,
    val context: Context,
    val size: Int,
    val user: User,
    val relatedItem: RelatedItem? = null
)
