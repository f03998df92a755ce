package com.calvivel.app.repository.byteplus

data class Context(
    val extra: Extra,
    val spm: String
)
