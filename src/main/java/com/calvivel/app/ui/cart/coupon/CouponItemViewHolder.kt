/*
 * Binds one coupon row in the cart coupon list and turns taps into coupon actions on
 * CouponListViewModel. bindComponent sets the coupon and its texts and decides how the description
 * is shown. On the first bind it also subscribes once to the selected coupon using the parent's
 * view-tree lifecycle owner. The check box is ticked from that selection or from the view model's
 * coupon list. A tap either toggles a complete coupon's selection or opens the buy-more
 * recommendations for an incomplete one.
 */
package com.calvivel.app.ui.cart.coupon

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.calvivel.app.R
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.viewholder.DataBoundViewHolder
import com.calvivel.app.ui.cart.CartViewModel
import app.databinding.CouponBinding

class CouponItemViewHolder(
    private val parent: ViewGroup, private val cartViewModel: CartViewModel,
    private val couponViewModel: CouponListViewModel
) : DataBoundViewHolder<CouponComponent, CouponBinding>(R.layout.cart_coupon_item, parent) {

    /**
     * Prevents a second observer when the holder is rebound. The observer reads binding.coupon
     * each time it runs, so it follows whichever coupon is currently bound.
     */
    private var selectObserved = false

    private fun updateSelectCheck(selectedCode: String?) {
        val code = binding.coupon?.couponCode ?: return
        // Codes compare case-insensitively, so "SAVE10" matches "save10". The box is ticked if
        // either check succeeds.
        val couponInList =
            couponViewModel.coupons.firstOrNull { it.couponCode.equals(code, true) } != null
        val couponIsSelected = selectedCode != null && selectedCode.equals(code, true)

        binding.selectCheck.isChecked = couponInList || couponIsSelected
    }

    init {
        binding.tvDescMore.setOnClickListener(this::onDescToggleClick)
        binding.root.setOnClickListener(this::onCouponClick)
    }

    private fun onDescToggleClick(view: View) {
        // Toggles the description, showing a down arrow when it is collapsed and an up arrow when
        // it is expanded.
        val statusTextIsVisible = binding.tvCouponDesc.visibility == View.VISIBLE
        binding.tvCouponDesc.visibility = if (statusTextIsVisible) View.GONE else View.VISIBLE
        binding.tvDescMore.setImageResource(
            if (statusTextIsVisible) R.drawable.icon_arrow_down_grey_16 else R.drawable.icon_arrow_up_16
        )
    }

    private fun onCouponClick(view: View) {
        // Ignores rapid repeated taps.
        if (view.isFastClick()) return

        val coupon = binding.coupon
        if (coupon != null) {
            if (coupon.isComplete) {
                // The current check box state decides whether this tap removes or selects the
                // coupon.
                if (binding.selectCheck.isChecked) {
                    couponViewModel.removeCoupon(coupon)
                } else {
                    coupon.applied = true
                    couponViewModel.selectCoupon(coupon)
                }
            } else {
                // Incomplete coupons cannot be selected, so the tap leads to buy-more
                // recommendations instead.
                couponViewModel.showCartBuyMorePros(coupon, 2)
            }
        }
    }

    override fun bind(data: CouponComponent) {
        bindComponent(data)
    }

    fun bindComponent(component: CouponComponent) {
        binding.coupon = component.coupon
        binding.codeText.text = couponViewModel.buyMoreLinkText

        // The description shows right away only when there is no validity text. Otherwise it stays
        // hidden behind the toggle, which appears only if desc is non-empty.
        binding.tvCouponDesc.visibility =
            if (component.coupon.getValidityText().isEmpty()) View.VISIBLE else View.GONE
        binding.tvDescMore.visibility =
            if (component.coupon.getValidityText().isNotEmpty() && !component.coupon.desc.isNullOrEmpty()) View.VISIBLE else View.GONE
        if (!selectObserved) {
            selectObserved = true
            couponViewModel.selectedCouponLiveData.observe(
                parent.findViewTreeLifecycleOwner()!!
            ) {
                updateSelectCheck(it?.couponCode)
            }
        }
        // Sets the box for the newly bound coupon right away, because an already-registered
        // observer fires only when the selection changes.
        updateSelectCheck(couponViewModel.selectedCouponLiveData.value?.couponCode)
    }
}
