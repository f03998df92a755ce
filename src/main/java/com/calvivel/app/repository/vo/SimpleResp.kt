/*
 * Carries only the list of user errors returned by a request.
 */
package com.calvivel.app.repository.vo

data class SimpleResp(
    val userErrors: List<UserError>,
)
