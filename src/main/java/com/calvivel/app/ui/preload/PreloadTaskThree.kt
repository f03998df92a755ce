package com.calvivel.app.ui.preload

import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.config.GlobalConfigMgr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the global config at start; GlobalConfigMgr.getGlobalConfigData() waits for its result. */
class PreloadTaskThree : PreloadTask() {
    override suspend fun run(): Any = withContext(Dispatchers.Main) {
        GlobalConfigMgr.loadGlobalConfig(FetchStrategy.NETWORK_FIRST)
    }
}
