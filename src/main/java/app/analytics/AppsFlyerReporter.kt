/*
 * Reports shopping events to AppsFlyer and captures install attribution. init registers a
 * conversion listener and starts the SDK. On conversion data, it saves the install media source
 * and campaign to MMKV once; on a first launch, it also forwards a trimmed copy of the attribution
 * payload as an af_first_launch event through the sensor reporter. The report methods each turn
 * product, variant, wishlist, cart or checkout data into a map of af_ parameters and log it with
 * AppsFlyerLib.logEvent, using the application context.
 */
package app.analytics

import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.calvivel.app.BloomApp
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.common.util.extractProductId
import com.calvivel.app.repository.vo.CartInfo
import com.calvivel.app.repository.vo.CartVo
import com.calvivel.app.repository.vo.CheckoutVo
import com.calvivel.app.repository.vo.PriceVo
import com.calvivel.app.repository.vo.ProNum
import com.calvivel.app.repository.vo.ProdVariant
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.repository.vo.WishlistItem
import com.calvivel.app.thirds.report.ECommerceReporterFacade
import com.calvivel.app.thirds.report.ReportTracker
import com.calvivel.app.thirds.report.sensor.SensorTracker
import com.tencent.mmkv.MMKV
import logging.Logger

class AppsFlyerReporter : ReportTracker {
    override fun reportEvent(name: String, bundle: Map<*, *>) {

    }


    override fun reportExposure(carts: List<CartInfo>) {

    }


    /**
     * Calls init with the conversion listener, then start with the same context. start's request
     * listener only logs success, or the error code and description.
     */
    override fun init() {
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY",
            object : AppsFlyerConversionListener {
                override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>) {
                    Logger.instance.i("AppsFlyerLib onConversionDataSuccess ${conversionData}")
                    // 记录安装归因
                    if (!MMKV.defaultMMKV().containsKey("key_install_media_source")
                        || !MMKV.defaultMMKV().containsKey("key_install_campaign")
                    ) {
                        // This branch runs when either MMKV key is missing and rewrites both, so
                        // once both exist, later payloads leave them unchanged. A missing or null
                        // field is stored as the text unknown; for example, data without campaign
                        // saves its media source and unknown.
                        val mediaSource = conversionData["media_source"]?.toString() ?: "unknown"
                        MMKV.defaultMMKV().putString("key_install_media_source", mediaSource)
                        
                        val campaign = conversionData["campaign"]?.toString() ?: "unknown"
                        MMKV.defaultMMKV().putString("key_install_campaign", campaign)
                        
                        // Called only on the branch that has just written both keys.
                        SensorTracker.onInstallAttributionSaved()
                    }

                    // Only an actual Boolean true triggers the report; a missing key, false, or
                    // the value held as a string skips it.
                    val is_first_launch = conversionData["is_first_launch"]
                    if(is_first_launch is Boolean){
                        if (is_first_launch) {
                            // Deep-link and URL fields are stripped from the JSON copy, but af_dp,
                            // deep_link_value and http_referrer are still sent below as separate
                            // properties.
                            val excludeKeys = listOf(
                                "af_android_url",
                                "af_web_dp",
                                "af_ios_url",
                                "af_dp",
                                "deep_link_value",
                                "http_referrer"
                            )

// 排除这些键后，将剩余的键值对转换为 JSON 字符串
                            val filteredMap = conversionData.filterKeys { it !in excludeKeys }

                            // The event properties pair this JSON with selected fields as strings.
                            // install_time is kept as its raw value, and af_dp falls back to an
                            // empty string while the other fields may be null. deep_link_value is
                            // repeated under $deeplink_url, and the sign comes from MmkvDef.
                            val jsonString = GsonUtils.toJson(filteredMap)!!

// 构建要上报的属性映射
                            val props = mapOf(
                                "af_conversion_data" to jsonString,
                                "utm_medium" to (conversionData["utm_medium"]?.toString()),
                                "bc_id" to (conversionData["bc_id"]?.toString()),
                                "af_channel" to (conversionData["af_channel"]?.toString()),
                                "utm_content" to (conversionData["utm_content"]?.toString()),
                                "install_time" to (conversionData["install_time"]),
                                "af_dp" to (conversionData["af_dp"]?.toString() ?: ""),
                                "deep_link_value" to (conversionData["deep_link_value"]?.toString()),
                                "\$deeplink_url" to (conversionData["deep_link_value"]?.toString()),
                                "media_source" to (conversionData["media_source"]?.toString()),
                                "utm_campaign" to (conversionData["utm_campaign"]?.toString()),
                                "af_status" to (conversionData["af_status"]?.toString()),
                                "utm_term" to (conversionData["utm_term"]?.toString()),
                                "campaign" to (conversionData["campaign"]?.toString()),
                                "http_referrer" to (conversionData["http_referrer"]?.toString()),
                                "sign" to MmkvDef.signMd5
                            )

// 上报到 Sensors Analytics
                            ECommerceReporterFacade.sensorReporter
                                .reportEvent("af_first_launch", props)
                        }

                    }



                }

                // Attribution failures and app-open attribution are only logged; MMKV and the
                // analytics events are left untouched.
                override fun onConversionDataFail(errorMessage: String?) {
                    Logger.instance.i("AppsFlyerLib onConversionDataFail ${errorMessage}")
                }

                override fun onAppOpenAttribution(conversionData: MutableMap<String, String>?) {
                    Logger.instance.i("AppsFlyerLib onAppOpenAttribution ${conversionData}")
                }

                override fun onAttributionFailure(errorMessage: String?) {
                    Logger.instance.i("AppsFlyerLib onAttributionFailure ${errorMessage}")
                }
            },
            BloomApp.instance
        )
        AppsFlyerLib.getInstance().setDebugLog(false)
        AppsFlyerLib.getInstance().start(
            BloomApp.instance,
            "YOUR_APPSFLYER_DEV_KEY",
            object : AppsFlyerRequestListener {
                override fun onSuccess() {
                    Logger.instance.i("AppsFlyerLib onSuccess")
                }

                override fun onError(errorCode: Int, errorDesc: String) {
                    Logger.instance.i("AppsFlyerLib onError $errorCode $errorDesc")
                }
            }
        )

    }

    override fun reportProductPosition(
        pageCode: String,
        moduleId: String,
        px: Int,
        vo: Product,
    ) {
        BloomApp.instance.applicationContext
        AppsFlyerLib.getInstance().logEvent(
            BloomApp.instance.applicationContext,
            "af_list_view",
            HashMap<String, Any>().apply {
                // With no price range, the price is an empty string and the currency falls back to
                // USD.
                put("af_price", vo.priceRange?.minVariantPrice?.amount ?: "")
                put("af_content_id", vo.id.extractProductId())
                put("af_content_type", vo.productType)
                put("af_currency", vo.priceRange?.minVariantPrice?.currencyCode ?:"USD")
            }
        )
    }

    override fun reportProductClick(
        pageCode: String,
        moduleId: String,
        product: Product,
        px: Int,
        name: String,
    ) {

    }

    override fun reportProductView(
        vo: Product,
        bundle: Map<*, *>?
    ) {
        // Sends the same four parameters as reportProductPosition, but logged as af_content_view
        // instead of af_list_view.
        AppsFlyerLib.getInstance().logEvent(
            BloomApp.instance.applicationContext,
            "af_content_view",
            HashMap<String, Any>().apply {
                put("af_price", vo.priceRange?.minVariantPrice?.amount ?: "")
                put("af_content_id", vo.id.extractProductId())
                put("af_content_type", vo.productType)
                put("af_currency", vo.priceRange?.minVariantPrice?.currencyCode ?:"USD")
            }
        )

    }

    override fun reportVariantView(
        variant: ProdVariant,
        bundle: Map<*, *>?
    ) {
        // Logs af_add_to_cart for a single unit of the variant. The price text is parsed, so 19.99
        // becomes 19.99 and an unparsable amount becomes 0.0. A missing product gives an empty id
        // and type.
        AppsFlyerLib.getInstance().logEvent(
            BloomApp.instance.applicationContext,
            "af_add_to_cart",
            HashMap<String, Any>().apply {
                put("af_price", variant.priceV2.amount.toDoubleOrNull() ?: 0.0)
                put("af_content_id", variant.product?.id?.extractProductId() ?: "")
                put("af_content_type", variant.product?.productType ?: "")
                put("af_currency", variant.priceV2.currencyCode)
                put("af_quantity", 1)
            }
        )
    }

    override fun reportCartView(
        cartInfo: CartInfo,
        bundle: Map<*, *>?
    ) {
        // Logs remove_from_cart with only the product id and type; no price, currency or quantity
        // is sent.
        AppsFlyerLib.getInstance().logEvent(
            BloomApp.instance.applicationContext,
            "remove_from_cart",
            HashMap<String, Any>().apply {
                put("af_content_id", cartInfo.variant.productId.extractProductId())
                put("af_content_type", cartInfo.variant.productType)
            }
        )
    }

    override fun reportWishlistAdd(
        product: WishlistItem,
        pageCode: String,
        module: String
    ) {
        // The price is parsed as in reportVariantView, the title is sent as af_content, and the
        // currency is always USD.
        AppsFlyerLib.getInstance().logEvent(
            BloomApp.instance.applicationContext,
            "af_add_to_wishlist",
            HashMap<String, Any>().apply {
                put("af_price", product.price.toDoubleOrNull() ?: 0.0)
                put("af_content", product.title)
                put("af_content_id", product.proId.extractProductId())
                put("af_content_type", product.productType)
                put("af_currency", "USD")
            }
        )
    }

    override fun reportWishlistRemove(
        product: WishlistItem,
        pageCode: String,
        module: String
    ) {

    }

    override fun reportCheckout(
        orderName: String?,
        checkout: CheckoutVo?,
        cart: CartVo?,
        bundle: Map<*, *>?
    ) {
        // Nothing is logged without a non-empty order name, so af_order_id is never empty.
        if (!orderName.isNullOrEmpty()) {
            AppsFlyerLib.getInstance().logEvent(
                BloomApp.instance.applicationContext,
                "af_purchase",
                HashMap<String, Any>().apply {

                    // Items come from the checkout's line items when that list exists, otherwise
                    // from the cart lines, and stay null if neither exists. A missing product id
                    // becomes an empty string.
                    val items = checkout?.lineItems?.nodes?.map {
                        ProNum(
                            it.variant?.product?.id?.extractProductId() ?: "",
                            it.quantity
                        )
                    } ?: cart?.lines?.nodes?.map {
                        ProNum(
                            it.merchandise.product?.id?.extractProductId() ?: "",
                            it.quantity
                        )
                    }

                    // The amount source is chosen separately: checkout paymentDueV2, then the cart
                    // total, then 0 USD. A checkout with a due amount but no line items therefore
                    // pairs checkout money with cart items.
                    var paymentDueV2 = checkout?.paymentDueV2 ?: cart?.cost?.totalAmount ?: PriceVo(
                        "0", "USD"
                    )

                    put("af_revenue", paymentDueV2.amount.toDoubleOrNull() ?: 0.0)
                    // Gson serialises the item list into a JSON string; a null list gives the text
                    // null.
                    put(
                        "af_content_id",
                        GsonUtils.gson.toJson(items)
                    )
                    put("af_currency", paymentDueV2.currencyCode)
                    // The sum of line quantities, or 0 when there are no items; for example, lines
                    // of 2 and 1 give 3.
                    put("af_quantity", items?.sumOf { it.quantity } ?: 0)
                    put("af_order_id", orderName)
                }
            )
        }
    }

    override fun reportCheckoutStart(checkout: CheckoutVo?, cart: CartVo?) {
        // Uses the same item and amount derivation as reportCheckout, but runs with or without an
        // order and sends the amount as af_price, with no order id.
        AppsFlyerLib.getInstance().logEvent(
            BloomApp.instance.applicationContext,
            "af_initiated_checkout",
            HashMap<String, Any>().apply {

                val items = checkout?.lineItems?.nodes?.map {
                    ProNum(
                        it.variant?.product?.id?.extractProductId() ?: "",
                        it.quantity
                    )
                } ?: cart?.lines?.nodes?.map {
                    ProNum(
                        it.merchandise.product?.id?.extractProductId() ?: "",
                        it.quantity
                    )
                }

                var paymentDueV2 = checkout?.paymentDueV2 ?: cart?.cost?.totalAmount ?: PriceVo(
                    "0", "USD"
                )

                put(
                    "af_content_id",
                    GsonUtils.gson.toJson(items)
                )
                put("af_price", paymentDueV2.amount.toDoubleOrNull() ?: 0.0)
                put("af_currency", paymentDueV2.currencyCode)
                put("af_quantity", items?.sumOf { it.quantity } ?: 0)
            }
        )
    }

    override fun reportSearch(searchString: String, products: List<Product>) {
        AppsFlyerLib.getInstance().logEvent(
            BloomApp.instance.applicationContext,
            "af_search",
            hashMapOf<String, Any>().apply {
                // af_success is true when any product came back; an empty result list sends false.
                put("af_search_string", searchString)
                put("af_success", products.isNotEmpty())
            }
        )
    }
}
