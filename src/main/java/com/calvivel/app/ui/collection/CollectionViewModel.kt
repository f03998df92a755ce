/*
 * Builds and publishes the item list for a collection screen: top components from the collection's
 * configuration, product rows, and one trailing status or banner item. setArguments turns the
 * fragment arguments and an optional URI into the id, handle, sort index and filters. It then
 * creates the data source and starts the first refresh. refresh rebuilds the whole list, loading
 * collection info alongside the first product page. loadMoreData copies the current list and
 * appends the data source's page to it. Both queries combine the filters in `filters`, the
 * selected block's filters and the site defaults, and use the sort at `sortIndex`. The shared
 * emptyState and loadMoreItem carry the loading state that gates these calls, and their retries
 * route back into them.
 */
package com.calvivel.app.ui.collection

import android.graphics.Color
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.source.CollectionDataSource
import com.calvivel.app.common.util.IconToast
import com.calvivel.app.common.util.extractCollectionId
import com.calvivel.app.common.viewholder.ActionBannerComponent
import com.calvivel.app.common.viewholder.CollectionSingleTabComponent
import com.calvivel.app.common.viewholder.DividerComponent
import com.calvivel.app.common.viewholder.FilterGroup
import com.calvivel.app.common.viewholder.FixedTypeViewHolder
import com.calvivel.app.common.viewholder.LoadingComponent
import com.calvivel.app.common.viewholder.LoadingStatusComponent
import com.calvivel.app.common.viewholder.PlaceholderViewHolder
import com.calvivel.app.common.viewholder.PositionListener
import com.calvivel.app.common.viewholder.ProductComponent
import com.calvivel.app.common.viewholder.SimpleCollectionModule
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.vo.CollectionModule
import com.calvivel.app.repository.vo.CollectionVo
import com.calvivel.app.repository.vo.Component
import com.calvivel.app.repository.vo.FilterConfigItem
import com.calvivel.app.repository.vo.MetafieldFilter
import com.calvivel.app.repository.vo.PriceFilter
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.repository.vo.ProductFilter
import com.calvivel.app.repository.vo.ProductOptionFilter
import com.calvivel.app.repository.vo.QueryData
import com.calvivel.app.repository.vo.ShopifyResponse
import com.calvivel.app.repository.vo.SortVo
import com.calvivel.app.ui.filter.defaultSiteFilters
import com.calvivel.app.ui.filter.parseFilterKey
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import app.analytics2.toErrorMessage
import logging.Logger
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import com.google.firebase.ktx.Firebase
import com.google.firebase.crashlytics.ktx.crashlytics

/**
 * As PositionListener, onPosition lets the list shrink back to the single status item when no
 * observer is attached.
 */
class CollectionViewModel : ViewModelBase(), PositionListener {

    /**
     * Null when the argument is an empty string. It is sent to the data source and, through
     * extractCollectionId, to the sort analytics event.
     */
    private var collectionId: String? = null
    private var handle: String? = null
    /**
     * Holds the raw sort argument only when it matched none of sortOptions, and an empty string
     * when it did match; it is passed only to the data source constructor.
     */
    private var sortBy: String? = null
    /**
     * Each refresh sets this to its isRefreshFromFilter argument once collection info has loaded;
     * loadMoreData clears it.
     */
    var refreshFromFilter: Boolean = false

    /**
     * Replaced by every refresh with the result of the info task; null until the first one
     * finishes.
     */
    var collection: CollectionVo? = null
    /**
     * Created in setArguments; refresh and loadMoreData dereference it with !!, so they fail if
     * called before setArguments.
     */
    internal var dataSource: CollectionDataSource? = null

    /**
     * At most one block is selected at a time; its productFilters are added to every product
     * query.
     */
    private var selectedBlock: FilterGroup? = null
    /**
     * Remembered from the first config of type "bottom_guide". While set, a list with no more data
     * ends with an action banner instead of the "no more" footer.
     */
    private var bottomGuideModule: CollectionModule? = null

    /**
     * Built once per view model by buildLPTopConfig and returned unchanged on every later refresh.
     */
    private var components: List<Any>? = null
    private var filterConfigList: List<FilterConfigItem>? = null

    /**
     * Mixed display items: top components, ProductComponent rows, and emptyState or loadMoreItem
     * or an ActionBannerComponent.
     */
    val products = MutableLiveData<ArrayList<Any>>()
    /**
     * Index into sortOptions; a value past the end makes getOrNull pass a null sort to the data
     * source.
     */
    val sortIndex = MutableLiveData<Int>()
    val filters = MutableLiveData<List<ProductFilter>>()
    val filterConfigs = MutableLiveData<List<FilterConfigItem>>()
    // The loaded collection whose sorts and filters the filter tab bar offers
    val productListData = MutableLiveData<ShopifyResponse<QueryData>>()

    fun getCollectionId(): String? = collectionId
    fun getHandle(): String? = handle

    /**
     * Re-reads the sort and filters and recreates the data source on every call, but starts a load
     * only when products has no value yet. A repeated call therefore keeps the existing list.
     */
    fun setArguments(args: CollectionFragmentArgs, uri: Uri?) {
        collectionId = args.collectionId.takeIf { it.isNotEmpty() }
        handle = args.collectionHandleId.takeIf { it.isNotEmpty() }

        val sortPair = findSortPosition(args.sortBy)
        sortIndex.value = sortPair.first
        sortBy = sortPair.second

        setFilters(parseFilters(uri))

        dataSource = CollectionDataSource(handle, collectionId, sortBy)

        // Seeds the list with emptyState so the status item shows while the first page loads;
        // refreshIfIdle relies on this one-item shape.
        if (products.value == null) {
            products.value = arrayListOf(emptyState)
            refresh(FetchStrategy.NETWORK_FIRST, false)
        }
    }

    /**
     * Tapping the selected block again deselects it; tapping another block moves the selection.
     * Either way the product list is refreshed.
     */
    fun selectBlock(block: FilterGroup) {
        // The previous block is always unmarked first. If it is a PlaceholderViewHolder, every tab
        // module containing it has its current block cleared.
        selectedBlock?.let { old ->
            if (old is PlaceholderViewHolder) {
                components?.filterIsInstance<CollectionSingleTabComponent>()?.forEach { module ->
                    if (old in module.getBlocks()) {
                        module.getCurSelectedBlock().set(null)
                    }
                }
            }
            old.selected.set(false)
        }

        if (block == selectedBlock) {
            selectedBlock = null
        } else {
            // Placeholder blocks are mirrored into the tab module that owns them, so that module
            // shows the same selection.
            if (block is PlaceholderViewHolder) {
                components?.filterIsInstance<CollectionSingleTabComponent>()?.forEach { module ->
                    if (block in module.getBlocks()) {
                        module.getCurSelectedBlock().set(block)
                    }
                }
            }
            block.selected.set(true)
            selectedBlock = block
        }

        refresh(FetchStrategy.NETWORK_FIRST, true)
    }

    /**
     * True only after onPosition has trimmed the list, which leaves emptyState loading and a
     * single item, so a returning screen reloads its data.
     */
    fun refreshIfIdle() {
        if (emptyState.loadingStatus.isLoading() && products.value?.size == 1) {
            refresh(FetchStrategy.NETWORK_FIRST, false)
        }
    }

    fun setFilters(filters: List<ProductFilter>) {
        this.filters.value = filters
    }

    // A filter tab entry's value is a filter query, as a block's filter is
    fun selectFilter(value: String) {
        // The value is placed behind a dummy URI so parseFilters can read it. It replaces all
        // filters in `filters` rather than merging. For example, "filter.p.tag=a,b" yields two tag
        // filters.
        setFilters(parseFilters(Uri.parse("calvivel://app?$value")))
        refresh(FetchStrategy.NETWORK_FIRST, true)
    }

    /**
     * Reports the click before applying it. sort_method is empty when i is outside sortOptions,
     * but sortIndex still takes i.
     */
    fun onSortSelected(i: Int) {
        val params = mutableMapOf<String,String>()
        params["collection_id"] = collectionId?.extractCollectionId() ?: ""
        params["collection_handle"] = handle?: ""
        params["search_content"] = ""
        params["sort_method"] = sortOptions.getOrNull(i)?.sortBy ?: ""
        ECommerceReporterFacade.sensorReporter.reportEvent("SortMethodClick", params)
        sortIndex.value = i
        refresh(FetchStrategy.NETWORK_FIRST, true)
    }

    // Drops the loaded items while nothing observes the list
    override fun onPosition(i: Int) {
        // Trimming is skipped while anything observes the list, so a visible screen never loses
        // its items; the position argument is not used.
        if (!products.hasActiveObservers()) {
            products.value?.let {
                if (it.isNotEmpty()) {
                    // Setting emptyState to loading is what lets refreshIfIdle detect the trimmed
                    // list later.
                    emptyState.loadingStatus.showLoading()
                    products.value = arrayListOf(emptyState)
                    Logger.i("trimMemory ${hashCode()} ${products.value?.size}")
                }
            }
        } else {
            Logger.i(" trimMemory ${hashCode()} failed! hasObservers ")
        }
    }

    /**
     * Returns only the selected block's filters, not those held in `filters`.
     */
    fun getSelectedFilters(): List<ProductFilter>? {
        return selectedBlock?.productFilters()
    }

    fun loadMoreData() {
        // Skips while the footer shows content, which is set when a load starts, or a network
        // error.
        if (loadMoreItem.loadingStatus.isContent() || loadMoreItem.loadingStatus.isNetworkError()) {
            Logger.d("isloading more skip")
            return
        }

        viewModelScope.launch {
            try {
                // Clears the flag before the load starts.
                refreshFromFilter = false
                loadMoreItem.loadingStatus.showContent()
                Logger.d("=========loadMoreData Collection start: $collectionId $handle ")

                // Built in the same order as in refresh, so appended pages use the same query as
                // the first one.
                val additionalFilters = selectedBlock?.productFilters() ?: emptyList()
                val filters = (
                    filters.value ?: emptyList()
                    ) + additionalFilters + defaultSiteFilters()

                val page = dataSource!!.loadFirstPage(filters, sortOptions.getOrNull(sortIndex.value ?: 0))

                // Copies the current list and drops every LoadingComponent, the old footer, before
                // appending the new rows.
                val updated = ArrayList(products.value ?: emptyList())
                updated.removeAll { it is LoadingComponent }
                updated.addAll(page.products.map { ProductComponent(it as Product) })
                // With more data the footer returns in the empty state, which the guard above does
                // not skip, so the next call can load again.
                if (page.hadMoreData) {
                    loadMoreItem.loadingStatus.showEmpty()
                    updated.add(loadMoreItem)
                } else {
                    if (bottomGuideModule != null) {
                        bottomGuideModule?.let {
                            // Removes any earlier banner so the list ends with exactly one.
                            updated.removeAll(updated.filterIsInstance<ActionBannerComponent>())
                            updated.add(
                                ActionBannerComponent(
                                it.settings.btn_name,
                                it.settings.btn_color,
                                it.settings.btn_bgcolor,
                                it.settings.link,
                                it.settings.margin,
                                it.settings.radius
                                )
                            )
                        }
                    } else {
                        loadMoreItem.loadingStatus.showNoMore().hideImage().hideAction()
                        updated.add(loadMoreItem)
                    }
                }

                products.value = updated
                Logger.d("=========loadMoreData Collection Finish: $collectionId $handle ")
            } catch (e: Throwable) {
                Logger.e(e, "refresh collection products failed! ${e.message}")
                loadMoreItem.loadingStatus.showLoadError()
            }
        }
    }

    /**
     * Rebuilds the list from nothing: top components first, then product rows, then a footer,
     * banner or empty status.
     */
    fun refresh(strategy: FetchStrategy = FetchStrategy.NETWORK_FIRST, isRefreshFromFilter: Boolean) {
        viewModelScope.launch {
            try {
                emptyState.loadingStatus.showContent()

                val additionalFilters = selectedBlock?.productFilters() ?: emptyList()
                val filters = (filters.value ?: emptyList()) + additionalFilters +
                    defaultSiteFilters()

                // Collection info loads concurrently while this coroutine waits on the product
                // request; the await below rethrows any failure from the info task into the catch
                // block.
                val loadCollectionInfoTaskAsync = async { loadCollectionInfoTask(this@CollectionViewModel) }

                val collectionProductsDef =  dataSource!!.refreshCollection(
                    strategy, filters,
                    sortOptions.getOrNull(sortIndex.value ?: 0)
                )

                Logger.d("=========refresh Collection start: $collectionId $handle $strategy")

                collection = loadCollectionInfoTaskAsync.await()

                val updated = ArrayList<Any>()
                // A failure while building top components is logged and recorded in Crashlytics,
                // but the product rows are still shown.
                runCatching {
                    collection?.run { updated.addAll(buildLPTopConfig(this)) }
                }.onFailure {
                    val msg = "buildLPTopConfig Failed! ID: $collectionId  Handle:$handle"
                    Logger.e(it, msg)
                    Firebase.crashlytics.log(msg)
                    Firebase.crashlytics.recordException(it)
                }
                this@CollectionViewModel.refreshFromFilter = isRefreshFromFilter

                val collectionPage = collectionProductsDef
                // With no products the list becomes the top components plus emptyState, with no
                // footer. Which message shows depends on whether the user chose any filters.
                if (collectionPage.products.isEmpty()) {
                    // Site default filters are left out, so only filters from `filters` or the
                    // selected block count as a user choice.
                    val selectedFilters = (this@CollectionViewModel.filters.value ?: emptyList()) + additionalFilters
                    if (selectedFilters.isNotEmpty()) {
                        emptyState.loadingStatus.showNetworkErrorRes(R.string.filter_empty)
                            .setCountValue(Color.rgb(251, 246, 241)).setImageResId(R.drawable.img_sea_no_data)
                            .setSubtitleRes(R.string.clear_filters)
                        // Also shows a short toast without an icon.
                        IconToast(BloomApp.context.applicationContext).hideIcon()
                            .showResText(R.string.no_items_found)
                    } else {
                        emptyState.loadingStatus.showNetworkErrorRes(R.string.empty_data)
                            .setCountValue(Color.rgb(251, 246, 241)).setImageResId(R.drawable.icon_data_empty)
                    }
                    updated.add(emptyState)
                    products.value = updated
                    return@launch
                }

                updated.addAll(collectionPage.products.map { ProductComponent(it as Product) })
                // With more data the footer starts in the loading state, which loadMoreData's
                // guard does not skip.
                if (collectionPage.hadMoreData) {
                    loadMoreItem.loadingStatus.showLoading()
                    updated.add(loadMoreItem)
                } else {
                    if (bottomGuideModule != null) {
                        bottomGuideModule?.let {
                            updated.removeAll(updated.filterIsInstance<ActionBannerComponent>())
                            updated.add(
                                ActionBannerComponent(
                                    it.settings.btn_name,
                                    it.settings.btn_color,
                                    it.settings.btn_bgcolor,
                                    it.settings.link,
                                    it.settings.margin,
                                    it.settings.radius
                                )
                            )
                        }
                    } else {
                        loadMoreItem.loadingStatus.showNoMore().run { updated.add(loadMoreItem) }
                    }
                }
                products.value = updated
                // Runs only after the new list is published; the empty-result path returns before
                // this line.
                emptyState.loadingStatus.showEmpty()
            } catch (e: Throwable) {
                Logger.e(e, "refresh collection products failed!$strategy ${e.message}")
                // A CACHE_ONLY failure leaves emptyState in the content state set at the start,
                // and the published list is unchanged.
                if (strategy != FetchStrategy.CACHE_ONLY) {
                    emptyState.loadingStatus.showMessage(e.toErrorMessage())
                        .setCountValue(Color.rgb(251, 246, 241)).setImageResId(R.drawable.image_network_error)
                        .setSubtitleRes(R.string.retry)
                }
            }
        }
    }

    /**
     * Runs its body only on the first call, so bottomGuideModule, filterConfigs and the initial
     * block selections are set once per view model. Configs with enabled false are dropped, and
     * each remaining one expands into one or more components.
     */
    private fun buildLPTopConfig(collection: CollectionVo): List<Any> {
        if (components == null) {
            val configs = collection.parseCollectionTopConfig()
                .filter { it.settings.enabled }

            val mutableComponents = configs.map {
                if (it.type == "bottom_guide") {
                    bottomGuideModule = it
                }
                Component.buildComponents(it)
            }.flatten().toMutableList()

            // Marks the first block of each SimpleCollectionModule as selected. This is only a
            // view flag: selectedBlock is not set, so no filter is applied.
            mutableComponents.filterIsInstance<SimpleCollectionModule>().forEach {
                it.getBlocks()?.firstOrNull()?.selected?.set(true)
            }
            // The filter layout is added only when the list holds more than dividers and filter modules
            val dividerSize = mutableComponents.size -
                mutableComponents.filterIsInstance<DividerComponent>().size
            val filterHeaderSize = mutableComponents.filterIsInstance<CollectionSingleTabComponent>().size
            // For example, [Divider, Tab, Divider] gives 3 - 2 = 1 against 1 tab, so nothing is
            // added; [Banner, Divider, Tab] gives 2 against 1, so the layout item is added.
            if (mutableComponents.isNotEmpty() && dividerSize != filterHeaderSize) {
                Logger.d("add FilterLayoutComponent")
                mutableComponents.add(FixedTypeViewHolder())
            } else {
                Logger.d("not add FilterLayoutComponent")
            }

            // Filter modules are moved to the end of the list
            val filterComponents = mutableComponents.filterIsInstance<CollectionSingleTabComponent>()
            // The other items keep their order, so a FixedTypeViewHolder that was just added sits
            // directly before the tab modules.
            mutableComponents.removeAll { it is CollectionSingleTabComponent }
            mutableComponents.addAll(filterComponents)

            components = mutableComponents

            filterConfigList = collection.parseCollectionFilterConfig()
            filterConfigs.value = filterConfigList ?: emptyList()
        }

        // Safe to force here because the branch above always assigns components when it was null.
        return components!!
    }

    companion object {
        /**
         * Shared by every instance; sortIndex indexes this list, and the last field is matched
         * against the sort argument and sent in the sort analytics event.
         */
        private val sortOptions = arrayListOf(
            SortVo("COLLECTION_DEFAULT", false, R.string.products_sort_by_featured, "manual"),
            SortVo("BEST_SELLING", false, R.string.products_sort_by_best_selling, "best-selling"),
            SortVo("CREATED", true, R.string.products_sort_by_date_new_old, "created-descending"),
            SortVo("PRICE", false, R.string.products_sort_by_price_low_high, "price-ascending"),
            SortVo("PRICE", true, R.string.products_sort_by_price_high_low, "price-descending")
        )

        /**
         * Keeps only query names starting with "filter.". Each comma-separated value of each
         * repeated parameter becomes its own filter, and unknown names give none. For example,
         * "?filter.p.tag=a,b&filter.v.option.color=Red" yields three filters.
         */
        fun parseFilters(uri: Uri?): List<ProductFilter> {
            if (uri == null) {
                return emptyList()
            }
            val queryParameterNames = uri.queryParameterNames ?: return emptyList()
            return queryParameterNames.filter { it.startsWith("filter.") }.map {
                val values = uri.getQueryParameters(it)?.flatMap { e -> e.split(",") }
                when (it) {
                    "filter.p.tag" -> {
                        values?.map { tag -> ProductFilter(tag = tag) }
                    }
                    "filter.p.product_type" -> {
                        values?.map { type -> ProductFilter(productType = type) }
                    }
                    "filter.v.option.color" -> {
                        values?.map { color ->
                            ProductFilter(
                                variantOption = ProductOptionFilter("Color", color)
                            )
                        }
                    }
                    "filter.v.option.size" -> {
                        values?.map { size ->
                            ProductFilter(
                                variantOption = ProductOptionFilter("Size", size)
                            )
                        }
                    }
                    "filter.v.price.min" -> {
                        // A non-numeric value still produces a price filter, with min left null.
                        values?.map { min -> ProductFilter(price = PriceFilter(min = min.toDoubleOrNull())) }
                    }
                    "filter.v.price.max" -> {
                        values?.map { max -> ProductFilter(price = PriceFilter(max = max.toDoubleOrNull())) }
                    }
                    "filter.v.availability" -> {
                        // Yields one filter from the first value only: exactly "true" gives
                        // available = true, and any other value gives false.
                        listOf(ProductFilter(available = uri.getQueryParameter(it) == "true"))
                    }
                    else -> {
                        when {
                            it.startsWith("filter.p.m.") -> {
                                // A metafield name that parseFilterKey cannot read yields no
                                // filters for that parameter.
                                val metafield = it.parseFilterKey() ?: return@map emptyList<ProductFilter>()
                                values?.map { value ->
                                    ProductFilter(
                                        productMetafield =
                                        MetafieldFilter(metafield.namespace, metafield.key, value)
                                    )
                                }
                            }
                            it.startsWith("filter.v.m.") -> {
                                val metafield = it.parseFilterKey() ?: return@map emptyList<ProductFilter>()
                                values?.map { value ->
                                    ProductFilter(
                                        variantMetafield =
                                        MetafieldFilter(metafield.namespace, metafield.key, value)
                                    )
                                }
                            }
                            else -> null
                        }
                    }
                }.orEmpty()
            }.flatten()
        }

        /**
         * Checks fields in a fixed order and uses the first non-null one. Price maps to one key
         * without the .min/.max suffix that parseFilters reads, and a filter with no fields set
         * maps to an empty string.
         */
        fun ProductFilter.toFilterKey(): String {
            return when {
                productMetafield != null -> "filter.p.m.${productMetafield.namespace}.${
                    productMetafield.key
                }"
                variantMetafield != null -> "filter.v.m.${variantMetafield.namespace}.${
                    variantMetafield.key
                }"
                tag != null -> "filter.p.tag"
                variantOption != null -> "filter.v.option.${variantOption.name}"
                productType != null -> "filter.p.product_type"
                price != null -> "filter.v.price"
                available != null -> "filter.v.availability"
                else -> ""
            }
        }

        /**
         * Matches ignoring case. For example, "Best-Selling" gives (1, ""), while "foo" gives (0,
         * "foo"). Null gives (0, null), since no option equals null.
         */
        fun findSortPosition(sort: String?): Pair<Int, String?> {
            val index = sortOptions.indexOfFirst { it.sortBy.equals(sort, true) }
            return if (index == -1) {
                0 to sort
            } else {
                index to ""
            }
        }
        /**
         * Returns the shared list itself, not a copy.
         */
        fun getSortOptions(): ArrayList<SortVo> = sortOptions
    }
    /**
     * One status item per view model, reused by both refresh and onPosition. onNavigate clears the
     * filters in `filters` but keeps selectedBlock before refreshing.
     */
    val emptyState: LoadingStatusComponent = object : LoadingStatusComponent(1) {
        override fun retry() {
            refresh(FetchStrategy.NETWORK_FIRST, false)
        }

        override fun onNavigate(controller: NavController) {
            setFilters(emptyList())
            refresh(FetchStrategy.NETWORK_FIRST, false)
        }
    }
    /**
     * Retry calls loadMoreData, which returns at once while this footer shows content or a network
     * error.
     */
    val loadMoreItem = object : LoadingComponent(2) {
        override fun retry() {
            loadMoreData()
        }
    }
}
