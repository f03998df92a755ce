package com.calvivel.app.ui.home

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.calvivel.app.common.viewholder.BaseComponent
import com.calvivel.app.common.viewholder.BaseViewHolder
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

class HomeConfigAdapter(
    viewModel: HomeViewModel,
    private val fragment: HomeFragment,
) :
    ProductComponentAdapter(
        ProductItemDisplayConfig(
            hideColorOption = true,
            onProductClick = true,
            preProductName = "首页",
            preProductPos = 3,
            listTitle = "You May Also Like"
        ), viewModel
    ) {

    override fun getItemViewType(position: Int): Int {
        return if (position >= itemCount) {
            -1
        } else (this.getItem(position)).type
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<BaseComponent, ViewDataBinding> {
        return when (viewType) {
            101 -> {
                HomeSwiperViewHolder(parent)
            }
            104 -> {
                TitleComponentViewHolder(parent)
            }
            105 -> {
                ImageListViewHolder(parent)
            }
            106 -> {
                ProductsSwiperViewHolder(parent)
            }
            103 -> {
                BannerComponentViewHolder(parent)
            }
            108 -> {
                TitleFooterComponentViewHolder(parent)
            }
            109 -> {
                CountdownViewHolder(parent) { (viewModel!! as HomeViewModel).refreshHomeConfig() }
            }
            110 -> {
                CouponViewHolder(parent)
            }
            111 -> {
                GridViewHolder(parent)
            }
            113 -> {
                TopBarComponentViewHolder(parent, fragment)
            }
            112 -> {
                FlowAdViewHolder(parent)
            }
            114 -> {
                HomeTitleViewHolder(parent)
            }
            115 -> {
                LoadingStatusViewHolder(parent)
            }
            else -> {
                super.onCreateViewHolder(parent, viewType)
            }
        } as BaseViewHolder<BaseComponent, ViewDataBinding>
    }

    fun updateProducts(products: ProductsComponent) {
        val newConfig =
            config.copy(hideColorOption = products.hideColor, hideReview = products.hideReviews)
        if (config != newConfig) {
            config = newConfig
        }
    }
}
