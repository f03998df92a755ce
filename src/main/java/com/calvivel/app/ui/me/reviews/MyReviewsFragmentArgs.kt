/*
 * Rebuilds the reviews screen's arguments from a Bundle, using an empty string for each key that
 * is absent.
 */
package com.calvivel.app.ui.me.reviews

import android.os.Bundle
import androidx.navigation.NavArgs

data class MyReviewsFragmentArgs(
    val orderId: String? = "",
    val orderToken: String? = "",
    val switchTabName: String
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): MyReviewsFragmentArgs {
            bundle.classLoader = MyReviewsFragmentArgs::class.java.classLoader
            val __orderId : String?
            if (bundle.containsKey("order_id")) {
                __orderId = bundle.getString("order_id")
            } else {
                __orderId = ""
            }
            val __orderToken : String?
            if (bundle.containsKey("order_token")) {
                __orderToken = bundle.getString("order_token")
            } else {
                __orderToken = ""
            }
            val __switchTabName : String
            // switch_tab_name is non-null. An explicit null throws IllegalArgumentException, while
            // an absent key falls back to an empty string.
            if (bundle.containsKey("switch_tab_name")) {
                __switchTabName = bundle.getString("switch_tab_name")
                    ?: throw IllegalArgumentException("Argument \"switch_tab_name\" is marked as non-null but was passed a null value.")
            } else {
                __switchTabName = ""
            }
            return MyReviewsFragmentArgs(__orderId, __orderToken, __switchTabName)
        }
    }
}
