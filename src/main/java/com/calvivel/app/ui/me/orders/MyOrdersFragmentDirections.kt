/*
 * Builds the navigation action from the orders screen to the reviews screen. It packs its three
 * values into a Bundle under the keys order_id and order_token, which MyOrdersFragmentArgs also
 * reads, plus switch_tab_name.
 */
package com.calvivel.app.ui.me.orders

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calvivel.app.R

abstract class MyOrdersFragmentDirections private constructor() {
    companion object {
        fun actionToMyReviews(
            orderId: String? = "",
            orderToken: String? = "",
            switchTabName: String = "",
        ): NavDirections = ActionToMyReviews(orderId, orderToken, switchTabName)
    }

    private data class ActionToMyReviews(
        val orderId: String?,
        val orderToken: String?,
        val switchTabName: String,
    ) : NavDirections {

        override val actionId: Int = R.id.action_to_my_reviews

        override val arguments: Bundle
            get() {
                // A fresh Bundle is built on each read of arguments, and null ids are stored as
                // null rather than dropped.
                val result = Bundle()
                result.putString("order_id", this.orderId)
                result.putString("order_token", this.orderToken)
                result.putString("switch_tab_name", this.switchTabName)
                return result
            }
    }
}
