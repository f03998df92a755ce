/*
 * A Parcelable price range filter in which either bound may be null.
 */
package com.calvivel.app.repository.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PriceFilter(val min: Double? = null, val max: Double? = null) : Parcelable
