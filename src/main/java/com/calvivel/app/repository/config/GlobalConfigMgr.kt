/*
 * Keeps the app's global configuration in memory after fetching it through
 * ShopifyCalvivelRepository, and hands its parts to callers through getters and LiveData.
 * loadGlobalConfig is the only path that fills globalConfig, topTitle, the sensors maps and
 * preorderLimitDays, so getters return null, empty lists or built-in defaults until it has run.
 * getGlobalConfigData never returns null: it falls back to a preloaded result, then to an empty
 * config. The scm getters read the recommendation flags from that config and attach them to an A/B
 * variant string. preloadAllConfigs starts cache-only and network loads for three other configs on
 * the main dispatcher.
 */
package com.calvivel.app.repository.config

import androidx.lifecycle.MutableLiveData
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.vo.AppMemberConfig
import com.calvivel.app.repository.vo.Backend
import com.calvivel.app.repository.vo.CartConfig
import com.calvivel.app.repository.vo.HomeIconBean
import com.calvivel.app.repository.vo.FinalSaleConfig
import com.calvivel.app.repository.vo.GlobalConfigData
import com.calvivel.app.repository.vo.GlobalConfigVo
import com.calvivel.app.repository.vo.ProductOptionTips
import com.calvivel.app.repository.vo.ReturnPolicyConfig
import com.calvivel.app.repository.vo.SensorAbKeyConfig
import com.calvivel.app.repository.vo.SensorsEventConfig
import com.calvivel.app.repository.vo.TagConfigVo
import com.calvivel.app.repository.vo.TopTitleVo
import com.calvivel.app.repository.vo.YMALRecommendConfig
import com.calvivel.app.thirds.abtest.SensorsAbTest
import com.calvivel.app.ui.preload.PreloadMgr
import com.calvivel.app.ui.preload.PreloadTaskThree
import logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 全局配置的本地曾
 */
object GlobalConfigMgr {

    /**
     * Null until loadGlobalConfig succeeds; getters that read it give null, an empty list or a
     * fallback value before then.
     */
    private var globalConfig: GlobalConfigVo? = null
    private val globalConfigLiveData = MutableLiveData<GlobalConfigVo>()

    private val topTitleLiveData = MutableLiveData<TopTitleVo>()
    /**
     * Nothing in this object writes this LiveData; callers get it from getSecondaryLiveData and
     * set it themselves.
     */
    private val secondaryLiveData = MutableLiveData<HomeIconBean?>()

    private var topTitle: TopTitleVo? = null

    /**
     * 全量的日志配置（包括ABTest）
     */
    private var sensorsEventIntercept: Map<String, SensorsEventConfig>? = null
    private var abTestConfig: SensorAbKeyConfig? = null

    /**
     * Nothing here fills this map; getTagMap hands out the mutable instance, so callers populate
     * it directly.
     */
    private val tagMap = HashMap<String, String>()

    private var productList: List<Backend.HomeFlowAdConfigBean>? = null


    /**
     * Stays 3 until a loaded config replaces it with preorder_limit_days.
     */
    private var preorderLimitDays = 3

    /**
     * 用户的定制化运费
     */
    private var shippingConfig: Backend.ShippingConfigResp? = null

    fun getTagMap(): HashMap<String, String> = tagMap


    private suspend fun getFastProductScm(isForceGlobal: Boolean): String {
        // A null or non-String result from fastFetchAbTest becomes an empty string before the
        // suffix step.
        return (SensorsAbTest.GlobalProductRecommend.fastFetchAbTest() as? String).orEmpty().withOtherSuffix(isForceGlobal)
    }

    /**
     * 请先调用 loadGlobalConfig（）后调用
     */
    private fun getGlobalProductScm(isForceGlobal: Boolean): String {
        // The !! throws if no variant has been fetched yet, which is why loadGlobalConfig must
        // come first.
        return SensorsAbTest.GlobalProductRecommend.fetchVariant()!!.withOtherSuffix(isForceGlobal)
    }

    private fun String.withOtherSuffix(global: Boolean): String {
        // Example: a variant "vendorA" listed in allowedVendors becomes "vendorAOther" when global
        // is false and stays "vendorA" when global is true; unlisted variants never change.
        if (SensorsAbTest.GlobalProductRecommend.allowedVendors.contains(this) && !global) {
            return "${this}Other"
        }
        return this
    }

    fun getShippingConfig(): Backend.ShippingConfigResp? = shippingConfig

    fun setShippingConfig(config: Backend.ShippingConfigResp?) {
        shippingConfig = config
    }

    fun getTagValue(tagName: String): String? {
        // An empty map or an empty name returns null without a lookup.
        return if (tagMap.isNotEmpty() && tagName.isNotEmpty()) {
            tagMap[tagName]
        } else {
            null
        }
    }

    fun getTopTitleLiveData(): MutableLiveData<TopTitleVo> {
        return topTitleLiveData
    }

    fun getYmalRecommendConfig(scene: String): YMALRecommendConfig? {
        return globalConfig?.ymal_bytedance_config?.get(scene)
    }


    suspend fun getFastProductScmDefault(): String {
        return getFastProductScm(true)
    }

    /**
     * 获取全局配置通用方法
     */
    suspend fun loadGlobalConfig(fetchStrategy: FetchStrategy): GlobalConfigVo {
        Logger.d("loadGlobalConfig $fetchStrategy ")
        // If the repository throws, the exception propagates and none of the fields below are
        // changed.
        val config = ShopifyCalvivelRepository.getGlobalConfig(fetchStrategy)
        // The field is set before the LiveData values, so observers that call getters on change
        // already see the new config.
        globalConfig = config

        // A missing topbar still leaves topTitle non-null after a load.
        topTitle = config.topbar ?: TopTitleVo()
        // Assigning LiveData.value requires the main thread, so this suspend function must resume
        // on Main.
        globalConfigLiveData.value = config
        topTitleLiveData.value = topTitle

        sensorsEventIntercept = config.sensors_event_intercept
        abTestConfig = config.ab_test_config
        preorderLimitDays = config.preorder_limit_days

        // A/B experiments are fetched only when the config carries ab_test_config;
        // getGlobalProductScm depends on this having happened.
        if (abTestConfig != null) {
            // 这个时机初始化的AB实验列表
            SensorsAbTest.initFetchAbTests()
        }
        return config
    }

    // Each runs the package's loader of the same name, which logs and keeps going on failure.
    private fun loadHomeAdFlowConfig(fetchStrategy: FetchStrategy) {
        // Each call creates a fresh scope that nothing keeps or cancels; the coroutine runs on
        // Main.
        CoroutineScope(Dispatchers.Main).launch {
            com.calvivel.app.repository.config.loadHomeAdFlowConfig(fetchStrategy)
        }
    }

    private fun loadMidGndConfig(fetchStrategy: FetchStrategy) {
        CoroutineScope(Dispatchers.Main).launch {
            com.calvivel.app.repository.config.loadMidGndConfig(fetchStrategy)
        }
    }

    private fun loadShippingConfig(fetchStrategy: FetchStrategy) {
        CoroutineScope(Dispatchers.Main).launch {
            com.calvivel.app.repository.config.loadShippingConfig(fetchStrategy)
        }
    }

    /**
     * 首次进来一般用CACHE_ONLY 后续用 NETWORK_FIRST
     */
    fun preloadAllConfigs() {
        // Each pair starts a cache-only and a network-first load, launched together without either
        // waiting for the other.
        loadMidGndConfig(FetchStrategy.CACHE_ONLY)
        loadMidGndConfig(FetchStrategy.NETWORK_FIRST)

        loadShippingConfig(FetchStrategy.CACHE_ONLY)
        loadShippingConfig(FetchStrategy.NETWORK_FIRST)

        loadHomeAdFlowConfig(FetchStrategy.CACHE_ONLY)
        loadHomeAdFlowConfig(FetchStrategy.NETWORK_FIRST)
    }

    fun getAbTestConfig() = abTestConfig

    fun getSensorsEventConfig(event: String): SensorsEventConfig? {
        return sensorsEventIntercept?.get(event)
    }

    /**
     *
     *  商品上的功能性标签
     */
    fun getProductFuncTags(tags: List<String>?): List<TagConfigVo> {
        // Null or empty tags return an empty list.
        if (tags.isNullOrEmpty()) {
            return emptyList()
        }
        val config = globalConfig ?: return emptyList()
        // The result follows the order of productFuncTags, not the order of the input tags.
        return config.productFuncTags.filter {
            tags.contains(it.tag)
        }
    }

    /**
     *  商品上的 活动标签： 这个有优先级的，因为要展示的话只能展示一个。
     */
    fun getProductActTag(tags: List<String>?): TagConfigVo? {
        if (tags.isNullOrEmpty()) {
            return null
        }
        val config = globalConfig ?: return null
        // 这个有优先级的，因为要展示的话只能展示一个
        return config.productActTags.find { tags.contains(it.tag) }
    }

    fun getCartConfig(): CartConfig? {
        return globalConfig?.cartConfig
    }

    fun getAppAssetUrl(): String {
        return globalConfig?.app_assest_url.let {
            // Both a null URL and an empty one fall back to the default CDN address.
            if (it.isNullOrEmpty()) {
                "https://cdn.example/assets/"
            } else {
                it
            }
        }
    }

    fun getDefaultProductScm(): String {
        // Passing false means a listed variant always gets the "Other" suffix here.
        return getGlobalProductScm(false)
    }

    fun getFinalSaleConfig(): FinalSaleConfig? {
        return globalConfig?.final_sale
    }


    fun getReturnPolicyConfig(): ReturnPolicyConfig? {
        return globalConfig?.return_policy
    }

    /**
     * 全球配置数据, 只能用来获取数据，但是不要用来请求，保存
     */
    suspend fun getGlobalConfigData(): GlobalConfigVo {
        if (globalConfig != null) {
            return globalConfig!!
        }
        // The preload result is not copied into globalConfig, so each later call before a load
        // repeats this lookup.
        var globalConfigVo: GlobalConfigVo? = PreloadMgr.getSafetyResultOnce(PreloadTaskThree::class.java) as? GlobalConfigVo
        if (globalConfigVo ==null) {
            // globalConfig is checked again because a load may have finished while the preload
            // call was suspended.
            if (globalConfig != null) {
                globalConfigVo = globalConfig
            } else {
                // An empty default config guarantees a non-null return even when nothing has
                // loaded.
                globalConfigVo = GlobalConfigVo(GlobalConfigData())
            }
        }
        return globalConfigVo!!
    }

    fun getGlobalConfigLiveData(): MutableLiveData<GlobalConfigVo> {
        return globalConfigLiveData
    }

    fun getProductList(): List<Backend.HomeFlowAdConfigBean> = productList ?: emptyList()

    fun setProductList(list: List<Backend.HomeFlowAdConfigBean>?) {
        productList = list
    }


    fun getSecondaryLiveData() = secondaryLiveData

    suspend fun getHomeScm(): String {
        // When home_enable is true the global scm is forced (no suffix); a missing
        // product_recommend counts as false.
        val recommend = getGlobalConfigData().product_recommend?.run {
            this.home_enable
        } ?: false
        return getFastProductScm(isForceGlobal = recommend)
    }

    fun getTopTitle(): TopTitleVo? {
        return topTitle
    }

    suspend fun getLPProductScm(id: String): String {
        val recommend = getGlobalConfigData().product_recommend?.run {
            // The landing-page flag is decided per page id by isEnableLp.
            this.isEnableLp(id)
        } ?: false
        return getFastProductScm(isForceGlobal = recommend)
    }

    fun getMemberConfig(): AppMemberConfig? {
        return globalConfig?.member_config
    }

    suspend fun getProductDetailScm(): String {
        val recommend = getGlobalConfigData().product_recommend?.run {
            this.detail_enable
        } ?: false
        return getFastProductScm(isForceGlobal = recommend)
    }

    fun getDetailOptionTips(): List<ProductOptionTips> {
        // A config without detail_option_tips, or no config at all, gets the built-in sizing tips
        // below.
        var list = globalConfig?.detail_option_tips

        if (list == null) {
            //如果获取不到, 兜底文案
            val regularMap = mapOf(
                "Regular" to "Suggested height range: <b>5\u20194\u201d- 5\u20197\u201d</b>",
                "Petite" to "Suggested height range: <b>5\u20193\u201d and under</b>",
                "Tall" to  "Suggested height range: <b>5\u20198\u201d and over</b>"
            )
            list = listOf(
                ProductOptionTips(
                    option = "Sizing Type",
                    tags = regularMap
                )
            )
        }
        return list
    }

    /**
     * Returns 3 until loadGlobalConfig has stored the server value.
     */
    fun getPreorderLimitDays(): Int {
        return preorderLimitDays
    }


}
