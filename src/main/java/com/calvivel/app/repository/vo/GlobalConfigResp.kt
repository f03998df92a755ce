package com.calvivel.app.repository.vo

/**
 * Response wrapper holding a status code, a payload and a message
 */
data class GlobalConfigResp<T>(
    val code: Int,
    val data: T,
    val message: String
)
