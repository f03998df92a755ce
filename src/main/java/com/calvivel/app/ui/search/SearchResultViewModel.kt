/*
 * Runs a search results screen with two lists, each published through LiveData. The first holds
 * search results from SearchDataSource; the second is a fallback list of products from the
 * collection named by the search config. Each list ends with a footer component whose
 * loadingStatus serves as a gate: Content means a request is in flight, NetworkError means the
 * last request failed, and both block automatic paging. The retry callbacks on the footers lead
 * back into the refresh and load methods. init must run before refresh or loadMoreData, which
 * force-unwrap searchDataSource. Typed search history is saved as JSON in MMKV.
 */
package com.calvivel.app.ui.search

import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvivel.app.R
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.source.SearchDataSource
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.common.viewholder.BaseComponent
import com.calvivel.app.common.viewholder.LoadingComponent
import com.calvivel.app.common.viewholder.LoadingStatusComponent
import com.calvivel.app.common.viewholder.ProductComponent
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.repository.vo.ProductFilter
import com.calvivel.app.repository.vo.SearchConfigResp
import com.calvivel.app.repository.vo.SearchHistoryBean
import com.calvivel.app.repository.vo.SearchSuggestionWords
import com.calvivel.app.repository.vo.SortVo
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.filter.defaultSiteFilters
import com.tencent.mmkv.MMKV
import app.analytics2.toErrorMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.Logger

class SearchResultViewModel : ViewModelBase() {
    companion object {
        /**
         * Positions match the sortIndex given to onSortSelected, which reads sortBy from here only
         * for analytics. The two PRICE entries differ only in their boolean field and label.
         */
        private val SORT_OPTIONS =
            arrayListOf(
                SortVo(
                    "RELEVANCE",
                    false,
                    R.string.products_sort_by_featured,
                    "RELEVANCE"
                ),
                SortVo(
                    "PRICE",
                    false,
                    R.string.products_sort_by_price_low_high,
                    "PRICE"
                ),
                SortVo(
                    "PRICE",
                    true,
                    R.string.products_sort_by_price_high_low,
                    "PRICE"
                ),
            )
    }

    /**
     * Stays null until init. refresh and loadMoreData unwrap it with !! inside runCatching, so
     * calling them earlier ends in their failure branches.
     */
    private var searchDataSource: SearchDataSource? = null
    /**
     * Holds the sort index set by onSortSelected, not a page counter. It is passed to
     * SearchDataSource on every refresh and loadMore.
     */
    private var page = 0
    /**
     * Null at start, true once a refresh begins, false once a load-more begins. It is exposed
     * through refresh and can be overwritten with setRefresh.
     */
    private var isRefresh: Boolean? = null
    /**
     * Cached config. init seeds it from the fragment args, and getSearchConfig fetches it only
     * while it is null.
     */
    private var searchConfig: SearchConfigResp? = null

    /**
     * Job for the refresh data
     */
    private var refreshJob: Job? = null
    /**
     * Cursor for the next page of the fallback collection. Null means there are no further pages,
     * which makes loadMoreMayLikeData skip.
     */
    private var page2EndCursor: String? = null

    @Suppress("MemberVisibilityCanBePrivate")
    var queryText: String = ""
        private set

    private var historyUpdated: Boolean = false

    @Suppress("MemberVisibilityCanBePrivate")
    val listItem = ArrayList<ProductFilter>()
    val listLiveData = MutableLiveData<List<BaseComponent>>()

    /**
     * 历史记录是否已更新
     */
    val isHistoryUpdated: Boolean
        get() = historyUpdated

    /**
     * 刷新状态
     */
    val refresh: Boolean?
        get() = isRefresh

    /**
     * Shown alone when a refresh is loading, comes back empty or fails, so retry reruns the whole
     * search.
     */
    val refreshItem =
        object : LoadingStatusComponent(1) {
            override fun retry() {
                refresh()
            }
        }
    /**
     * Footer kept last in the result list. Its status gates loadMoreData and is set by both
     * refresh and loadMoreData.
     */
    private val loadMoreItem =
        object : LoadingComponent(2) {
            override fun retry() {
                loadMoreData()
            }
        }
    val page2LiveData = MutableLiveData<ArrayList<BaseComponent>>()
    /**
     * The only item in the fallback list while its first page loads. Its status decides whether
     * refreshMayLikeList runs again.
     */
    private val page2LoadMoreItem =
        object : LoadingStatusComponent(1) {
            override fun retry() {
                refreshMayLikeList()
            }
        }
    /**
     * Footer of the fallback list. Its status gates loadMoreMayLikeData.
     */
    private val page2Item =
        object : LoadingComponent(2) {
            override fun retry() {
                loadMoreMayLikeData()
            }
        }

    /**
     * Created with no replay or buffer, so emit suspends until current collectors receive the
     * word, and a word emitted with no collector is lost.
     */
    val searchWordsFlow = MutableSharedFlow<String>()

    init {
        // Starts with the status item so the screen has something to draw before init starts a
        // refresh.
        listLiveData.value = arrayListOf(refreshItem)
    }

    /**
     * Reports only unfiltered searches. Refresh calls this after listLiveData is replaced, but
     * listItem holds filters, not products, so the check looks only at filters.
     */
    private fun reportSearchResult(products: List<Product>) {
        if (listItem.isEmpty()) {
            ECommerceReporterFacade.reportSearch(queryText, products)
        }
    }

    /**
     * A failed fetch is swallowed and leaves searchConfig null, so the next call tries the network
     * again. The log prints true when no config was obtained.
     */
    private suspend fun getSearchConfig(): SearchConfigResp? {
        if (searchConfig != null) return searchConfig
        searchConfig =
            runCatching {
                BloomBackendRepository.getSearchConfig(FetchStrategy.NETWORK_FIRST, SearchViewModel.HOT_KEYS_CACHE_KEY)
            }.getOrNull()
        Logger.d("getHotSearch result: ${searchConfig == null}")
        return searchConfig
    }

    fun isProductListEmpty(): Boolean {
        // Returns true when the list has no ProductComponent, including when the LiveData value is
        // null.
        return listLiveData.value?.any { it is ProductComponent } != true
    }

    fun loadMoreMayLikeData() {
        // Loads only when no request is in flight, the last one did not fail and a cursor exists.
        if (!page2Item.loadingStatus.isContent() && !page2Item.loadingStatus.isNetworkError() && page2EndCursor != null) {
            viewModelScope.launch {
                runCatching {
                    // Reads the cursor again inside the coroutine, since it may have been cleared
                    // after the check above.
                    val cursor = page2EndCursor ?: return@launch
                    val handle = getSearchConfig()?.next_collection_handle
                    if (handle.isNullOrEmpty()) {
                        return@launch
                    }
                    Logger.d("loadMoreMayLikeData Collection start: $handle")
                    // Marks the footer as loading before the suspend call, so further calls during
                    // the request skip.
                    page2Item.loadingStatus.showContent()
                    val collection =
                        ShopifyRetrofitRepository.queryCollectionProducts(
                            id = null,
                            handle = handle,
                            cursor = cursor,
                            pageSize = 20,
                            sortVo = null,
                            appliedFilterContents = defaultSiteFilters(),
                            strategy = FetchStrategy.NETWORK_FIRST,
                            withTopConfig = false,
                            searchContent = queryText
                        )
                    // Takes the footer out, appends the new page and adds the footer back so it
                    // stays last. For example, [header, 20 products, footer] becomes [header, 40
                    // products, footer].
                    val items = ArrayList<BaseComponent>()
                    items.addAll(page2LiveData.value!!)
                    items.remove(page2Item)
                    items.addAll(collection.products.nodes.map { ProductComponent(it) })
                    items.add(page2Item)
                    page2LiveData.value = items

                    if (collection.products.pageInfo.hasNextPage) {
                        page2Item.loadingStatus.showSuccess()
                        page2EndCursor = collection.products.pageInfo.endCursor
                    } else {
                        page2Item.loadingStatus.showEmpty()
                        page2EndCursor = null
                    }
                    Logger.d("loadMoreMayLikeData Collection Finish: $handle")
                }.onFailure {
                    Logger.e(it, "refresh collection products failed! ${it.message}")
                    page2Item.loadingStatus.showNetworkErrorRes()
                }
            }
        } else {
            Logger.d("loadMoreMayLikeData more skip")
        }
    }

    /**
     * Must run first. It sets the query, builds the data source and starts the first refresh.
     */
    fun init(args: SearchResultFragmentArgs) {
        searchConfig = args.hotWordResult
        Logger.d("setSearchHotWords:${args.searchContent}")
        queryText = args.searchContent
        searchDataSource = SearchDataSource(queryText)
        refresh()
    }

    fun loadMoreData() {
        viewModelScope.launch {
            // Skips while a load is in flight or after a failed one.
            if (loadMoreItem.loadingStatus.isContent() || loadMoreItem.loadingStatus.isNetworkError()) {
                Logger.d("loadMoreData querySearchProducts skip")
                return@launch
            }
            // Captures the current refresh job. If refresh() replaces it while the page loads, the
            // result and any error are dropped, so an old page is never appended to a new search.
            val job = refreshJob
            runCatching {
                isRefresh = false
                loadMoreItem.loadingStatus.showContent()
                Logger.i("loadMoreData querySearchProducts sourceQueryWords:$queryText")
                val result = searchDataSource!!.loadMore(listItem + defaultSiteFilters(), page)
                if (job !== refreshJob) return@launch
                val items = ArrayList<BaseComponent>()
                items.addAll(listLiveData.value!!)
                items.remove(loadMoreItem)
                items.addAll(result.products.map { ProductComponent(it) })
                items.add(loadMoreItem)
                if (result.hadMoreData) {
                    loadMoreItem.loadingStatus.showSuccess()
                } else {
                    loadMoreItem.loadingStatus.showEmpty()
                }
                listLiveData.value = items
                Logger.i("querySearchProducts loadMoreData Finish")
            }.onFailure {
                Logger.e(it, "querySearchProducts refresh collection products failed! ${it.message}")
                if (job === refreshJob) loadMoreItem.loadingStatus.showNetworkErrorRes()
            }
        }
    }

    fun refresh() {
        // Cancels the previous refresh, so only the latest query can write to the list.
        refreshJob?.cancel()
        refreshJob =
            viewModelScope.launch {
                runCatching {
                    isRefresh = true
                    refreshItem.loadingStatus.showContent()
                    Logger.d("refresh querySearchProducts start sourceQueryWords:$queryText")
                    val result = searchDataSource!!.refresh(listItem + defaultSiteFilters(), page)
                    val items = ArrayList<BaseComponent>()
                    // An empty result shows only the status item in its empty state. Otherwise the
                    // list is the products followed by the load-more footer.
                    if (result.products.isEmpty()) {
                        refreshItem.loadingStatus.showEmpty()
                        items.add(refreshItem)
                        listLiveData.value = items
                    } else {
                        refreshItem.loadingStatus.showSuccess()
                        items.addAll(result.products.map { ProductComponent(it) })
                        items.add(loadMoreItem)
                        listLiveData.value = items
                    }
                    // The footer is set to loading, not Content, so loadMoreData's gate lets the
                    // next page load. With no more data it is set to empty.
                    if (result.hadMoreData) {
                        loadMoreItem.loadingStatus.showLoading()
                    } else {
                        loadMoreItem.loadingStatus.showEmpty()
                    }
                    reportSearchResult(result.products)
                    Logger.d("refresh querySearchProducts success:${result.products.size} hadMoreData:${result.hadMoreData}")
                }.onFailure { error ->
                    if (error is CancellationException) return@onFailure
                    Logger.e(error, "refresh querySearchProducts failed! ${error.message}")
                    val message = error.toErrorMessage()
                    // Turns the status item into a retry screen with the error message, then shows
                    // it alone and reports the failure.
                    refreshItem.loadingStatus.showMessage(message).setTitleRes(R.string.retry)
                        .setCountValue(Color.rgb(251, 246, 241))
                        .setImageResId(R.drawable.image_network_error)
                    val items = ArrayList<BaseComponent>()
                    items.add(refreshItem)
                    listLiveData.value = items
                    ECommerceReporterFacade.sensorReporter.reportEvent(
                        "SearchFailed",
                        mapOf(
                            "search_content" to queryText,
                            "failure_cause" to error.message
                        )
                    )
                }
            }
    }

    fun refreshMayLikeList(strategy: FetchStrategy = FetchStrategy.NETWORK_FIRST) {
        // The query that the current fallback header was built for. It is empty when no header
        // exists.
        val queryWords =
            page2LiveData.value?.filterIsInstance<SearchEmptyComponent>()?.firstOrNull()?.queryWords
                ?: ""
        // Since && binds tighter than ||, this runs when the header belongs to another query, or
        // when the first-page status is neither Empty nor NetworkError. For example, a header for
        // "a" while queryText is "b" reloads whatever the status is.
        if (queryWords.isNotEmpty() && queryWords != queryText ||
            (!page2LoadMoreItem.loadingStatus.isEmpty() && !page2LoadMoreItem.loadingStatus.isNetworkError())
        ) {
            viewModelScope.launch {
                runCatching {
                    val searchConfig = getSearchConfig()
                    val handle = searchConfig?.next_collection_handle ?: ""
                    Logger.d("refreshMayLikeList handle:$handle")
                    // With no collection handle, only the header is shown, with showMayLikeTitle
                    // false.
                    if (handle.isEmpty()) {
                        val items = ArrayList<BaseComponent>()
                        items.add(
                            SearchEmptyComponent(
                                queryText,
                                searchConfig?.result,
                                false
                            )
                        )
                        page2LiveData.value = items
                        return@launch
                    }
                    // Shows the loading item alone while the first page of the collection is
                    // requested.
                    val loadingItems = ArrayList<BaseComponent>()
                    loadingItems.add(page2LoadMoreItem)
                    page2LiveData.value = loadingItems
                    page2LoadMoreItem.loadingStatus.showContent()
                    Logger.d("querySearchProducts start queryText:$queryText")
                    val collection =
                        ShopifyRetrofitRepository.queryCollectionProducts(
                            id = null,
                            handle = handle,
                            cursor = null,
                            pageSize = 20,
                            sortVo = null,
                            appliedFilterContents = defaultSiteFilters(),
                            strategy = strategy,
                            withTopConfig = false,
                            searchContent = queryText
                        )
                    // The header shows the "may like" title only when the collection returned
                    // products. The page2Item footer is appended only in that case.
                    val items = ArrayList<BaseComponent>()
                    items.add(
                        SearchEmptyComponent(
                            queryText,
                            searchConfig?.result,
                            collection.products.nodes.isNotEmpty()
                        )
                    )
                    val collectionProductsList = collection.products.nodes.map { ProductComponent(it) }
                    if (collectionProductsList.isNotEmpty()) {
                        items.addAll(collectionProductsList)
                        items.add(page2Item)
                        page2LoadMoreItem.loadingStatus.showSuccess()
                    } else {
                        page2LoadMoreItem.loadingStatus.showEmpty()
                    }
                    page2LiveData.value = items

                    // Stores the cursor for loadMoreMayLikeData, or clears it when the collection
                    // has no further pages.
                    if (collection.products.pageInfo.hasNextPage) {
                        page2Item.loadingStatus.showSuccess()
                        page2EndCursor = collection.products.pageInfo.endCursor
                    } else {
                        page2Item.loadingStatus.showEmpty()
                        page2EndCursor = null
                    }
                }.onFailure {
                    // On failure the list becomes just the header without title. page2LoadMoreItem
                    // keeps its Content status, so a later refreshMayLikeList call passes the gate
                    // again.
                    Logger.e(it, "refresh collection products failed!$strategy ${it.message}")
                    val items = ArrayList<BaseComponent>()
                    items.add(SearchEmptyComponent(queryText, searchConfig?.result, false))
                    page2LiveData.value = items
                }
            }
        }
    }

    fun setRefresh(refresh: Boolean?) {
        isRefresh = refresh
    }

    /**
     * Clears filters and points the existing data source at the new word before refreshing. The
     * word is then emitted to searchWordsFlow.
     */
    fun clickSearchSuggestionWords(searchContent: String) {
        listItem.clear()
        queryText = searchContent
        searchDataSource?.updateSearchContent(searchContent)
        refresh()
        viewModelScope.launch {
            searchWordsFlow.emit(searchContent)
        }
    }

    fun updateHistoryData(
        data: String,
        link: String? = null,
        extra: String? = null
    ) {
        // Sets the flag read through isHistoryUpdated.
        historyUpdated = true
        Logger.d("updateHistoryData result input data:$data link:$link")
        // If reading or parsing the stored JSON fails or gives null, this starts from an empty
        // list.
        val list: MutableList<SearchHistoryBean> =
            kotlin.runCatching {
                val jsonStr = MMKV.mmkvWithID("SearchHistoryFile").getString("key_search", "")
                GsonUtils.getGson().fromJson<MutableList<SearchHistoryBean>>(jsonStr, SearchHistoryListTypeToken().type)
            }.getOrNull() ?: mutableListOf()
        val element = list.find { it.content == data }
        // When an entry with the same non-empty content exists, removal runs through
        // SearchResultViewModelUpdateHistoryDataClosure2(data) before the new entry is appended at
        // the end.
        if (element != null && !element.content.isNullOrEmpty()) {
            list.removeAll(SearchResultViewModelUpdateHistoryDataClosure2(data))
        }
        // Drops the oldest entry, at index 0, before adding. A full list of 36 holding a new word
        // stays at 36.
        if (list.size >= 36) {
            list.removeAt(0)
        }
        list.add(SearchHistoryBean(data, link, extra))
        val jsonNew = GsonUtils.getGson().toJson(list)
        // Writes the whole list back under the same key and file it was read from.
        MMKV.mmkvWithID("SearchHistoryFile").putString("key_search", jsonNew)
    }

    /**
     * Only records the index and reports it. No refresh starts here, so the new sort takes effect
     * on the next refresh or loadMore. An unknown index is reported with an empty sort method.
     */
    fun onSortSelected(sortIndex: Int) {
        page = sortIndex

        val params =
            mutableMapOf(
                "collection_id" to "",
                "collection_handle" to "",
                "search_content" to queryText,
                "sort_method" to (SORT_OPTIONS.getOrNull(sortIndex)?.sortBy ?: ""),
            )
        ECommerceReporterFacade.sensorReporter.reportEvent("SortMethodClick", params)
    }

    /**
     * Header of the fallback list. Its id is set from queryWords, and refreshMayLikeList compares
     * queryWords with queryText to decide whether to reload.
     */
    data class SearchEmptyComponent(
        var queryWords: String,
        val hotWordsConfig: List<SearchSuggestionWords>?,
        val showMayLikeTitle: Boolean
    ) : BaseComponent(1700) {
        init {
            id = queryWords
        }
    }
}
