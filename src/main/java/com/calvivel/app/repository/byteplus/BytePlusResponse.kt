/*
 * Recommendation response: status code, message, request id, success flag and item page.
 */
package com.calvivel.app.repository.byteplus

data class BytePlusResponse(
    val code: Int,
    val message: String,
    val request_id: String,
    val success: Boolean,
    val value: ItemPage?
)
