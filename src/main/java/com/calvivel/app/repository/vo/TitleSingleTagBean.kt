/*
 * Parcelable tag-and-title pair, so it can be passed in Android Bundles.
 */
package com.calvivel.app.repository.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TitleSingleTagBean(
    var tag: String = "",
    var title: String = ""
) : Parcelable
