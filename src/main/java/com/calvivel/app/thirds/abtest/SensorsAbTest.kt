/*
 * Wraps the Sensors A/B testing SDK: it starts the SDK, prefetches a fixed list of experiments,
 * and gives each experiment an object that reads its variant in one of two ways. A synchronous
 * cached read returns a per-object default when the SDK has no value. A suspending fast fetch
 * waits for the SDK callback. Every key is read from GlobalConfigMgr's A/B config and becomes an
 * empty string when absent. Each experiment field is built once, on first access to its object, so
 * it keeps the key seen then. Cached reads re-read the key on every call.
 */
package com.calvivel.app.thirds.abtest

import com.calvivel.app.BloomApp
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.sensorsdata.abtest.OnABTestReceivedData
import com.sensorsdata.abtest.SensorsABTest
import com.sensorsdata.abtest.SensorsABTestConfigOptions
import com.sensorsdata.abtest.SensorsABTestExperiment
import logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object SensorsAbTest {

    /**
     * Any exception from starting the SDK is logged and swallowed, so app startup goes on without
     * A/B data.
     */
    fun startSensors() {
        try {
            val configOptions = SensorsABTestConfigOptions(ShopifyConfig.abTestUrl)
            SensorsABTest.startWithConfigOptions(BloomApp.instance, configOptions)
        } catch (e: Exception) {
            Logger.p(e, "startWithConfigOptions Failed!")
        }
    }

    /**
     * One exception, whether from building the list or from a fetch, ends the whole loop, so later
     * experiments are not requested; the callbacks only log each result.
     */
    fun initFetchAbTests() {
        try {
            val experiments = listOf(
                HomePageAbTest.experiment,
                BackendSearchAbTest.experiment,
                CheckoutCartApiAbTest.experiment,
                CustomersAlsoBoughtAbTest.experiment,
                GlobalProductRecommend.experiment,
                ProductModelImagesAbTest.experiment,
                ProductRecommendSize.experiment
            )


            for (experiment in experiments) {
                SensorsABTest.shareInstance().asyncFetchABTest(experiment) { s: String ->
                    Logger.i("init asyncFetchABTest $experiment $s")
                }
            }
        } catch (e: Exception) {
            Logger.p(e, "initFetchABTest Failed!")
        }
    }

    /**
     * Each implementation returns its current key and cached variant as "key -> variant".
     */
    interface AbTest {
        fun describe(): String
    }

    object HomePageAbTest : AbTest {
        private val homePageKey: String
            get() = GlobalConfigMgr.getAbTestConfig()?.home_page ?: ""

        val experiment =
            SensorsABTestExperiment.newBuilder(homePageKey, "").create()

        private fun fetchVariant(): String {
            return SensorsABTest.shareInstance().fetchCacheABTest(homePageKey, "A")
        }

        override fun describe(): String {
            return "${homePageKey} -> ${fetchVariant()}"
        }

        /**
         * If the key is empty at call time, it is re-read from the full global config data. A
         * fresh experiment with default "A" is built instead of reusing the stored one, whose key
         * was fixed at first access.
         */
        suspend fun fastFetchAbTest(): Any? {
            var homePageKeyInside = homePageKey
            if (homePageKeyInside.isEmpty()) {
                homePageKeyInside =
                    GlobalConfigMgr.getGlobalConfigData().ab_test_config?.home_page ?: ""
            }
            val experiment: SensorsABTestExperiment =
                SensorsABTestExperiment.newBuilder(homePageKeyInside, "A").create()
            return SensorsAbTest.fastFetchAbTest(experiment);
        }
    }

    object BackendSearchAbTest : AbTest {
        private val backendSearchKey: String
            get() = GlobalConfigMgr.getAbTestConfig()?.backend_search ?: ""

        val experiment: SensorsABTestExperiment =
            SensorsABTestExperiment.newBuilder(backendSearchKey, "Shopify").create()

        override fun describe(): String {
            return "${backendSearchKey} -> ${fetchVariant()}"
        }

        /**
         * The cached default is also "Shopify", so this is true when the SDK has no cached value.
         */
        fun isShopifyVariant(): Boolean {
            return fetchVariant() == "Shopify"
        }

        fun fetchVariant(): String {
            return SensorsABTest.shareInstance().fetchCacheABTest(backendSearchKey, "Shopify")
        }
    }

    object CheckoutCartApiAbTest : AbTest {
        private val checkoutApiKey: String
            get() = GlobalConfigMgr.getAbTestConfig()?.checkout_api ?: ""

        val experiment =
            SensorsABTestExperiment.newBuilder(checkoutApiKey, "").create()

        override fun describe(): String {
            return "${checkoutApiKey} -> ${fetchCartApiVariant()}"
        }

        private fun fetchCartApiVariant(): String {
            return SensorsABTest.shareInstance().fetchCacheABTest(checkoutApiKey, "")
        }

        /**
         * The cached default is empty, so a missing value gives false.
         */
        fun isVariantB(): Boolean {
            return fetchCartApiVariant() == "B"
        }

        /**
         * Uses the stored experiment and casts the result to String, so a null or non-String
         * result throws. "B" or "C" gives true; "A" or an empty string gives false.
         */
        suspend fun isCartApi(): Boolean {
            val abVisitor = fastFetchAbTest(experiment) as String
            return abVisitor == "B" || abVisitor == "C"
        }
    }

    object CustomersAlsoBoughtAbTest : AbTest {
        private val customersAlsoBoughtKey: String
            get() = GlobalConfigMgr.getAbTestConfig()?.customers_also_bought ?: ""

        val experiment =
            SensorsABTestExperiment.newBuilder(customersAlsoBoughtKey, "A").create()

        override fun describe(): String {
            return "${customersAlsoBoughtKey} -> ${fetchVariant()}"
        }

        fun fetchVariant(): String {
            return SensorsABTest.shareInstance().fetchCacheABTest(customersAlsoBoughtKey, "A")
        }
    }


    object GlobalProductRecommend : AbTest {
        private val recommendKey: String
            get() = GlobalConfigMgr.getAbTestConfig()?.calvivel_bytedance_recommend ?: ""

        val experiment =
            SensorsABTestExperiment.newBuilder(recommendKey, "").create()
        val allowedVendors = setOf("Shopify", "ByteDance", "Shopify_Byte")
        /**
         * Used by isCachedByteDance; both the pure and the mixed vendor count as ByteDance.
         */
        val byteDanceVendors = setOf("ByteDance", "Shopify_Byte")

        /**
         * A non-null abTestKey replaces the configured key, which lets callers read another
         * experiment's cached variant with an empty default.
         */
        fun fetchVariant(abTestKey: String? = null): String {
            val key = abTestKey ?: recommendKey
            return SensorsABTest.shareInstance().fetchCacheABTest(key, "")
        }

        override fun describe(): String {
            return "${recommendKey} -> ${fetchVariant()}"
        }

        /**
         * Same empty-key fallback as HomePageAbTest, but the fresh experiment has an empty
         * default.
         */
        suspend fun fastFetchAbTest(): Any? {
            var key = recommendKey
            if (key.isEmpty()) {
                key = GlobalConfigMgr.getGlobalConfigData().ab_test_config?.calvivel_bytedance_recommend ?: ""
            }
            val experiment: SensorsABTestExperiment =
                SensorsABTestExperiment.newBuilder(key, "").create()
            return SensorsAbTest.fastFetchAbTest(experiment);
        }

        /**
         * Only an exact "ByteDance" counts here. So "Shopify_Byte" gives false, while
         * isCachedByteDance gives true for it.
         */
        suspend fun isHitByteDance(): Boolean {
            return fastFetchAbTest() == "ByteDance"
        }

        fun isCachedByteDance(): Boolean {
            return fetchVariant() in byteDanceVendors
        }


    }

    //product detail - recommend size
    object ProductRecommendSize : AbTest {
        private val sizeRecommendKey: String
            get() = GlobalConfigMgr.getAbTestConfig()?.product_size_recommend ?: ""

        /**
         * The experiment default is empty, while the cached read below defaults to "A".
         */
        val experiment: SensorsABTestExperiment =
            SensorsABTestExperiment.newBuilder(sizeRecommendKey, "").create()

        private fun fetchVariant(): String {
            return SensorsABTest.shareInstance().fetchCacheABTest(sizeRecommendKey, "A")
        }

        override fun describe(): String {
            return "${sizeRecommendKey} -> ${fetchVariant()}"
        }

        /**
         * "" gives false, "A" gives false, and "B" gives true; a null or non-String result makes
         * the cast throw.
         */
        suspend fun isShowRecommend(): Boolean {
            val value = fastFetchAbTest(experiment) as String
            return value.isNotEmpty() && value != "A"
        }

        /**
         * "A" and a missing cached value (default "A") both map to null; any other variant, such
         * as "B", is returned as is.
         */
        fun getVariantOrNull(): String? {
            val variant = fetchVariant()
            return if (variant != "A") variant else null
        }
    }

    //product detail - model show images
    object ProductModelImagesAbTest : AbTest {
        private val productModelKey: String
            get() = GlobalConfigMgr.getAbTestConfig()?.product_model_images ?: ""

        val experiment: SensorsABTestExperiment =
            SensorsABTestExperiment.newBuilder(productModelKey, "A").create()

        private fun fetchVariant(): String {
            return SensorsABTest.shareInstance().fetchCacheABTest(productModelKey, "A")
        }

        override fun describe(): String {
            return "${productModelKey} -> ${fetchVariant()}"
        }

        /**
         * The same mapping as ProductRecommendSize: "A" or no cached value gives null, and other
         * variants pass through.
         */
        fun getVariantOrNull(): String? {
            val variant = fetchVariant()
            return if (variant != "A") variant else null
        }
    }

    // Suspends until the SDK delivers the experiment's variant.
    private suspend fun fastFetchAbTest(sensorsABTestExperiment: SensorsABTestExperiment): Any? {
        // The coroutine stays suspended until the SDK invokes the callback; nothing here adds a
        // timeout. A second onResult call would resume the continuation twice, which throws
        // IllegalStateException.
        return suspendCoroutine { continuation ->
            SensorsABTest.shareInstance().fastFetchABTest(
                sensorsABTestExperiment,
                FastFetchCallback(sensorsABTestExperiment, continuation)
            )
        }
    }

    /**
     * Bridges the SDK's callback to the suspended coroutine. The experiment is kept only for the
     * log line, and the continuation resumes with whatever value the SDK passes, null included.
     */
    private class FastFetchCallback(
        private val experiment: SensorsABTestExperiment,
        private val continuation: Continuation<Any?>
    ) : OnABTestReceivedData<Any?> {
        override fun onResult(o: Any?) {
            Logger.i("fastFetchABTest ${experiment} -> ${o}")
            continuation.resume(o)
        }
    }
}
