/*
 * Response payload where collection, product, cart or page may each be absent.
 */
package com.calvivel.app.repository.vo

data class QueryData(
	val collection: CollectionVo? = null,
	val product: Product? = null,
	val cart: CartVo? = null,
	val page: PageContent? = null
) : VoTag
