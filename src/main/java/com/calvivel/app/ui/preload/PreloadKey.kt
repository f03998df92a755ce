package com.calvivel.app.ui.preload

import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.config.ShopifyCalvivelRepository

/** Loads the home config at start; HomeViewModel.tryToRefresh() builds the home modules from its result. */
class PreloadKey : PreloadTask() {
    override suspend fun run(): Any = ShopifyCalvivelRepository.getHomeConfig(FetchStrategy.CACHE_FIRST)
}
