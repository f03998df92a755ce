/*
 * Pairs a nullable endCursor with a hasNextPage flag for cursor-based paging.
 */
package com.calvivel.app.repository.vo

data class PageInfo(val endCursor: String?, val hasNextPage: Boolean)
