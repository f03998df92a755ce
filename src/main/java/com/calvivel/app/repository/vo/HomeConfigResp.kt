/*
 * Response wrapper carrying a status code, message and typed data list.
 */
package com.calvivel.app.repository.vo

data class HomeConfigResp<T : Any>(
    val code: Int,
    val data: List<T>,
    val message: String
)
