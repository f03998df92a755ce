/*
 * Shows the coupon list's divider row from a fixed layout. CouponAdapter creates it for view type
 * 1404, and bind reads nothing from its component.
 */
package com.calvivel.app.ui.cart.coupon

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.calvivel.app.R
import com.calvivel.app.common.viewholder.DataBoundViewHolder

class CouponDividerViewHolder(private val parent: ViewGroup) : DataBoundViewHolder<CouponDividerComponent, ViewDataBinding>(R.layout.cart_coupon_divider_item, parent) {
    override fun bind(component: CouponDividerComponent) {
        // static layout, nothing to bind
    }
}
