/*
 * Pairs a query string with typed variables; T sets the variables' shape.
 */
package com.calvivel.app.repository.vo

data class RequestData<T>(
    val query: String,
    val variables: T
)
