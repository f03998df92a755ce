/*
 * Carries the spm, request id and scene strings attached to each recommendation result.
 */
package com.calvivel.app.repository.byteplus

data class RecommendContext(
    val spm: String,
    val requestId: String,
    val scene: String
)
