/*
 * Parcelable line item that refers to a variant by id, with a quantity and optional custom
 * attributes.
 */
package com.calvivel.app.repository.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CheckoutLineItemVo(
    val quantity: Int,
    val variantId: String,
    val customAttributes: List<KeyValuePair>? = null
) : Parcelable
