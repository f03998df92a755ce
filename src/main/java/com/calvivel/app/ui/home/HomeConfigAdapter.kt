/*
 * Builds the home screen list by turning each component's type into a matching view holder and
 * leaving any other type to the base product adapter. The fragment and the adapter's view model
 * are used only by the holders that need them: the top bar and the countdown. updateProducts
 * changes the shared product display settings from a products component.
 */
package com.calvivel.app.ui.home

import android.view.ViewGroup
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.repository.vo.Component
import com.calvivel.app.repository.vo.ProductsComponent
import com.calvivel.app.ui.home.vh.BannerComponentViewHolder
import com.calvivel.app.ui.home.vh.CountdownViewHolder
import com.calvivel.app.ui.home.vh.CouponViewHolder
import com.calvivel.app.ui.home.vh.GridViewHolder
import com.calvivel.app.ui.home.vh.HomeSwiperViewHolder
import com.calvivel.app.ui.home.vh.HomeTitleViewHolder
import com.calvivel.app.ui.home.vh.FlowAdViewHolder
import com.calvivel.app.ui.home.vh.ImageListViewHolder
import com.calvivel.app.ui.home.vh.LoadingStatusViewHolder
import com.calvivel.app.ui.home.vh.ProductsSwiperViewHolder
import com.calvivel.app.ui.home.vh.TitleComponentViewHolder
import com.calvivel.app.ui.home.vh.TitleFooterComponentViewHolder
import com.calvivel.app.ui.home.vh.TopBarComponentViewHolder
import com.calvivel.app.ui.products.ProductComponentAdapter
import com.calvivel.app.ui.products.ProductItemDisplayConfig

/**
 * Product items start with the color option hidden and the cover swiper on, and updateProducts may
 * later change the color and review flags.
 */
class HomeConfigAdapter(
    viewModel: HomeViewModel,
    private val fragment: HomeFragment,
) :
    ProductComponentAdapter(
        ProductItemDisplayConfig(
            hideColorOption = true,
            enableCoverSwiper = true,
            pageCode = "首页",
            tagMode = 3,
            moduleName = "You May Also Like"
        ), viewModel
    ) {

    override fun getItemViewType(position: Int): Int {
        // Positions past the end return -1 instead of reading an item, so getItem is only called
        // for indices below itemCount.
        return if (position >= itemCount) {
            -1
        } else (this.getItem(position)).type
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        // Each listed component type gets its own holder, and every other type, including -1, is
        // built by the base adapter.
        return when (viewType) {
            Component.TYPE_SWIPER_INFO_V2 -> {
                HomeSwiperViewHolder(parent)
            }
            Component.TYPE_TITLE -> {
                TitleComponentViewHolder(parent)
            }
            Component.TYPE_IMAGES_H -> {
                ImageListViewHolder(parent)
            }
            Component.TYPE_PRODUCTS_HORIZONTAL -> {
                ProductsSwiperViewHolder(parent)
            }
            Component.TYPE_BANNER -> {
                BannerComponentViewHolder(parent)
            }
            Component.TYPE_TITLE_FOOTER -> {
                TitleFooterComponentViewHolder(parent)
            }
            Component.TYPE_COUNT_DOWN -> {
                // Runs when the countdown holder invokes it and reloads the home configuration;
                // the adapter's view model must be a non-null HomeViewModel, or the cast throws.
                CountdownViewHolder(parent) { (viewModel!! as HomeViewModel).refreshHomeConfig() }
            }
            Component.TYPE_COLLECTION_INFOS_SWIPE -> {
                CouponViewHolder(parent)
            }
            Component.TYPE_SWIPER_IMAGES -> {
                GridViewHolder(parent)
            }
            Component.TYPE_TOP_BAR -> {
                // The top bar is the only holder here that receives the fragment.
                TopBarComponentViewHolder(parent, fragment)
            }
            Component.TYPE_FLOW_AD_CONFIG -> {
                FlowAdViewHolder(parent)
            }
            Component.TYPE_TITLE_V2 -> {
                HomeTitleViewHolder(parent)
            }
            Component.TYPE_PRODUCTS_VERTICAL -> {
                // Vertical products components are shown by a loading status holder.
                LoadingStatusViewHolder(parent)
            }
            else -> {
                super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    fun updateProducts(products: ProductsComponent) {
        // Only the color and review flags come from the component, and the other settings are kept
        // as they are.
        val newConfig =
            itemConfig.copy(hideColorOption = products.hideColor, hideReview = products.hideReviews)
        // The copy is compared by value, so identical flags leave itemConfig untouched; for
        // example, hideColor false against the default hideColorOption true gives a different
        // config, which is then assigned.
        if (itemConfig != newConfig) {
            itemConfig = newConfig
        }
    }
}
