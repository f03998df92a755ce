/*
 * Generic response envelope pairing optional typed data with an optional error list.
 */
package com.calvivel.app.repository.vo

import com.google.gson.annotations.SerializedName

data class ShopifyResponse<T: VoTag>(
    @SerializedName("data") val data: T?,
    @SerializedName("errors") val errors: List<Error>?,
)
