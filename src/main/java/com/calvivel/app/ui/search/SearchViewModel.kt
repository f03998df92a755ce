/*
 * Builds the search screen's component list from three sources: saved recent searches, hot words
 * from a backend search config, and a small set of collection products. Each section appears only
 * when it has data. History is written as JSON to MMKV and then reread, while fetchSearchConfig
 * loads the config and then the collection's first page. Both paths end in buildItems, which
 * replaces the items LiveData. Suggestions use the keyword stored by setKeyword, and
 * onSearchWordClick reports the click before navigating.
 */
package com.calvivel.app.ui.search

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.common.source.CollectionDataSource
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.common.util.ScreenUtils
import com.calvivel.app.common.util.navigateToUrl
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.common.viewholder.DividerComponent
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.repository.vo.ProductsComponent
import com.calvivel.app.repository.vo.SearchConfigResp
import com.calvivel.app.repository.vo.SearchHistoryBean
import com.calvivel.app.repository.vo.SearchSuggestionWords
import com.calvivel.app.repository.vo.SuggestSearchBean
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.ui.filter.defaultSiteFilters
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import logging.Logger
import app.navigation.AppNavDirections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchViewModel : ViewModelBase() {
	/**
	 * buildItems replaces the whole list using LiveData.value, so it must run on the main thread.
	 */
	private val items = MutableLiveData<ArrayList<Component2>>()

	private val collectionProducts = ProductsComponent(1712)

	private var keyword = ""

	private val suggestions = MutableLiveData<List<SuggestSearchBean>>()

	/**
	 * Only stored and returned here, so null stays distinct from false.
	 */
	private var searchEnabled: Boolean? = null

	private var searchJob: Job? = null
	private var collectionDataSource: CollectionDataSource? = null

	/**
	 * Kept oldest first, in the order it was saved.
	 */
	private var historyData: List<SearchHistoryBean>? = null
	private var searchConfig: SearchConfigResp? = null

	init {
		// An empty string writes nothing and only loads the saved history.
		updateHistoryData("")
	}

	private fun buildItems() {
		val dataList = arrayListOf<Component2>()
		val hotData = historyData
		// Sections are added in the order history, hot words, picks, and the first two are each
		// followed by a 6dp divider.
		if (!hotData.isNullOrEmpty()) {
			dataList.add(
				SearchTitleComponent(
					text = BloomApp.instance.getString(R.string.recent_search),
					funType = 2
				)
			)
			// Reversing puts the newest search first, then an extra entry with empty content and
			// only an image is appended.
			val tempHistoryData = hotData.toMutableList().apply {
				reverse()
				// extra trailing entry that only carries an icon
				add(
					SearchHistoryBean(
						content = "",
						image_url = "https://cdn.example/files/icon_back.png"
					)
				)
			}.map { SearchSuggestionWords(it.content, it.link, it.image_url) }
			dataList.add(SearchHistoryComponent(tempHistoryData))
			dataList.add(DividerComponent(height = ScreenUtils.dp(6)))
		}

		val hotSearch = searchConfig?.result
		if (!hotSearch.isNullOrEmpty()) {
			dataList.add(
				SearchTitleComponent(
					text = BloomApp.instance.getString(R.string.hot_search),
					funType = 1
				)
			)
			dataList.add(SearchHotWordsComponent(hotSearch))
			dataList.add(DividerComponent(height = ScreenUtils.dp(6)))
		}

		val collectionProducts = this.collectionProducts
		// The picks section needs both an empty loadingStatus and at least one block.
		if (collectionProducts.loadingStatus.isEmpty() && collectionProducts.blocks.isNotEmpty()) {
			dataList.add(
				SearchTitleComponent(
					text = BloomApp.instance.getString(R.string.stylist_picks),
					funType = 3,
					collectionHandle = collectionProducts.collectionHandleId
				)
			)
			dataList.add(collectionProducts)
		}
		items.value = dataList
	}

	private suspend fun loadCollectionProduct(handleId: String) {
		try {
			// Each call creates a new data source and keeps it in the field.
			val mCollectionDataSource = CollectionDataSource(handleId)
			collectionDataSource = mCollectionDataSource
			val selectedFilters = defaultSiteFilters()
			val result = mCollectionDataSource.loadFirstPage(
				filters = selectedFilters
			)
			if (result.products.isNotEmpty()) {
				Logger.d("loadCollectionProduct success $handleId")
				// Only the last six products of the first page are kept.
				val newProducts = result.products.takeLast(6).toTypedArray()
				if (collectionProducts.blocks.takeLast(6) != newProducts) {
					collectionProducts.collectionHandleId = handleId
					collectionProducts.success(*newProducts)
					buildItems()
				}
			}

		} catch (e: Throwable) {
			// A failure is only logged, and the list keeps its previous products.
			Logger.e(e, "loadCollectionProduct $handleId Failed!")
		}
	}

	fun updateHistoryData(data: String? = null, link: String? = null, image: String? = null) {
		Logger.d("updateHistoryData input data:$data link:$link")

		// A null data writes an empty string, so the reread parses to null and the history section
		// disappears. Non-empty data is deduplicated, capped and appended, and empty data writes
		// nothing.
		val historyString = if (data == null) {
			""
		} else if (data.isNotEmpty()) {
			val hotDataList = arrayListOf<SearchHistoryBean>()
			historyData?.let { hotDataList.addAll(it) }
			// An earlier entry with the same content is removed, so a repeated search moves to the
			// end (newest).
			hotDataList.find { it.content == data }?.let {
				if (!it.content.isNullOrEmpty()) {
					hotDataList.removeAll { it.content == data }
				}
			}
			// With 36 entries the oldest one at index 0 is dropped before the append, so the list
			// stays at 36.
			if (hotDataList.size >= 36) {
				hotDataList.removeAt(0)
			}
			hotDataList.add(SearchHistoryBean(data, link, image))
			GsonUtils.gson.toJson(hotDataList)
		} else {
			null
		}

		historyString?.apply {
			MMKV.mmkvWithID("SearchHistoryFile").putString("key_search", this)
		}

		// History is always reread from storage, and any parse failure becomes null, which hides
		// the section.
		val tempHistoryData = try {
			GsonUtils.gson.fromJson(
				MMKV.mmkvWithID("SearchHistoryFile").getString("key_search", ""),
				object : TypeToken<List<SearchHistoryBean>>() {}.type
			) as List<SearchHistoryBean>?
		} catch (e: Throwable) {
			null
		}
		// The list is rebuilt only when the reread history differs from the current one.
		if (historyData != tempHistoryData) {
			historyData = tempHistoryData
			buildItems()
		}
		Logger.d("HistoryData:$historyData")
	}

	fun cancelSuggest() {
		// Clears the shown suggestions at once and cancels any request still pending.
		suggestions.value = arrayListOf()
		searchJob?.cancel()
	}

	fun fetchSearchConfig(strategy: HttpCachePolicy.FetchStrategy = HttpCachePolicy.FetchStrategy.NETWORK_FIRST) {
		viewModelScope.launch {
			try {
				val searchConfig = BloomBackendRepository.getSearchConfig(strategy, HOT_KEYS_CACHE_KEY)
				Logger.d("fetchSearchConfig success:$searchConfig")
				if (this@SearchViewModel.searchConfig != searchConfig) this@SearchViewModel.searchConfig =
					searchConfig
				// loadCollectionProduct suspends here, so the buildItems below runs after it. A
				// missing or empty handle skips the load.
				this@SearchViewModel.searchConfig?.previous_collection_handle?.takeIf { it.isNotEmpty() }
					?.let { loadCollectionProduct(it) }
				buildItems()
			} catch (e: Exception) {
				Logger.e(e, "fetchSearchConfig exception")
			}
		}
	}

	fun getItems() = items

	fun getCollectionProducts() = collectionProducts

	fun getKeyword() = keyword

	fun getSuggestions() = suggestions

	fun getSearchEnabled() = searchEnabled

	fun loadSuggestData() {
		searchJob?.cancel()
		// The request runs on the IO dispatcher, so the result is delivered with postValue.
		searchJob = viewModelScope.launch(Dispatchers.IO) {
			try {
				// Uses the keyword as it is when the coroutine runs, so setKeyword must be called
				// before this.
				val res = ShopifyRetrofitRepository.querySuggestions(keyword)
				suggestions.postValue(res)
			} catch (e: Throwable) {
				Logger.e(e, "loadSuggestData exception")
			}
		}
	}

	fun setSearchEnabled(enabled: Boolean?) {
		searchEnabled = enabled
	}

	fun setKeyword(input: String) {
		this.keyword = input
	}

	fun onSearchWordClick(
		navController: NavController,
		name: String,
		link: String? = null,
		mediaUrl: String? = "",
		moduleName: String,
		inputKeyword: String? = null
	) {
		val params = mutableMapOf(
			"search_content" to name,
			"current_module" to moduleName,
			"input_keyword" to (inputKeyword.orEmpty()),
			"link" to link.orEmpty(),
			"media_url" to mediaUrl.orEmpty()
		)
		ECommerceReporterFacade.sensorReporter.reportEvent("SearchWordClick", params)
		// A non-empty link takes priority, and the search result screen is skipped.
		if (!link.isNullOrEmpty()) {
			navController.navigateToUrl(Uri.parse(link))
			return
		}
		// Passes the current searchConfig, which is null until fetchSearchConfig has succeeded.
		navController.navigate(
			AppNavDirections.actionToSearchResult(
				searchContent = name,
				pageFrom = "搜索-$moduleName",
				hotWordResult = searchConfig
			)
		)
	}

	companion object {
		// the cache key of the hot words and stylist picks (backend hotKeys)
		const val HOT_KEYS_CACHE_KEY = "search_hot_keys"
	}

}
