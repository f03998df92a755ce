/*
 * Shows the coupon list's footer tip row from a fixed layout. CouponAdapter creates it for view
 * type 1404, and bind uses nothing from its component.
 */
package com.calvivel.app.ui.cart.coupon

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.calvivel.app.R
import com.calvivel.app.common.viewholder.DataBoundViewHolder

class CouponFooterTipsViewHolder(private val parent: ViewGroup) : DataBoundViewHolder<CouponFooterComponent, ViewDataBinding>(R.layout.cart_coupon_footer_tips_item, parent) {
    override fun bind(component: CouponFooterComponent) {
        // static layout, nothing to bind
    }
}
