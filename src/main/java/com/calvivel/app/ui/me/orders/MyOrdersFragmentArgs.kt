/*
 * Rebuilds the orders screen's two optional arguments from a navigation Bundle, reading them under
 * the keys order_id and order_token.
 */
package com.calvivel.app.ui.me.orders

import android.os.Bundle
import androidx.navigation.NavArgs

data class MyOrdersFragmentArgs(
    val orderId: String?,
    val orderToken: String?,
) :
    NavArgs {
    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyOrdersFragmentArgs {
            bundle.setClassLoader(MyOrdersFragmentArgs::class.java.classLoader)
            val __orderId: String?
            if (bundle.containsKey("order_id")) {
                __orderId = bundle.getString("order_id")
            } else {
                __orderId = ""
            }
            val __orderToken: String?
            if (bundle.containsKey("order_token")) {
                __orderToken = bundle.getString("order_token")
            } else {
                __orderToken = ""
            }
            return MyOrdersFragmentArgs(__orderId, __orderToken)
        }
    }
}
