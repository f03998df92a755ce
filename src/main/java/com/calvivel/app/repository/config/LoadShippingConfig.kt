/*
 * Fetches the shipping config with the given strategy, logs it and stores it through
 * GlobalConfigMgr.setShippingConfig; a failed fetch is logged, and setShippingConfig is then
 * skipped.
 */
package com.calvivel.app.repository.config

import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.bloom.BloomBackendRepository
import logging.Logger

internal suspend fun loadShippingConfig(strategy: FetchStrategy) {
    try {
        val resp = BloomBackendRepository.shippingConfig(strategy)

        Logger.exceptionLogger.info("loadShippingConfig $strategy $resp")

        GlobalConfigMgr.setShippingConfig(resp)
    } catch (ex: Throwable) {
        Logger.exceptionLogger.error(ex, "loadShippingConfig failed! ${ex.message}")
    }
}
