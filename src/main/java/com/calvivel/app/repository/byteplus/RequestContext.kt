/*
 * The request context: its extra fields and the spm string.
 */
package com.calvivel.app.repository.byteplus

data class RequestContext(
    val extra: RequestExtra,
    val spm: String
)
