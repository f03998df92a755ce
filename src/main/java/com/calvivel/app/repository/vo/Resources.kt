/*
 * Wraps Results under the field results, so products sit one level deeper.
 */
package com.calvivel.app.repository.vo

data class Resources(
    val results: Results
)
