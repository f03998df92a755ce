/*
 * Carries a list of id strings as a request payload.
 */
package com.calvivel.app.repository.vo

class RequestIDS(
    val ids: List<String>
)
