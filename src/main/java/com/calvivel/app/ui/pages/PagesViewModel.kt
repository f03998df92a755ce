/*
 * Holds the page content the fragment shows and fetches it from ShopifyRetrofitRepository. Each
 * fetch is chained behind the previous one, so results post in request order. A failed fetch is
 * swallowed and leaves the last value in place.
 */
package com.calvivel.app.ui.pages

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.viewholder.ViewModelBase
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.repository.vo.PageContent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PagesViewModel : ViewModelBase() {

    val pageLiveData = MutableLiveData<PageContent>()

    private var handle: String = ""

    private var lastFetch: Job? = null

    private fun fetchPage(handle: String, strategy: FetchStrategy) {
        // Captured before lastFetch is replaced, so the network fetch starts only after the
        // cache-only fetch completes and cannot be overwritten by it.
        val previous = lastFetch
        lastFetch = viewModelScope.launch {
            previous?.join()
            runCatching {
                pageLiveData.value = ShopifyRetrofitRepository.queryPageContent(handle, strategy)
            }
        }
    }

    fun loadPage(handle: String) {
        this.handle = handle
        // Show the cached page first, then refresh it from the network.
        fetchPage(handle, FetchStrategy.CACHE_ONLY)
        fetchPage(handle, FetchStrategy.NETWORK_ONLY)
    }
}
