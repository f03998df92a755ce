/*
 * Within this package, the name takes precedence over default-imported kotlin.Error.
 */
package com.calvivel.app.repository.vo

data class Error(
    val locations: List<Location>,
    val message: String
)
