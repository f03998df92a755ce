package com.calvivel.app.ui.cart.coupon

import android.view.ViewGroup
import com.calvivel.app.R
import com.calvivel.app.common.viewholder.BaseViewHolder
import app.databinding.SimpleIconItemBinding

class CartCouponTitleViewHolder(parent: ViewGroup) : BaseViewHolder<TitleComponent2>(R.layout.cart_coupon_title_item, parent) {

    private val parentView: ViewGroup = parent

    override fun bind(data: TitleComponent2?) {
        bindComponent(data!!)
    }

    fun bindComponent(component: TitleComponent2) {
        (binding as SimpleIconItemBinding).apply {
            iconView.setImageResource(component.getDrawableRes())
            labelView.text = component.title
        }
    }
}
