package com.calvivel.app.repository.vo

/** A list item that shows a product card: the product itself, or a component holding one. */
interface ProductWrapper {
    fun product(): Product
}
