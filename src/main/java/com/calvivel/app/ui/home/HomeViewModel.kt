/*
 * Builds the home screen feed. It loads the home config components, fills product components from
 * ByteDance recommendations or Shopify collections, and flattens vertical product lists into
 * product and ad rows published through `items`. `tryToRefresh` starts from the preloaded config
 * and falls back to `refreshHomeConfig` when that fails. `refreshHomeConfig` fetches from the
 * network, reuses still-valid horizontal lists, then loads the vertical load-more components and
 * rebuilds the rows. `loadMoreProducts` inserts later pages in front of the trailing load-more
 * component. Both refresh paths share `loadingState`: each calls `showContent` when it starts and
 * `showEmpty` when it ends, and `refreshHomeConfig` does nothing while `isContent()` holds.
 */
package com.calvivel.app.ui.home

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvivel.app.R
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.common.viewholder.LoadingStatusComponent
import com.calvivel.app.common.viewholder.ProductComponent
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.bytem.BytemRepository
import com.calvivel.app.repository.byteplus.BytePlusRepository
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.config.ShopifyCalvivelRepository
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.repository.vo.Component
import com.calvivel.app.repository.vo.FlowAdConfigComponent
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.repository.vo.ProductsComponent
import com.calvivel.app.thirds.abtest.SensorsAbTest
import com.calvivel.app.ui.common.PageState
import com.calvivel.app.ui.filter.defaultFilters
import com.calvivel.app.ui.preload.PreloadKey
import com.calvivel.app.ui.preload.PreloadMgr
import app.analytics2.toErrorMessage
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import logging.Logger
import com.google.firebase.ktx.Firebase
import com.google.firebase.crashlytics.ktx.crashlytics

/**
 * Holds the feed rows, the top-bar visibility flag and the page-level loading state. Coroutines
 * started from `viewModelScope` update all three.
 */
class HomeViewModel : ViewModelBase() {
    /**
     * True when the latest config contains a `TYPE_TOP_BAR` component.
     */
    val bannerVisible = MutableLiveData<Boolean>()
    /**
     * The rows shown in the feed. After a successful rebuild this holds config components, with
     * vertical product lists flattened into `ProductComponent` and `FlowAdConfigComponent` rows.
     */
    val items = MutableLiveData<List<Component2>>()
    val loadingState = PageState()
    /**
     * Placeholder row present from `init` until a config list replaces it. Its `retry` reruns
     * `refreshHomeConfig`. `refreshHomeConfig` treats its presence in `items` as a sign that no
     * config was ever loaded.
     */
    private val refreshAction = object : LoadingStatusComponent(1, loadingState) {
        override fun retry() {
            refreshHomeConfig()
        }
    }

    init {
        items.value = arrayListOf(refreshAction)
    }

    /**
     * Returns the last row only when it is a vertical load-more `ProductsComponent`.
     * `buildHomeItems` appends that component after its products when `enableLoadMore` is set, so
     * it ends up last.
     */
    fun getLastLoadMoreComponent(): ProductsComponent? {
        return items.value?.lastOrNull()?.let { it ->
            when {
                it is ProductsComponent && it.isVerticalLoadMore -> it
                else -> null
            }
        }
    }

    private suspend fun loadRecommendDataFromBytem(
        component: ProductsComponent,
        isLoadMore: Boolean
    ): List<Product> {
        val pageNum = if (isLoadMore) component.recommendPageNum + 1 else 1
        val homeRecommend = BytemRepository.home(page = pageNum)
        val gids = homeRecommend.prods.map {
            "gid://shopify/Product/$it"
        }
        val gqlProducts = ShopifyRetrofitRepository.instance.batchQueryProducts(gids).filterNotNull()
        gqlProducts.forEach {
            it.dataSource = "Bytem"
        }
        component.recommendPageNum = pageNum
        component.hadAddCount += gqlProducts.size
        return gqlProducts
    }

    /**
     * Loads products through the component's own data source with the default filters and returns
     * only the products of that one batch. A fresh load uses `refreshCollection` and a load-more
     * uses `loadFirstPage`.
     */
    private suspend fun loadRecommendDataFromShopify(
        component: ProductsComponent,
        isLoadMore: Boolean
    ): List<Product> {
        val dataSource = component.dataSource()
        val firstBatch =
            if (!isLoadMore) dataSource.refreshCollection(filters = defaultFilters()) else dataSource.loadFirstPage(
                filters = defaultFilters()
            )
        Logger.info("loadCollectionProduct ${component.collectionHandleId} By ${firstBatch.products.firstOrNull()?.dataSource} hasNextPage:${firstBatch.products.size}  ")
        return firstBatch.products
    }

    /**
     * Leaves every non-vertical component as a single row and expands each
     * `TYPE_PRODUCTS_VERTICAL` component into its products, with configured ads placed at their
     * feed positions.
     */
    private fun buildHomeItems(list: List<Component2>): List<Component2> {
        val flatItems = list.map {
            if (it.type == Component.TYPE_PRODUCTS_VERTICAL) {
                // Slot counting starts after the product and ad rows already in the input, so raw
                // config input starts at 0. The ad config is keyed by its `pos`, and one lookup is
                // taken per vertical component.
                var pos = list.count { (it is ProductComponent || it is FlowAdConfigComponent) }
                val pl = GlobalConfigMgr.getProductList().associateBy {
                    it.pos
                }
                val productsComponent = it as ProductsComponent
                // Each product advances `pos` at least once. Every configured position reached
                // before the first gap gets an ad, and the product takes the gap. Example with ads
                // at 1, 2 and 4 and products A and B: ad1, ad2, A (slot 3), ad4, B (slot 5).
                val productsAndAds = productsComponent.blocks.map {

                    val productComponent = ProductComponent(it.product)
                    val ads = mutableListOf<Component2>()
                    // insert the ads configured for the following feed positions before the product
                    do {
                        pos++
                        Logger.info(" Add Product ${it.product.id} ${it.product.title}")
                        pl.get(pos)?.let { bean ->
                            ads += FlowAdConfigComponent(
                                bean,
                                position = productsComponent.position
                            )
                        } ?: break
                    } while (true)
                    ads += productComponent
                    ads
                }.flatten().toMutableList()
                // Keeping the load-more component after its products lets
                // `getLastLoadMoreComponent` find it and lets `loadMoreProducts` insert new rows
                // in front of it.
                if (productsComponent.enableLoadMore) {
                    productsAndAds += productsComponent
                }
                productsAndAds
            } else {
                arrayListOf(it)
            }
        }.flatten().toList()
        return flatItems
    }

    /**
     * Drives the component's status through loading and then success, no-more-data or error. Any
     * throwable is logged and turned into `error()` and is never rethrown, so callers can run
     * loads one after another without try blocks. `fetchStrategy` appears only in the failure log.
     */
    internal suspend fun loadCollectionProduct(
        component: ProductsComponent,
        fetchStrategy: FetchStrategy,
        isLoadMore: Boolean = false
    ) {
        try {
            component.loading()
            val gqlProducts = loadProducts(component, isLoadMore)
            if (gqlProducts.isNotEmpty()) {
                component.success(*gqlProducts.toTypedArray())
            } else {
                component.nomoreData()
            }
        } catch (e: Throwable) {
            component.error()
            Logger.warn(
                e, "loadCollectionProduct ${component.collectionHandleId} From $fetchStrategy  Failed! $e"
            )
        }
    }

    /**
     * Collection components get the landing-page scm for their handle. Vertical load-more
     * components go through the recommendation channels and get the home scm.
     */
    private suspend fun loadProducts(component: ProductsComponent, isLoadMore: Boolean): List<Product> {
        if (!component.isVerticalLoadMore) {
            val gqlProducts = loadRecommendDataFromShopify(component, isLoadMore)
            val scm = GlobalConfigMgr.getLPProductScm(component.collectionHandleId)
            gqlProducts.forEach {
                it.scm = scm
            }
            return gqlProducts
        } else {
            val gqlProducts = loadRecommendData(component, isLoadMore)
            val scm = GlobalConfigMgr.getHomeScm()
            gqlProducts.forEach { it.scm = scm }
            return gqlProducts
        }
    }

    /**
     * Picks the channel for a vertical feed page and records it in `firstPageDataChannel`, so a
     * load-more stays on the ByteDance channel when the first page came from it.
     */
    private suspend fun loadRecommendData(
        component: ProductsComponent,
        isLoadMore: Boolean
    ): List<Product> {
        var errorResult: List<Product>? = null
        try {
            val abTestV =
                SensorsAbTest.GlobalProductRecommend.fastFetchAbTest()

            // A load-more continues on ByteDance only if the first page came from there. A fresh
            // load needs the A/B variant to be one of the ByteDance vendors and `home_enable` to
            // be true in the global config.
            val vu = isLoadMore && component.firstPageDataChannel == "ByteDance"

            if (vu || (!isLoadMore && SensorsAbTest.GlobalProductRecommend
                    .byteDanceVendors.contains(abTestV) && GlobalConfigMgr.getGlobalConfigLiveData().value?.product_recommend?.home_enable == true)
            ) {
                errorResult = loadRecommendDataFromByteDance(component, isLoadMore)
                component.firstPageDataChannel = "ByteDance"
                //返回第零页并且bd无结果查询shopify
                if (!isLoadMore) {
                    // A fresh load that gets an empty ByteDance page falls back to Shopify. An
                    // empty load-more page is returned as is and becomes no-more-data.
                    if (errorResult.isEmpty()) {
                        errorResult = loadRecommendDataFromShopify(component, isLoadMore)
                        component.firstPageDataChannel = "Shopify"
                    }
                }
            } else {
                errorResult = loadRecommendDataFromShopify(component, isLoadMore)
                component.firstPageDataChannel = "Shopify"
            }
        } catch (e: Throwable) {
            Logger.error(e, "queryRecommendProducts failed")
            //返回第零页尝试查询shopify数据
            if (!isLoadMore) {
                try {
                    errorResult = loadRecommendDataFromShopify(component, isLoadMore)
                    component.firstPageDataChannel = "Shopify"
                } catch (fallbackError: Throwable) {
                    Logger.error(fallbackError, "queryRecommendProducts fallback FromShopify  failed")
                }
            }
            return if (errorResult.isNullOrEmpty()) {
                throw e
            } else errorResult!!

        }
        return errorResult!!
    }

    /**
     * Fetches one page of ByteDance recommendations limited by the ship filter and resolves the
     * recommended ids to Shopify products. It tags each item as exposed or filtered. The page
     * counters advance only when the Shopify query succeeds.
     */
    private suspend fun loadRecommendDataFromByteDance(
        component: ProductsComponent,
        isLoadMore: Boolean
    ): List<Product> {
        // A load-more after page 2 requests page 3. A fresh load always requests page 1.
        val pageNum = if (isLoadMore) component.recommendPageNum + 1 else 1
        val skuCanShipFilter = BytePlusRepository.getSkuCanShipFilter()
        val result = BytePlusRepository.home(pageNum = pageNum, filter = skuCanShipFilter)
        val scm = if (!component.isVerticalLoadMore) {
            GlobalConfigMgr.getLPProductScm(component.collectionHandleId)
        } else {
            GlobalConfigMgr.getHomeScm()
        }

        val gids = result.items.map {
            "gid://shopify/Product/${it.id}"
        }
        // `runCatching` lets every item still be marked and the launch below still run when the
        // Shopify query fails. The error is rethrown only after that.
        val queryResult = runCatching {
            ShopifyRetrofitRepository.instance.batchQueryProducts(gids)
        }
        val queryError = queryResult.exceptionOrNull()
        // a failed query leaves every recommended item without a product
        val list = queryResult.getOrNull() ?: List(result.items.size) { null }
        // Results are matched to items by index, so this relies on the query returning one entry
        // per gid in request order. A null entry marks the item as "filter".
        result.items.forEachIndexed { index, item ->
            val product = list[index]
            if (product == null) {
                item.mark("filter")
            } else {
                product.recommendTransData = item.transData ?: ""
                product.dataSource = "ByteDance"
                product.scm = scm
                item.mark("exposure")
            }
            // Positions continue from the products already added. Example: with `hadAddCount` 20,
            // the item at index 3 gets position 23.
            item.pos = component.hadAddCount + index
        }

        Logger.info("loadCollectionProduct from bytedance $scm Collection:${component.collectionHandleId} ${result.items.size}")

        // Started on `MainScope` and not awaited, with the page result and filter, before any
        // query error is rethrown.
        MainScope().launch(block = HomeViewModelLoadRecommendDataFromByteDanceClosure3(result, skuCanShipFilter))

        if (queryError != null) {
            throw queryError
        }

        // Only resolved products count toward `hadAddCount`, so the next page's positions stay in
        // line with the rows actually shown.
        component.recommendPageNum = pageNum
        val products = list.filterNotNull()
        component.hadAddCount += products.size

        return products
    }

    /**
     * Appends the next page of the trailing load-more component. It does nothing when that
     * component is absent, or when its status reports content or a network error.
     */
    fun loadMoreProducts(fetchStrategy: FetchStrategy) {
        val component = getLastLoadMoreComponent() ?: return
        if (component.loadingStatus.isContent() || component.loadingStatus.isNetworkError()) return
        // Works on a copy of the rows taken before the load. The copy is published only when the
        // status reports empty after the load.
        val itemList = items.value?.let {
            ArrayList(it)
        } ?: return
        viewModelScope.launch() {
            loadCollectionProduct(component, fetchStrategy, isLoadMore = true)
            if (component.loadingStatus.isEmpty()) {
                // Ad slots continue from the product and ad rows already in the copy, using the
                // same numbering as `buildHomeItems`.
                var pos = itemList.count { (it is ProductComponent || it is FlowAdConfigComponent) }
                val pl = GlobalConfigMgr.getProductList().associateBy {
                    it.pos
                }
                // new items go in front of the trailing load-more component
                component.blocks.forEach {
                    do {
                        pos++
                        Logger.info("$fetchStrategy Add Product ${it.product.id} ${it.product.title}")
                        pl.get(pos)?.apply {
                            itemList.add(
                                itemList.size - 1, FlowAdConfigComponent(
                                    this,
                                    position = component.position
                                )
                            )
                        } ?: break
                    } while (true)
                    // Inserting at `size - 1` keeps the load-more component as the last row.
                    itemList.add(itemList.size - 1, ProductComponent(it.product))
                }
                items.value = itemList
            }
        }
    }

    /**
     * Fetches the home config from the network only and loads its product components. The rows are
     * replaced in two steps: first the raw config list, then the flattened list once the vertical
     * feed has loaded.
     */
    fun refreshHomeConfig() {
        if (loadingState.isContent()) return
        viewModelScope.launch() {
            loadingState.showContent()
            try {
                val list = ShopifyCalvivelRepository.getHomeConfig(FetchStrategy.NETWORK_ONLY)
                bannerVisible.value = list.any { it.type == Component.TYPE_TOP_BAR }
                Logger.info("refreshHomeConfig ${list.size}")
                val oldComponent = items.value?.filterIsInstance<ProductsComponent>()?.toList()
                val vp = list.filter { it.type == Component.TYPE_PRODUCTS_HORIZONTAL }
                // A horizontal component reuses the products of an old component with the same
                // handle when that one reports empty status, has blocks and `cacheValid()` holds.
                // Any other horizontal component is loaded from the network, one at a time.
                vp.forEach {
                    val cached = oldComponent?.firstOrNull { p ->
                        p.collectionHandleId == (it as ProductsComponent).collectionHandleId &&
                            p.loadingStatus.isEmpty() && p.blocks.isNotEmpty()
                    }
                    if (cached != null && cached.cacheValid()) {
                        Logger.info("loadCollectionProduct ${cached.collectionHandleId} reused")
                        (it as ProductsComponent).success(*cached.blocks.map { block -> block.product }.toTypedArray())
                    } else {
                        loadCollectionProduct(it as ProductsComponent, FetchStrategy.NETWORK_FIRST)
                    }
                }
                items.value = ArrayList(list)
            } catch (e: Throwable) {
                Firebase.crashlytics.recordException(e)
                loadingState.showMessage(e.toErrorMessage()).setImageResId(R.drawable.image_network_error)
                    .setSubtitleRes(R.string.retry)
                Logger.warn(e, "refreshHomeConfig Failed $e")
            }
            val list = items.value ?: return@launch
            //不需要刷新后面的数据
            if (list.contains(refreshAction)) return@launch
            val itemList = ArrayList(list)
            itemList.filterIsInstance<ProductsComponent>().let {
                it.filter { it.isVerticalLoadMore }
            }.apply {
                forEach { loadCollectionProduct(it, FetchStrategy.NETWORK_FIRST) }
            }
            val flatItems = buildHomeItems(itemList)
            Logger.debug("refreshHomeConfig ProductsComponent DONE ${items.value?.size} -> ${flatItems.size} ")
            val oldS = items.value?.size ?: 0
            // The flattened list is published only if it is not shorter than the current rows.
            // Example: 5 raw components, one of them a vertical list with no products and no
            // load-more, flatten to 4 rows, so the 5 raw rows stay.
            if (flatItems.size >= oldS) {
                items.value = flatItems
            }
            loadingState.showEmpty()
        }.invokeOnCompletion(HomeViewModelRefreshHomeConfigClosure2)
    }

    /**
     * Reloads one component on its own. The component's status changes, but `items` is not
     * rebuilt.
     */
    fun reloadCollectionProducts(component: ProductsComponent) {
        viewModelScope.launch() {
            loadCollectionProduct(component, FetchStrategy.NETWORK_FIRST)
        }
    }

    /**
     * Shows the preloaded config right away, then loads every `ProductsComponent` concurrently and
     * rebuilds the rows once all of them finish.
     */
    fun tryToRefresh() {
        viewModelScope.launch() {
            try {
                Logger.info("loadCacheHomeConfig start ")
                loadingState.showContent()
                // `getResultOnce` is used, so a second call will not see the same preloaded
                // result.
                val list = PreloadMgr.getResultOnce(PreloadKey::class.java) as List<Component2>
                bannerVisible.value = list.any { it.type == Component.TYPE_TOP_BAR }
                Logger.info("loadCacheHomeConfig DONE ${items.value?.size} ${list.size}")
                items.value = buildHomeItems(list)
                val productsComponents = list.filterIsInstance<ProductsComponent>()

                // All loads start before any is awaited, so they run in parallel on
                // `viewModelScope`.
                productsComponents.map { async(block = HomeViewModelTryToRefreshClosure1x1x1(this@HomeViewModel, it)) }
                    .forEach { it.await() }
                items.value = buildHomeItems(list)
                loadingState.showEmpty()
            } catch (e: Throwable) {
                Logger.severe(e, "initConfigData Failed")
                loadingState.showMessage(e.toErrorMessage()).setImageResId(R.drawable.image_network_error)
                    .setCountValue(Color.rgb(0xfb, 0xf6, 0xf1))
                    .setSubtitleRes(R.string.retry)
                refreshHomeConfig()
            }
        }
    }

    /**
     * False when `items` is null, the position is out of range, or the row is an ad or a
     * component.
     */
    fun isProductItemAt(position: Int): Boolean = items.value?.let { list ->
        list.getOrNull(position)?.let { it is ProductComponent }
    } ?: false

}
