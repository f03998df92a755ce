/*
 * Shows the checkbox that folds or expands the coupon list. The click listener is attached once in
 * init, so it stays in place when the holder is rebound. Each tap asks the view model to toggle
 * showing all coupons and reports the click to Sensors analytics. bind only copies the component's
 * isFold state into the checkbox.
 */
package com.calvivel.app.ui.cart.coupon

import android.view.View
import android.view.ViewGroup
import com.calvivel.app.R
import com.calvivel.app.common.viewholder.DataBoundViewHolder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.databinding.CheckableItemBinding

class CouponFoldViewHolder(private val parent: ViewGroup, private val viewModel: CouponListViewModel): DataBoundViewHolder<CouponFoldComponent, CheckableItemBinding>(R.layout.cart_coupon_fold_item, parent) {
    init {
        binding.checkbox.setOnClickListener { view ->
            onFoldClick(view)
        }
    }
    private fun onFoldClick(view: View) {
        viewModel.toggleShowAll()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun bind(component: CouponFoldComponent) {
        binding.setChecked(component.isFold)
    }
}
