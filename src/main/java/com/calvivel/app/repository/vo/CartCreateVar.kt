package com.calvivel.app.repository.vo

data class CartCreateVar(
    val input: RequestCartCreateInput,
)
