/*
 * A Parcelable pair of an option name and an option value.
 */
package com.calvivel.app.repository.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductOptionFilter(val name: String, val value: String) : Parcelable
