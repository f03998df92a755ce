/*
 * Maps each ActivityComponent's type to a layout and a view holder for the banner, then hands
 * binding to whichever holder was created. Both holders share the click callback given here.
 */
package com.calvivel.app.ui.activity

import android.view.View
import android.view.ViewGroup
import banner.BannerViewHolder
import com.calvivel.app.R

// View types: 1900 is an image activity, 1901 a coupon list activity
class ActivityBannerAdapter(private val clickCallback: (String) -> Unit) :
    com.zhpan.bannerview.BaseBannerAdapter<ActivityComponent>() {
    override fun getViewType(position: Int): Int {
        // The type comes from the item itself, so the banner library picks the layout and holder
        // page by page.
        return mList[position].type
    }

    override fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            1900 -> R.layout.layout_activity_info_item
            1901 -> R.layout.layout_activity_coupon_item
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Only 1900 is checked here, so every other type, 1901 included, gets the coupon holder.
     */
    override fun createViewHolder(parent: ViewGroup, itemView: View, viewType: Int): BannerViewHolder {
        return if (viewType == 1900) {
            ImageActivityViewHolder(itemView, clickCallback)
        } else {
            CouponListActivityViewHolder(itemView, clickCallback)
        }
    }

    override fun bindData(holder: BannerViewHolder?, data: ActivityComponent?, position: Int, pageSize: Int) {
        bindItemViewHolder(holder, data, position, pageSize)
    }

    protected fun bindItemViewHolder(holder: BannerViewHolder?, data: ActivityComponent?, position: Int, pageSize: Int) {
        // Both the holder and the data are forced non-null, so a null from the library throws
        // here.
        holder!!.bind(data!!, position, pageSize)
    }
}
