/*
 * A suspending block that reloads one products component through the view model with the
 * network-first fetch strategy. The coroutine scope it receives goes unused.
 */
package com.calvivel.app.ui.home

import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.vo.ProductsComponent
import kotlinx.coroutines.CoroutineScope

internal class HomeViewModelTryToRefreshClosure1x1x1(
    private val model: HomeViewModel,
    private val component: ProductsComponent
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.loadCollectionProduct(component, FetchStrategy.NETWORK_FIRST)
    }
}
