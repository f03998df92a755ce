/*
 * Pairs an option label with its count.
 */
package com.calvivel.app.repository.vo

data class FilterOption(
    val count: Int,
    val label: String
)
