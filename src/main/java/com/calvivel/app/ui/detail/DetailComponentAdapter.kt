/*
 * Creates the RecyclerView holders for the product detail screen. The adapter reuses
 * ProductComponentAdapter, giving it a fixed display config and the DetailViewModel, and overrides
 * only holder creation. onCreateViewHolder goes through createComponentViewHolder, which builds a
 * detail holder for each detail view type and leaves every other type to the parent, so the
 * parent's own item types still render in the same list.
 */
package com.calvivel.app.ui.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.ui.detail.vh.DetailCommentInfoViewHolder
import com.calvivel.app.ui.detail.vh.DetailCountdownActViewHolder
import com.calvivel.app.ui.detail.vh.DetailImagesViewPagerViewHolder
import com.calvivel.app.ui.detail.vh.DetailMatchProductViewHolder
import com.calvivel.app.ui.detail.vh.DetailSelectedModelsComponentViewHolder
import com.calvivel.app.ui.detail.vh.ProductTitlePriceViewHolder
import com.calvivel.app.ui.detail.vh.DetailVideoViewHolder
import com.calvivel.app.ui.detail.vh.DetailInfoViewHolder
import com.calvivel.app.ui.detail.vh.ImagesViewHolder
import com.calvivel.app.ui.detail.vh.MediaFoldViewHolder
import com.calvivel.app.ui.detail.vh.ModelInfoViewHolder
import com.calvivel.app.ui.detail.vh.OptionInfoViewHolder
import com.calvivel.app.ui.detail.vh.SizeOptionInfoViewHolder
import com.calvivel.app.ui.detail.vh.ProductImageViewHolder
import com.calvivel.app.ui.detail.vh.ProductTagViewHolder
import com.calvivel.app.ui.detail.vh.SizeInfoViewHolder
import com.calvivel.app.ui.detail.vh.SizeRecommendationViewHolder
import com.calvivel.app.ui.detail.vh.SimpleTitleViewHolder
import com.calvivel.app.ui.detail.vh.SkuArriveInfoViewHolder
import com.calvivel.app.ui.detail.vh.TitleViewHolder
import com.calvivel.app.ui.products.ProductComponentAdapter
import com.calvivel.app.ui.products.ProductItemDisplayConfig

/**
 * The config values are fixed for this screen: the Chinese page code and the "You May Also Like"
 * module. The viewModel is passed to the parent unchanged.
 */
class DetailComponentAdapter(viewModel: DetailViewModel) :
    ProductComponentAdapter(
        ProductItemDisplayConfig(
            pageCode = "商详页",
            moduleName = "You May Also Like"
        ),
        viewModel = viewModel
    ) {


    /**
     * Every view type but the product list's own products (3) goes through
     * createComponentViewHolder, so the detail branches below apply to all other holders this
     * adapter creates, including the parent's fallback types.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == 3) return super.onCreateViewHolder(parent, viewType)
        return createComponentViewHolder(parent, viewType)
    }

    // Detail page view types; anything else is handled by the product list adapter
    override fun createComponentViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        // Each view type maps to one holder built from parent alone. A type with no branch here,
        // such as 208 or 211, goes to super.
        return when (viewType) {
            201 -> ProductTitlePriceViewHolder(
                parent
            )
            // 220 is the view type that ImageComponent declares, so each ImageComponent in the
            // list is drawn by ProductImageViewHolder.
            220 -> {
                ProductImageViewHolder(parent)
            }

            218 -> ProductTagViewHolder(
                parent
            )

            219 -> DetailCountdownActViewHolder(
                parent
            )

            207 -> {
                MediaFoldViewHolder(
                    parent
                )
            }

            202 -> {
                DetailImagesViewPagerViewHolder(parent)
            }
            203 -> ImagesViewHolder(
                parent
            )
            210 -> DetailVideoViewHolder(
                parent
            )
            221 -> TitleViewHolder(parent)
            204 -> OptionInfoViewHolder(
                parent
            )
            205 -> SizeOptionInfoViewHolder(
                parent
            )
            213 -> SkuArriveInfoViewHolder(
                parent
            )

            209 -> ModelInfoViewHolder(
                parent
            )
            206 -> SizeInfoViewHolder(
                parent
            )

            214 -> SizeRecommendationViewHolder(
                parent
            )

            212 -> SimpleTitleViewHolder(
                parent
            )

            215 -> DetailSelectedModelsComponentViewHolder(
                parent
            )

            216 -> DetailInfoViewHolder(parent)
            217 -> DetailCommentInfoViewHolder(
                parent
            )
            222 -> DetailMatchProductViewHolder(parent)
            else -> super.createComponentViewHolder(parent, viewType)
        }
    }


}
