/*
 * Builds the view holders for the cart's coupon list. onCreateViewHolder maps view types 1401 to
 * 1405 to the coupon item, title, fold toggle, footer tip and divider holders, and passes the view
 * models only to the holders that use them. Any other type goes to the base adapter's
 * createComponentViewHolder.
 */
package com.calvivel.app.ui.cart.coupon

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.calvivel.app.common.viewholder.BaseComponent
import com.calvivel.app.common.viewholder.ComponentAdapter
import com.calvivel.app.common.viewholder.DataBoundViewHolder
import com.calvivel.app.ui.cart.CartViewModel

class CouponAdapter(private val couponViewModel: CouponListViewModel,
                    private val cartViewModel: CartViewModel) : ComponentAdapter("购物车") {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBoundViewHolder<BaseComponent, ViewDataBinding> {
        // Each branch is cast to the shared base holder type so that every case returns the type
        // the base adapter expects.
        return when(viewType) {
            // coupon item
            1401 -> CouponItemViewHolder(parent, cartViewModel, couponViewModel)
            // coupon title
            1402 -> CartCouponTitleViewHolder(parent)
            // fold toggle
            1403 -> CouponFoldViewHolder(parent, couponViewModel)
            // footer tips
            1404 -> CouponFooterTipsViewHolder(parent)
            // divider
            1405 -> CouponDividerViewHolder(parent)
            else -> createComponentViewHolder(parent, viewType)
        } as DataBoundViewHolder<BaseComponent, ViewDataBinding>
    }

    companion object
}
