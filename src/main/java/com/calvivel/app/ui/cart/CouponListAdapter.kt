/*
 * Shows the cart's coupon tips as pill-shaped rows in a RecyclerView and turns taps on them into
 * view-model calls or navigation. The adapter diffs CouponDiscountInfo items. Binding stores the
 * item and its couponInfo on the data binding, and the click listener reads them back from there,
 * so a tap acts on whatever was bound last. There is only one view type, so every row uses the
 * same holder.
 */
package com.calvivel.app.ui.cart

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import com.calvivel.app.R
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.findViewNavController
import com.calvivel.app.common.util.isFastClick
import com.calvivel.app.common.util.parseColorOrDefault
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.common.viewholder.ReportingListAdapter
import com.calvivel.app.ui.cart.coupon.CouponDiscountInfo
import com.calvivel.app.ui.cart.coupon.CouponListViewModel
import app.databinding.CartDiscountTipsBinding2
import app.navigation.AppNavDirections

class CouponListAdapter(
    private val viewModel :CouponListViewModel
) : ReportingListAdapter<CouponDiscountInfo>(
    object : DiffUtil.ItemCallback<CouponDiscountInfo>() {
        override fun areItemsTheSame(
            oldItem: CouponDiscountInfo,
            newItem: CouponDiscountInfo
        ): Boolean {
            // Rows count as the same item only when both couponCode and type match, so two entries
            // with one code but different types stay separate.
            return oldItem.couponCode == newItem.couponCode &&
                    oldItem.type == newItem.type
        }
        override fun areContentsTheSame(
            oldItem: CouponDiscountInfo,
            newItem: CouponDiscountInfo
        ): Boolean {
            // Any difference reported by equals triggers a rebind of that row.
            return oldItem == newItem
        }
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return CouponListViewHolder(parent)
    }

    inner class CouponListViewHolder(
        parent: ViewGroup,
    ) : BaseViewHolder(R.layout.cart_discount_tips_item, parent) {

        fun bindCouponItem(data: CouponDiscountInfo) {

            tips.discount = data
            // Without couponInfo, binding stops after storing discount, so no styling, icons or
            // click listener are applied for that item.
            val coupon = data.couponInfo ?: return
            tips.coupon = coupon

            // The row is 32dp high with 16dp side margins. The 16dp corner radius below is half
            // that height, which rounds each end into a semicircle.
            val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(32.0f).toInt()
            )
            layoutParams.setMargins(
                ScreenUtils.dpToPx(16.0f).toInt(),
                0,
                ScreenUtils.dpToPx(16.0f).toInt(),
                0
            )
            tips.root.setLayoutParams(layoutParams)
            val bg = GradientDrawable()
            bg.setShape(GradientDrawable.RECTANGLE)
            // The row color comes from the coupon's bgColor string, with Color.GRAY passed to
            // parseColorOrDefault as the fallback.
            coupon.bgColor.also { bgColor ->
                bg.setColor(
                    ColorStateList.valueOf(
                        bgColor.parseColorOrDefault(Color.GRAY)
                    )
                )
            }
            bg.setCornerRadius(ScreenUtils.dpToPxInt(16).toFloat())
            tips.root.background = bg
            coupon.leftIcon?.also { iconRes->
                tips.iconLeft.setImageResource(iconRes)
            }
            // INVISIBLE rather than GONE keeps the arrow's space in the layout when there is no
            // right icon.
            tips.iconRight.visibility = coupon.rightIcon?.let { View.VISIBLE } ?: View.INVISIBLE
            tips.titleText.text = data.getStatusText()
            coupon.rightIcon?.also { iconRes->
                tips.iconRight.setImageResource(iconRes)
            }

            tips.root.setOnClickListener(clickListener)
        }


        private val clickListener = View.OnClickListener {
            // Rapid repeat taps are dropped before anything else runs.
            if (it.isFastClick()){
                return@OnClickListener
            }
            val couponInfo = tips.discount ?: return@OnClickListener
            val coupon = tips.coupon ?: return@OnClickListener
            // Types 2 and 5 open the buy-more prompt only when rightTip is not empty, and 4 opens
            // order details with a fixed title. Any other uiType ignores the tap.
            when(coupon.uiType){
                2 ->{
                    if (coupon.rightTip.isNotEmpty()){
                        viewModel.showCartBuyMorePros(couponInfo, 1)
                    }
                }
                4 -> {
                    it.findViewNavController()?.navigate(
                        AppNavDirections.orderDetails(
                            title = "购物车"
                        )
                    )
                }
                5 ->{
                    if (coupon.rightTip.isNotEmpty()) {
                        viewModel.showCartBuyMorePros(couponInfo, 1)
                    }
                }
            }
        }
        private val tips: CartDiscountTipsBinding2
            get() = binding as CartDiscountTipsBinding2

        override fun bind(data: Any) {
            bindCouponItem(data as CouponDiscountInfo)
        }
    }
}
