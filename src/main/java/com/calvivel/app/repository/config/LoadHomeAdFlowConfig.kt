/*
 * Fetches the home ad-flow config with the given strategy, logs it and passes it to
 * GlobalConfigMgr.setProductList; any Throwable is caught and logged, so a failed fetch skips
 * setProductList.
 */
package com.calvivel.app.repository.config

import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.bloom.BloomBackendRepository
import logging.Logger

internal suspend fun loadHomeAdFlowConfig(strategy: FetchStrategy) {
    try {
        val resp = BloomBackendRepository.homeAdFlowConfig(strategy)

        Logger.exceptionLogger.info("loadHomeAdFlowConfig $strategy $resp")

        GlobalConfigMgr.setProductList(resp)
    } catch (ex: Throwable) {
        Logger.exceptionLogger.error(ex, "loadHomeAdFlowConfig failed! ${ex.message}")
    }
}
