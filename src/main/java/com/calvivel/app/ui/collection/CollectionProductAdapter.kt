/*
 * Adapter for the collection page list, built on the shared product component adapter.
 * getItemViewType reads each component's own type. onCreateViewHolder maps types 1301–1309 to
 * collection-page holders and passes every other type to the parent. bindViewHolder first gives
 * the fragment or the view model to the holders that need them, and then lets the parent bind. For
 * product cards (type 108), it afterwards copies the component's review and color flags into the
 * shared display config.
 */
package com.calvivel.app.ui.collection

import android.view.ViewGroup
import com.calvivel.app.common.viewholder.BaseComponent
import com.calvivel.app.common.viewholder.BaseViewHolder
import com.calvivel.app.repository.vo.Component
import com.calvivel.app.repository.vo.ProductsComponent
import com.calvivel.app.ui.products.ProductComponentAdapter
import com.calvivel.app.ui.products.ProductItemDisplayConfig

/**
 * The adapter builds its display config once. The viewModel is passed to the parent adapter, and
 * the holders below later read it back as lifecycleOwner cast to CollectionViewModel.
 */
class CollectionProductAdapter(viewModel: CollectionViewModel, private val fragment: CollectionFragment) :
    ProductComponentAdapter(
        ProductItemDisplayConfig(
            false,
            false,
            ViewGroup.LayoutParams.MATCH_PARENT,
            "商品集合页",
            "商品集合页",
            4,
            true,
        ), viewModel
    ) {

    override fun bindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder.itemViewType) {
            Component.TYPE_LP_FILTER_LAYOUT -> (holder as FilterLayoutViewHolder).fragment = fragment
        }
        when (holder.itemViewType) {
            // The non-null assertion and the cast require lifecycleOwner to be set and to be a
            // CollectionViewModel; otherwise binding a countdown item throws.
            Component.TYPE_LP_COUNT_DOWN -> (holder as CollectionCountdownViewHolder).viewModel = viewModel!! as CollectionViewModel
            Component.TYPE_LP_FILTER_LAYOUT -> (holder as FilterLayoutViewHolder).fragment = fragment
            Component.TYPE_LP_FILTER_SINGLE_TAB -> (holder as CollectionFilterSingleTabViewHolder).fragment = fragment
        }
        super.bindViewHolder(holder, position)
        // Product cards follow the per-component review and color visibility.
        if (holder.itemViewType == Component.TYPE_PRODUCTS_VERTICAL) {
            // itemConfig is a single object owned by the adapter, so the flags written here stay
            // in effect for later positions. The cast assumes that every type-108 item is a
            // ProductsComponent.
            itemConfig.hideReview = (getItem(position) as ProductsComponent).hideReviews
            itemConfig.hideColorOption = (getItem(position) as ProductsComponent).hideColor
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A position past the end returns -1 instead of reading the list. For example,
        // ProductSpanSizeLookup then sees -1 and gives that position the full width of 2.
        if (position >= itemCount) {
            return -1
        }
        return (getItem(position) as BaseComponent).type
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Collection-only holders get the fragment or the view model when they are created, and
        // unknown types fall through to the parent. The whole result is cast to the common holder
        // type, which is why the unchecked-cast warning is suppressed.
        return when (viewType) {
            Component.TYPE_LP_COUNT_DOWN -> CollectionCountdownViewHolder(parent, viewModel!! as CollectionViewModel)
            Component.TYPE_LP_IMAGE_LIST -> CollectionImagesViewHolder(parent)
            Component.TYPE_LP_BANNER -> CollectionBannerViewHolder(parent)
            Component.TYPE_LP_FILTER_TAB -> CollectionFilterTabViewHolder(parent)
            Component.TYPE_LP_FILTER_LAYOUT -> FilterLayoutViewHolder(parent, fragment)
            Component.TYPE_LP_BTM_GUIDE -> BottomGuideViewHolder(parent)
            Component.TYPE_LP_FILTER_SINGLE_TAB -> CollectionFilterSingleTabViewHolder(parent, fragment)
            Component.TYPE_LP_GROUP_IMAGE_LIST -> CollectionGroupImageListViewHolder(parent)
            Component.TYPE_LP_SCROLL_IMAGE_LIST -> CollectionScrollImageListViewHolder(parent)
            else -> super.onCreateViewHolder(parent, viewType)
        } as BaseViewHolder
    }

}
