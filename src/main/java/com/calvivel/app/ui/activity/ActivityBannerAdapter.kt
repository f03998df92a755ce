package com.calvivel.app.ui.activity

import android.view.View
import android.view.ViewGroup
import banner.BannerViewHolder
import com.calvivel.app.R

// View types: 1900 is an image activity, 1901 a coupon list activity
class ActivityBannerAdapter(private val clickCallback: (String) -> Unit) :
    com.zhpan.bannerview.a_2<ActivityComponent, BannerViewHolder>() {
    override fun j(position: Int): Int {
        return a[position].type
    }

    override fun h(viewType: Int): Int {
        return when (viewType) {
            1900 -> R.layout.layout_activity_info_item
            1901 -> R.layout.layout_activity_coupon_item
            else -> throw IllegalArgumentException()
        }
    }

    override fun f(parent: ViewGroup, itemView: View, viewType: Int): BannerViewHolder {
        return if (viewType == 1900) {
            ImageActivityViewHolder(itemView, clickCallback)
        } else {
            CouponListActivityViewHolder(itemView, clickCallback)
        }
    }

    override fun e(holder: BannerViewHolder?, data: ActivityComponent?, position: Int, pageSize: Int) {
        bindItemViewHolder(holder, data, position, pageSize)
    }

    protected fun bindItemViewHolder(holder: BannerViewHolder?, data: ActivityComponent?, position: Int, pageSize: Int) {
        holder!!.bind(data!!, position, pageSize)
    }
}
