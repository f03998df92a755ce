package com.calvivel.app.repository.shopify

import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.repository.sites.SiteBean
import com.calvivel.app.repository.sites.SiteHolder
import com.tencent.mmkv.MMKV

/**
 * The storefront and website addresses of the current site, the default sites (from the app's
 * settings, for production or, with the dev switch on, for development) and the pages the app
 * links to on the website.
 */
object ShopifyConfig {
    private const val KEY_DEV_ENVIRONMENT = "is_dev_environment"

    /** Whether the development sites are used; read from the dev switch by [loadDevEnvironmentFlag]. */
    var isDevEnvironment: Boolean = MMKV.defaultMMKV().decodeBool(KEY_DEV_ENVIRONMENT, false)
        private set

    fun loadDevEnvironmentFlag() {
        isDevEnvironment = MMKV.defaultMMKV().decodeBool(KEY_DEV_ENVIRONMENT, false)
    }

    private const val KEY_DEV_SERVER_URL = "dev_server_url"

    /**
     * With the dev switch on, the server that every request goes to instead of its own host
     * (see [DevServerInterceptor]), e.g. `http://127.0.0.1:8765`; none when unset.
     */
    val devServerUrl: String?
        get() = if (isDevEnvironment) MMKV.defaultMMKV().decodeString(KEY_DEV_SERVER_URL, null) else null

    val shopifyStoreHost: String get() = SiteHolder.currentSite.shopify_store_host

    val websiteHost: String get() = SiteHolder.currentSite.website_host

    /** The website's home page. */
    val WEBSITE_HOST: String get() = "https://$websiteHost"

    fun getUsSiteConfig(): SiteBean =
        loadSite(if (isDevEnvironment) R.string.repo_dev_us_site_json else R.string.repo_us_site_json)

    fun getUkSiteConfig(): SiteBean =
        loadSite(if (isDevEnvironment) R.string.repo_dev_uk_site_json else R.string.repo_uk_site_json)

    private fun loadSite(resId: Int): SiteBean =
        GsonUtils.gson.fromJson(BloomApp.context.getString(resId), SiteBean::class.java)

    val abTestUrl: String get() = BloomApp.context.getString(R.string.repo_ab_test_url)

    fun getFacebookUrl(): String = BloomApp.context.getString(R.string.repo_facebook_url)

    fun getInstagramUrl(): String = BloomApp.context.getString(R.string.repo_instagram_url)

    fun getBestSellersCollection(): String = BloomApp.context.getString(R.string.repo_best_sellers_collection)

    fun getShippingUrl() = "$WEBSITE_HOST/policies/shipping-policy"

    fun getReturnPolicyUrl() = "$WEBSITE_HOST/policies/refund-policy"

    fun getCustomerServiceUrl() = "$WEBSITE_HOST/pages/contact"

    val socialResponsibilityUrl: String get() = "$WEBSITE_HOST/pages/social-responsibility"

    val preOrderUrl: String get() = "$WEBSITE_HOST/pages/pre-order"
}
