package com.calvivel.app.repository.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PriceRange(val maxVariantPrice: PriceVo, val minVariantPrice: PriceVo) : Parcelable {
    /** A compare-at range means something only with a price above zero. */
    fun isValid(): Boolean = minVariantPrice.amountFloat() > 0f
}
