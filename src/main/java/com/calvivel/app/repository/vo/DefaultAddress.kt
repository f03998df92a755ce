/*
 * Immutable value carrying only a non-null String id.
 */
package com.calvivel.app.repository.vo

data class DefaultAddress(val id: String)
