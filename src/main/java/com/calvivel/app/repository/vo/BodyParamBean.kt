/*
 * A parcelable holder for body measurements, where -1 marks a value that is not set.
 */
package com.calvivel.app.repository.vo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BodyParamBean (
        var heights:Int = -1,
        var weights:Int = -1,
        var busts:Int = -1,
        var waists:Int = -1,
        var hips:Int = -1
):Parcelable
