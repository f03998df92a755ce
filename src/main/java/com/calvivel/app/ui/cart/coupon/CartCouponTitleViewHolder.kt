/*
 * Shows a title row in the cart's coupon section. The holder inflates cart_coupon_title_item and
 * fills its icon and label from a CouponTitleComponent.
 */
package com.calvivel.app.ui.cart.coupon

import android.view.ViewGroup
import com.calvivel.app.R
import com.calvivel.app.common.viewholder.DataBoundViewHolder
import app.databinding.SimpleIconItemBinding

class CartCouponTitleViewHolder(parent: ViewGroup) : DataBoundViewHolder<CouponTitleComponent, SimpleIconItemBinding>(R.layout.cart_coupon_title_item, parent) {

    private val parentView: ViewGroup = parent

    override fun bind(data: CouponTitleComponent) {
        bindComponent(data)
    }

    /**
     * bind forwards here. The binding is cast to SimpleIconItemBinding, so the inflated layout
     * must produce that binding type or the cast throws.
     */
    fun bindComponent(component: CouponTitleComponent) {
        (binding as SimpleIconItemBinding).apply {
            iconView.setImageResource(component.drawableRes)
            labelView.text = component.title
        }
    }
}
