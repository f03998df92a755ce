/*
 * Holds an immutable string key and value, made parcelable by @Parcelize.
 */
package com.calvivel.app.repository.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class KeyValuePair (val key : String, val value: String) : Parcelable
