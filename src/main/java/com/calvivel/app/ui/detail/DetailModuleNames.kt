/*
 * Maps a view holder to a fixed module label by its runtime type alone. It works on any
 * RecyclerView.ViewHolder and needs no adapter, position or bound data.
 */
package com.calvivel.app.ui.detail

import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.ui.detail.vh.DetailCommentInfoViewHolder
import com.calvivel.app.ui.detail.vh.DetailCountdownActViewHolder
import com.calvivel.app.ui.detail.vh.DetailImagesViewPagerViewHolder
import com.calvivel.app.ui.detail.vh.DetailMatchProductViewHolder
import com.calvivel.app.ui.detail.vh.DetailSelectedModelsComponentViewHolder
import com.calvivel.app.ui.detail.vh.ProductTitlePriceViewHolder
import com.calvivel.app.ui.detail.vh.DetailVideoViewHolder
import com.calvivel.app.ui.detail.vh.DetailInfoViewHolder
import com.calvivel.app.ui.detail.vh.ModelInfoViewHolder
import com.calvivel.app.ui.detail.vh.OptionInfoViewHolder
import com.calvivel.app.ui.detail.vh.SizeOptionInfoViewHolder
import com.calvivel.app.ui.detail.vh.ProductImageViewHolder
import com.calvivel.app.ui.detail.vh.ProductTagViewHolder
import com.calvivel.app.ui.detail.vh.SizeInfoViewHolder
import com.calvivel.app.ui.detail.vh.SizeRecommendationViewHolder
import com.calvivel.app.ui.detail.vh.SkuArriveInfoViewHolder
import com.calvivel.app.ui.detail.vh.TitleViewHolder
import com.calvivel.app.ui.products.ProductItemBoundViewHolder

/**
 * Branches are tested from top to bottom and the first matching type wins. If a listed holder
 * class ever extends another listed one, reordering the branches changes its label. A holder that
 * matches no branch gets the final fallback label.
 */
fun RecyclerView.ViewHolder.getModuleName(): String {
    return when {
        this is DetailImagesViewPagerViewHolder -> "商品图模块"
        this is DetailCountdownActViewHolder -> "倒计时模块"
        this is ProductTitlePriceViewHolder -> "标题模块"
        this is ProductTagViewHolder -> "标签模块"
        // The three variant-option holders all report one shared label, so the label alone cannot
        // tell them apart.
        this is OptionInfoViewHolder
                || this is SizeOptionInfoViewHolder
                || this is TitleViewHolder -> "变种选项模块"
        this is ModelInfoViewHolder -> "模特信息模块"
        this is SkuArriveInfoViewHolder -> "预售模块"
        this is SizeInfoViewHolder -> "尺码模块"
        this is DetailSelectedModelsComponentViewHolder -> "选择模特模块"
        this is DetailCommentInfoViewHolder -> "评论模块"
        this is ProductImageViewHolder -> "详情图模块"

        this is DetailInfoViewHolder -> "商品信息模块"
        this is SizeRecommendationViewHolder -> "尺码推荐模块"
        this is DetailVideoViewHolder -> "详情视频模块"
        this is DetailMatchProductViewHolder -> "顾客推荐购买"
        // ProductItemBoundViewHolder is checked last among the named types and reuses the English
        // text that DetailComponentAdapter passes as topTitle.
        this is ProductItemBoundViewHolder -> "You May Also Like"

        else -> "其他"
    }
}
