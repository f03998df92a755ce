/*
 * Rebuilds navigation arguments from a Bundle: a required array of ActivityVo under "activities"
 * and an optional "from_page" string.
 */
package com.calvivel.app.ui.activity

import android.os.Bundle
import androidx.navigation.NavArgs
import com.calvivel.app.repository.vo.ActivityVo

data class ActivityDialogFragmentArgs(
    val activities: Array<ActivityVo>,
    val fromPage: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ActivityDialogFragmentArgs {
            // The class loader is set before reading so the parcelables stored in the bundle can
            // be unparcelled as ActivityVo.
            bundle.setClassLoader(ActivityDialogFragmentArgs::class.java.classLoader)
            val fromPage: String
            // A missing "from_page" key yields an empty string, but a key that is present with a
            // null value throws IllegalArgumentException.
            val __fromPage = if (bundle.containsKey("from_page")) {
                val fromPage1 = bundle.getString("from_page")
                if (fromPage1 != null) {
                    fromPage = fromPage1
                } else {
                    throw IllegalArgumentException("Argument \"from_page\" is marked as non-null but was passed a null value.")
                }
                fromPage
            } else {
                ""
            }
            val __activities =
                if (bundle.containsKey("activities")) {
                    // Each Parcelable is cast to ActivityVo, so an element of another type throws
                    // ClassCastException; a null array is rejected below.
                    val activities = bundle.getParcelableArray("activities")?.map { it as ActivityVo }?.toTypedArray<ActivityVo>()
                    if (activities != null) {
                        activities
                    } else {
                        throw IllegalArgumentException("Argument \"activities\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    // The "activities" argument has no default, so an absent key is an error
                    // rather than an empty array.
                    throw IllegalArgumentException("Required argument \"activities\" is missing and does not have an android:defaultValue")
                }
            return ActivityDialogFragmentArgs(__activities, __fromPage)
        }
    }
}
