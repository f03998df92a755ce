package com.calvivel.app.ui.cart

import android.view.ViewGroup
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.ui.cart.coupon.CouponListViewModel
import com.calvivel.app.ui.cart.giftcard.GiftCardListViewModel
import com.calvivel.app.ui.products.ProductComponentAdapter
import com.calvivel.app.ui.products.ProductItemDisplayConfig

/**
 * The cart list: cart lines (1010), the unavailable header (1011) and the discount row (1012), with
 * the "you may also like" products, dividers, titles and loading rows of the base adapter. The ids
 * given to setSelectedIds are the products in the cart, marked on the recommended products.
 */
class CartAdapter(
    private val cartViewModel: CartViewModel,
    private val couponViewModel: CouponListViewModel,
    private val summaryViewModel: SummaryViewModel,
    private val giftCardViewModel: GiftCardListViewModel
) : ProductComponentAdapter(ProductItemDisplayConfig(pageCode = "购物车", showCartIcon = true), null) {

    fun setSelectedIds(ids: Set<String>?) = setCartProductIds(ids)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1010 -> CartItemViewHolder(parent, cartViewModel)
            1011 -> CartTitleViewHolder(parent, cartViewModel)
            1012 -> CartDiscountViewHolder(parent, cartViewModel, couponViewModel, summaryViewModel, giftCardViewModel)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
