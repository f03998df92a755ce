/*
 * Names a size option by key and label with its allowed values.
 */
package com.calvivel.app.repository.vo

data class SizeMap(
    val key: String,
    val name: String,
    val values: List<String>,
)
