/*
 * Carries a single id string as a request payload.
 */
package com.calvivel.app.repository.vo

class RequestID(
    val id: String
)
