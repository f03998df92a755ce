/*
 * Loads the mid-GND config, publishes its home_tab to GlobalConfigMgr.getSecondaryLiveData() and copies
 * each non-null skc_tags entry into GlobalConfigMgr.getTagMap(), overwriting matching keys.
 */
package com.calvivel.app.repository.config

import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import logging.Logger

internal suspend fun loadMidGndConfig(strategy: FetchStrategy) {
    try {
        Logger.exceptionLogger.info("loadMidGndConfig $strategy start")

        val resp = ShopifyCalvivelRepository.getMidGndConfig(strategy)

        GlobalConfigMgr.getSecondaryLiveData().value = resp.home_tab

        resp.skc_tags?.keys?.forEach {
            resp.skc_tags?.get(it)?.let { data ->
                GlobalConfigMgr.getTagMap()[it] = data
            }
        }

        Logger.exceptionLogger.info("loadMidGndConfig $strategy success")
    } catch (ex: Throwable) {
        // Only a warning is logged, and any values set before the failure stay in place.
        Logger.exceptionLogger.warn("loadMidGndConfig failed $strategy $ex")
    }
}
