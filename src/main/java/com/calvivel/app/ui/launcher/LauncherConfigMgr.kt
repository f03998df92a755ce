/*
 * Picks a launch config to display from the backend list and passes it to a caller's callback
 * after downloading its media. fetchCacheLaunchConfig reads only the HTTP cache, while
 * performLoadLaunchConfig uses the default fetch strategy, then pre-downloads the remaining
 * configs and may clear the launch cache directory. Both share cacheLoaded, and both run on new
 * IO-dispatcher scopes, so callbacks run off the main thread.
 */
package com.calvivel.app.ui.launcher

import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.common.util.deleteRecursive
import com.calvivel.app.common.util.getLaunchCacheDir
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.vo.Backend.LaunchConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object LauncherConfigMgr {
    /**
     * Set only by fetchCacheLaunchConfig and never reset, so it stops the cache cleanup in
     * performLoadLaunchConfig.
     */
    private var cacheLoaded = false

    private fun isLaunchConfigValid(config: LaunchConfig): Boolean {
        val isUrlValid = config.mediaUrl.toHttpUrlOrNull() != null
        // Only status values 1 and 2 pass.
        val isStatusValid = config.status == 1 || config.status == 2
        val isStayTimeValid = config.stay_time > 0
        // end_time is in seconds, so the millisecond clock is divided by 1000; for example,
        // 1700000000500 ms becomes 1700000000.
        val isEndTimeValid = (System.currentTimeMillis() / 1000) < config.end_time
        val isRedirectUrlValid = config.redirect_url.isNotEmpty()

        return isUrlValid && isStatusValid && isStayTimeValid && isEndTimeValid && isRedirectUrlValid
    }

    /**
     * Only uses the cache
     */
    fun fetchCacheLaunchConfig(callback: ((LaunchConfig) -> Unit)?) {
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                Logger.i("fetchCacheLaunchConfig launchConfigs Start!! ${System.currentTimeMillis()}")
                val configsTemp0 = BloomBackendRepository.launchConfigs(HttpCachePolicy.FetchStrategy.CACHE_ONLY)
                    .filter { isLaunchConfigValid(it) }
                Logger.i("fetchCacheLaunchConfig launchConfigs Finish!! $configsTemp0")
                // First find the effective
                val config = configsTemp0.firstOrNull { it.isValidTime() }
                if (config != null) {
                    cacheLoaded = true
                    // If downloadCacheFile throws, the failure is only logged and the callback is
                    // not called.
                    callback?.invoke(config.downloadCacheFile())
                }
            }.onFailure {
                Logger.e(it, "fetchCacheLaunchConfig Failed!")
            }
        }
    }

    /**
     * Loads with the repository's default fetch strategy and pre-downloads the other configs
     */
    fun performLoadLaunchConfig(callback: (suspend (LaunchConfig?) -> Unit)?) {
        CoroutineScope(Dispatchers.IO).launch {
            var configsTemp: List<LaunchConfig> = listOf()
            var findConfig: LaunchConfig? = null
            try {
                Logger.i("fetchLaunchConfig launchConfigs Start!! ${System.currentTimeMillis()}")
                val configs = BloomBackendRepository.launchConfigs().filter { isLaunchConfigValid(it) }
                configsTemp = configs
                Logger.i("fetchLaunchConfig launchConfigs Finish!! $configs")

                // First find the effective
                findConfig = configs.firstOrNull { it.isValidTime() }

                // A failed download of the chosen config passes null instead of stopping the
                // preload; null is also passed when no config matched.
                callback?.invoke(runCatching {
                    findConfig?.downloadCacheFile()
                }.getOrNull())

                // Preload other materials
                configsTemp.filter { it != findConfig }.forEach { config ->
                    runCatching {
                        config.downloadCacheFile()
                        Logger.i("pre download file ${config.mediaUrl} -> ${config.mediaCacheFile}")
                    }.onFailure {
                        Logger.i("pre download file Failed!  ${config.mediaUrl} Message:${it.message}")
                    }
                }

                // Some cache cleaning
                if (configsTemp.isEmpty() && !cacheLoaded) {
                    getLaunchCacheDir().deleteRecursive()
                }
            } catch (e: Throwable) {
                Logger.e(e, "fetchLaunchConfig Failed!")
                callback?.invoke(null)
            }
        }
    }
}
