package com.calvivel.app.repository.vo

import android.graphics.Rect
import com.calvivel.app.common.source.CollectionDataSource
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.nullIfEmpty
import com.calvivel.app.common.util.stringToRect
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.common.viewholder.ProductComponent
import com.calvivel.app.ui.common.PageState

/**
 * A products module: a horizontal row (106) or the vertical feed (108), whose products are loaded
 * from the collection it names. loadingStatus is CONTENT while loading, EMPTY once loaded,
 * ERROR on failure and NET_ERROR when there are no more products.
 */
class ProductsComponent(type: Int) : BaseHomeComponent<ProductBlock>(type, HomeModule.TYPE_PRODUCTS) {
    val loadingStatus = PageState()
    var collectionHandleId = ""
    var isVerticalLoadMore = false
    var enableLoadMore = false
    var recommendPageNum = 0
    var hadAddCount = 0
    var firstPageDataChannel = ""
    var hideReviews = false
    var hideColor = false
    var bigCard = false
    var moreLink = ""
    var marginLeft = 0
    var marginRight = 0
    var backgroundColor = 0
    var padding = Rect()

    // Where the user left the row, kept across rebinds
    var scrollPos = 0
    var scrollPosOffset = 0

    var productComponents: MutableList<Component2> = mutableListOf()
        private set
    private var loadedAt = 0L
    private var dataSource: CollectionDataSource? = null

    fun dataSource(): CollectionDataSource =
        dataSource ?: CollectionDataSource(handle = collectionHandleId).also { dataSource = it }

    fun loading() {
        loadingStatus.showContent()
    }

    fun success(vararg products: Product) {
        blocks.clear()
        blocks.addAll(products.map { ProductBlock(it) })
        productComponents = products.mapTo(mutableListOf()) { ProductComponent(it) }
        loadedAt = System.currentTimeMillis()
        loadingStatus.showEmpty()
    }

    fun nomoreData() {
        loadingStatus.showNetworkErrorRes()
    }

    fun error() {
        loadingStatus.showMessageRes()
    }

    fun cacheValid() = System.currentTimeMillis() - loadedAt < CACHE_VALID_MILLIS

    companion object {
        private const val CACHE_VALID_MILLIS = 5 * 60 * 1000L

        fun create(module: HomeModule): ProductsComponent {
            val settings = module.settings
            val horizontal = settings.canHorSwipe()
            return ProductsComponent(
                if (horizontal) Component.TYPE_PRODUCTS_HORIZONTAL else Component.TYPE_PRODUCTS_VERTICAL
            ).apply {
                id = module.id
                name = module.name
                moduleType = module.type
                moduleTitle = settings.title ?: ""
                sectionName = settings.section_name?.nullIfEmpty() ?: ""
                collectionHandleId = settings.home_featured_products.orEmpty()
                isVerticalLoadMore = !horizontal && settings.canLoadMore()
                enableLoadMore = isVerticalLoadMore
                hideReviews = settings.hide_reviews ?: false
                hideColor = settings.hide_color ?: false
                bigCard = module.type == HomeModule.TYPE_PRODUCTS_V2
                moreLink = Component.formatLink(settings.more_link)
                marginLeft = ScreenUtils.dpToPx(settings.margins?.getOrNull(0) ?: 0)
                marginRight = ScreenUtils.dpToPx(settings.margins?.getOrNull(2) ?: 0)
                backgroundColor = Component.formatColor(settings.background_color, 0)
                padding = settings.mobile_padding.orEmpty().stringToRect()
            }
        }
    }
}
