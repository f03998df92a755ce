/*
 * Loads JSON configuration through BloomApi using a fetch strategy, decodes it with Gson into the
 * type registered for each config key, and, when loading fails under any strategy other than
 * NETWORK_ONLY, decodes the bundled asset file for that key instead. The public getters look up a
 * ConfigDef by key, pass it to a loader and cast the untyped result to the expected model. The
 * home config goes further: modules are filtered by their enabled flag and the A/B test result,
 * expanded into components numbered by module, and the top bar is repositioned before a final
 * sort. When the feature flag is off and the strategy is not cache-based, the backend call is
 * timed as a Firebase HTTP metric.
 */
package com.calvivel.app.repository.config

import com.calvivel.app.BloomApp
import com.calvivel.app.common.AppFeatureFlags
import com.calvivel.app.common.network.httpcache.HttpCachePolicy
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.common.util.indexOfFirstOrNull
import com.calvivel.app.common.viewholder.Component2
import com.calvivel.app.repository.base.BaseRepository
import com.calvivel.app.repository.bloom.BloomApi
import com.calvivel.app.repository.sites.SiteHolder
import com.calvivel.app.repository.vo.Backend.BloomResult
import com.calvivel.app.repository.vo.BaseHomeComponent
import com.calvivel.app.repository.vo.CollectionFilterConfig
import com.calvivel.app.repository.vo.CollectionHandle
import com.calvivel.app.repository.vo.Component
import com.calvivel.app.repository.vo.GlobalConfigData
import com.calvivel.app.repository.vo.GlobalConfigVo
import com.calvivel.app.repository.vo.HomeModule
import com.calvivel.app.repository.vo.MenuConfigVo
import com.calvivel.app.repository.vo.MidGndResResp
import com.calvivel.app.repository.vo.TopBarComponent
import com.calvivel.app.thirds.abtest.SensorsAbTest
import com.google.firebase.ktx.Firebase
import app.analytics2.toErrorCode
import com.google.firebase.perf.FirebasePerformance.HttpMethod
import com.google.firebase.perf.metrics.HttpMetric
import com.google.firebase.perf.ktx.performance
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import java.net.HttpURLConnection
import logging.Logger

object ShopifyCalvivelRepository {
    /**
     * Pairs a config key with the Gson TypeToken its JSON decodes into; the file names are
     * getters, so they follow SiteHolder.currentSite at every access, e.g. site code xx and key
     * home give asset xxhome_config_default.json and cache cache_xxhome.json.
     */
    private data class ConfigDef(
        val key: String,
        val type: TypeToken<out BloomResult<*>>
    ) {
        val assetFileName : String
            get() = "${SiteHolder.currentSite.siteCodeForEvent}${key}_config_default.json"

        val cacheFileName : String
            get() = "cache_${SiteHolder.currentSite.siteCodeForEvent}${key}.json"
    }

    /**
     * Indexed by key for the getters' lookups, which use !!, so a getter whose key is absent here
     * throws; with duplicate keys associateBy keeps the last one.
     */
    private val configDefsByKey = listOf(
        ConfigDef(
            "home",
            object : TypeToken<BloomResult<ArrayList<HomeModule>>>() {}),
        ConfigDef(
            "menu",
            object : TypeToken<BloomResult<ArrayList<MenuConfigVo>>>() {}),
        ConfigDef(
            "global",
            object : TypeToken<BloomResult<GlobalConfigData>>() {}),
        ConfigDef(
            "lpfilter",
            object : TypeToken<BloomResult<CollectionFilterConfig>>() {}),
        ConfigDef(
            "mid_gnd_res",
            object : TypeToken<BloomResult<MidGndResResp>>() {}),
        ConfigDef(
            "collection_handle",
            object : TypeToken<BloomResult<ArrayList<CollectionHandle>>>() {}),
    ).associateBy { it.key }

    private suspend fun loadCollectionIdsConfig(
        strategy: HttpCachePolicy.FetchStrategy,
        configDef: ConfigDef,
    ): Any? = runCatching {
        val url = "https://config-service.example/app/config/collectionHandles"
        // Cache-based strategies, or an enabled feature flag, call the API directly; otherwise the
        // same call is wrapped in an HTTP metric named by url, which is not passed to the API.
        val bloom: BloomResult<*> =
            if (AppFeatureFlags.isEnabled()
                || strategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY
                || strategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
            ) {
                BloomApi.api
                    .getCollectionHandleConfig(strategy, configDef.cacheFileName, configDef.assetFileName)
                    .let { GsonUtils.gson.fromJson(it, configDef.type.type) }
            } else {
                Firebase.performance
                    .newHttpMetric(url, HttpMethod.POST)
                    .useUntracked {
                        BloomApi.api
                            .getCollectionHandleConfig(strategy, configDef.cacheFileName, configDef.assetFileName)
                    }
                    .let { GsonUtils.gson.fromJson(it, configDef.type.type) }
            }
        // Any exception from the call, the Gson decoding or response() lands in the failure path
        // below.
        bloom.response()
    }.onFailure {
        // network-only requests get no asset fallback
        if (strategy == HttpCachePolicy.FetchStrategy.NETWORK_ONLY) throw it
        // Reached only for non-network-only strategies, after which fold decodes the asset.
        Logger.info("loadMidGndConfig ${strategy} ${configDef.key} Failed! Use Asset ${configDef.assetFileName} ${it} ")
    }.fold(
        onSuccess = { it },
        onFailure = {
            BloomApp.context.assets.open(
                configDef.assetFileName
            ).use {
                // use closes the asset stream; if the asset cannot be opened or decoded, that
                // exception escapes the method, since no second fallback exists.
                val bloom = BaseRepository.loadConfigFromAssert(it, configDef.type)
                bloom.response()
            }
        }
    )


    /**
     * Single entry point for the key-based loaders used by the home and global getters.
     */
    private suspend fun loadConfig(
        strategy: HttpCachePolicy.FetchStrategy,
        configDef: ConfigDef,
    ): Any? {
        return loadConfigFromBackend(strategy, configDef)
    }

    private suspend fun loadConfigFromBackend(
        strategy: HttpCachePolicy.FetchStrategy,
        configDef: ConfigDef,
    ): Any? = runCatching {
        // The key is appended to the metric URL only; the API receives the key separately.
        val url = "https://config-service.example/app/config/" + configDef.key
        val bloom: BloomResult<*> =
            if (AppFeatureFlags.isEnabled()
                || strategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY
                || strategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
            ) {
                // Unlike the other loaders, this endpoint takes the key, so one call serves every
                // key-based config.
                BloomApi.api
                    .getHomeConfig(configDef.key, strategy, configDef.cacheFileName, configDef.assetFileName)
                    .let { GsonUtils.gson.fromJson(it, configDef.type.type) }
            } else {
                Firebase.performance
                    .newHttpMetric(url, HttpMethod.POST)
                    .useUntracked {
                        BloomApi.api
                            .getHomeConfig(configDef.key, strategy, configDef.cacheFileName, configDef.assetFileName)
                    }
                    .let { GsonUtils.gson.fromJson(it, configDef.type.type) }
            }
        bloom.response()
    }.onFailure {
        // network-only requests get no asset fallback
        if (strategy == HttpCachePolicy.FetchStrategy.NETWORK_ONLY) throw it
        Logger.info("loadConfig ${strategy} ${configDef.key} Failed! Use Asset ${configDef.assetFileName} ${it} ")
    }.fold(
        onSuccess = { it },
        onFailure = {
            BloomApp.context.assets.open(
                configDef.assetFileName
            ).use {
                val bloom = BaseRepository.loadConfigFromAssert(it, configDef.type)
                bloom.response()
            }
        }
    )

    private suspend fun loadConfigFromPreviewTheme(
        strategy: HttpCachePolicy.FetchStrategy,
        configDef: ConfigDef,
    ): Any? {
        val themeId = MMKV.defaultMMKV().decodeLong("preview_theme_config_id", 0L)
        themeId.takeIf {
            it != 0L
        } ?: throw IllegalStateException("Unknow type ${configDef.key}")
        return ShopifyCalvivelApi.api.getAllConfig(previewThemeId = themeId)
            .data.run {
                when (configDef.key) {
                    "home" -> home
                    "menu" -> menu
                    "global" -> global
                    "lpfilter" -> lpfilter
                    else -> throw IllegalStateException("Unknow type ${configDef.key}")
                }
            }
    }

    private suspend fun loadMidGndConfig(
        strategy: HttpCachePolicy.FetchStrategy,
        configDef: ConfigDef,
    ): Any? = runCatching {
        // Same flow as loadConfigFromBackend, but the middle-control endpoint takes no key.
        val url = "https://config-service.example/app/config/" + configDef.key
        val bloom: BloomResult<*> =
            if (AppFeatureFlags.isEnabled()
                || strategy == HttpCachePolicy.FetchStrategy.CACHE_ONLY
                || strategy == HttpCachePolicy.FetchStrategy.CACHE_FIRST
            ) {
                BloomApi.api
                    .getMiddleControlConfig(strategy, configDef.cacheFileName, configDef.assetFileName)
                    .let { GsonUtils.gson.fromJson(it, configDef.type.type) }
            } else {
                Firebase.performance
                    .newHttpMetric(url, HttpMethod.POST)
                    .useUntracked {
                        BloomApi.api
                            .getMiddleControlConfig(strategy, configDef.cacheFileName, configDef.assetFileName)
                    }
                    .let { GsonUtils.gson.fromJson(it, configDef.type.type) }
            }
        bloom.response()
    }.onFailure {
        // network-only requests get no asset fallback
        if (strategy == HttpCachePolicy.FetchStrategy.NETWORK_ONLY) throw it
        Logger.info("loadMidGndConfig ${strategy} ${configDef.key} Failed! Use Asset ${configDef.assetFileName} ${it} ")
    }.fold(
        onSuccess = { it },
        onFailure = {
            BloomApp.context.assets.open(
                configDef.assetFileName
            ).use {
                val bloom = BaseRepository.loadConfigFromAssert(it, configDef.type)
                bloom.response()
            }
        }
    )

    suspend fun getHomeConfig(strategy: HttpCachePolicy.FetchStrategy): List<Component2> {
        val type = configDefsByKey["home"]!!
        // Unchecked cast; a decoded value of another shape fails here or later when the elements
        // are read.
        val loadConfig: List<HomeModule> = loadConfig(strategy, type) as List<HomeModule>
        // A null or non-String A/B result becomes an empty string, which every module's isHit
        // check then receives.
        val result = (SensorsAbTest.HomePageAbTest.fastFetchAbTest() as? String).orEmpty()

        Logger.debug("init asyncFetchABTest home_page_abtest result $result")
        // One-based counter shared across modules: every component a module expands into gets the
        // same position.
        var position = 1

        return loadConfig.filter { it.settings.app_enabled != false }
            .filter { it.settings.isHit(result) }
            .map { Component.buildComponents(it) }
            .map {  homeComponents ->
                homeComponents.filterIsInstance<BaseHomeComponent<*>>()
                    .forEach { homeComponent -> homeComponent.position = position }
                // Incremented once per surviving module even when it yields no BaseHomeComponent,
                // e.g. modules A, B, C give positions 1, 2, 3 even if B's components are all of
                // other types.
                ++position
                homeComponents
            }.flatten()
            .let {
                // The top bar is placed first and the comparator sort runs afterwards, so the
                // final order depends on SortKeyComparator.
                processTopBarSort(it)
            }
            .sortedWith(SortKeyComparator())


    }

    /**
     * Works on a copy so the caller's list is untouched; any throwable logs and returns the input
     * list unchanged.
     */
    private fun processTopBarSort(components: List<Component2>): List<Component2> =
        try {
            val docList = mutableListOf<Component2>()
            docList.addAll(components)

            Logger.debug("start process TopBarSort size:" + docList.size)

            // If the list has no top bar, one is built from the global title so it can still be
            // inserted.
            val topTitleComponent = docList.firstOrNull { it.type == Component.TYPE_TOP_BAR }
                ?: TopBarComponent(GlobalConfigMgr.getTopTitle())

            val bannerIndex = docList.indexOfFirstOrNull(BannerIndexPredicate)
            // Moves the top bar only when a banner leads the list; otherwise the copy is returned
            // as it was.
            if (bannerIndex == 0) {
                // Removal comes before the countdown lookup so the index is taken from the list
                // without the top bar, e.g. [banner, x, countdown, topbar] loses topbar, countdown
                // is found at 2, and topbar is reinserted at 3.
                docList.remove(topTitleComponent)
                val countdownIndex = docList.indexOfFirstOrNull(CountdownIndexPredicate)

                val addIndex =
                    if (countdownIndex != null && countdownIndex >= 0) countdownIndex else bannerIndex
                // Without a countdown, addIndex is the banner's index 0, so the top bar goes
                // directly after the banner at index 1.
                docList.add(addIndex + 1, topTitleComponent)
            } else {
                Logger.debug("banner is not first")
            }

            docList
        } catch (t: Throwable) {
            Logger.error(t, "process TopBarSort failed")
            components
        }

    suspend fun getMidGndConfig(strategy: HttpCachePolicy.FetchStrategy): MidGndResResp {
        val type = configDefsByKey["mid_gnd_res"]!!
        // The cast fails if the loader returns anything other than MidGndResResp, including a null
        // response.
        return loadMidGndConfig(strategy, type) as MidGndResResp
    }

    suspend fun getCollectionHandle(strategy: HttpCachePolicy.FetchStrategy): ArrayList<CollectionHandle> {
        val type = configDefsByKey["collection_handle"]!!
        // Unchecked cast to ArrayList, matching the registered TypeToken for collection_handle.
        return loadCollectionIdsConfig(strategy, type) as ArrayList<CollectionHandle>
    }

    suspend fun getGlobalConfig(strategy: HttpCachePolicy.FetchStrategy): GlobalConfigVo {
        val type = configDefsByKey["global"]!!
        val loadConfig: GlobalConfigData = loadConfig(strategy, type) as GlobalConfigData
        // Wraps the decoded data; the global config is loaded through the same key-based path as
        // home.
        return GlobalConfigVo(loadConfig)
    }
}

/** Runs [block] inside this HTTP metric: 200 on success, the error's code on failure, stopped either way. */
private inline fun <T> HttpMetric.useUntracked(block: () -> T): T {
    // Being inline lets the block make suspend calls in the caller's coroutine, which the loaders
    // rely on.
    start()
    try {
        // The status is set only after block returns, so a block that throws never records 200.
        return block().also { setHttpResponseCode(HttpURLConnection.HTTP_OK) }
    } catch (e: Throwable) {
        // The throwable is mapped to a code and rethrown, so the caller's runCatching still sees
        // the original failure.
        setHttpResponseCode(e.toErrorCode())
        throw e
    } finally {
        // The code is set before stop() runs in finally, so it becomes part of the stopped metric
        // on both paths.
        stop()
    }
}
