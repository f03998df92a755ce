/*
 * Wraps one Product as a block, as ProductsComponent.success builds them.
 */
package com.calvivel.app.repository.vo

data class ProductBlock(val product: Product) : VoMarker
