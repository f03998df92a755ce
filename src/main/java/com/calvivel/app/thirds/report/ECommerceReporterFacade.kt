/*
 * A single app-wide entry point for e-commerce analytics: every ReportTracker call is passed on
 * unchanged to an ECommerceReporters built over the sensor, Firebase and AppsFlyer reporters,
 * which repeats it on each one. Only the two checkout calls add logic, returning early when both
 * checkout and cart are null. init starts each platform's setup on a background coroutine, so
 * report calls made right after it may reach a platform whose setup has not finished.
 */
package com.calvivel.app.thirds.report

import app.analytics.AppsFlyerReporter
import app.analytics2.FirebaseReporter
import com.calvivel.app.repository.vo.CartInfo
import com.calvivel.app.repository.vo.CartVo
import com.calvivel.app.repository.vo.CheckoutVo
import com.calvivel.app.repository.vo.ProdVariant
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.repository.vo.WishlistItem
import com.calvivel.app.thirds.report.sensor.SensorECommerceReporter

object ECommerceReporterFacade : ReportTracker {
    /**
     * Public, unlike the list below, so callers can reach the sensor platform directly; the same
     * instance is also in the fan-out list.
     */
    val sensorReporter = SensorECommerceReporter()

    /**
     * The order of this list is the order in which each event reaches the platforms.
     */
    private val reporters = ECommerceReporters(
        listOf(
            sensorReporter,
            FirebaseReporter(),
            AppsFlyerReporter(),
        )
    )

    var pageCode: String = ""

    override fun reportSearch(searchString: String, products: List<Product>) {
        reporters.reportSearch(searchString, products)
    }

    override fun reportWishlistAdd(product: WishlistItem, pageCode: String, module: String) {
        reporters.reportWishlistAdd(product, pageCode, module)
    }

    override fun reportProductView(
        product: Product,
        properties: Map<*, *>?,
    ) {
        reporters.reportProductView(product, properties)
    }

    override fun reportCartView(
        cartInfo: CartInfo,
        properties: Map<*, *>?,
    ) {
        reporters.reportCartView(cartInfo, properties)
    }

    override fun reportProductClick(
        page: String,
        module: String,
        product: Product,
        position: Int,
        clickType: String,
    ) {
        reporters.reportProductClick(page, module, product, position, clickType)
    }

    override fun reportExposure(carts: List<CartInfo>) {
        reporters.reportExposure(carts)
    }

    override fun reportWishlistRemove(product: WishlistItem, pageCode: String, module: String) {
        reporters.reportWishlistRemove(product, pageCode, module)
    }

    override fun reportCheckout(
        action: String?,
        checkout: CheckoutVo?,
        cart: CartVo?,
        extra: Map<*, *>?,
    ) {
        // One non-null value is enough to report: for example, a null checkout with a non-null
        // cart still goes through. action and extra are not checked.
        if (checkout == null && cart == null) {
            return
        }
        reporters.reportCheckout(action, checkout, cart, extra)
    }

    override fun reportEvent(event: String, bundle: Map<*, *>) {
        reporters.reportEvent(event, bundle)
    }

    override fun init() {
        reporters.init()
    }

    override fun reportProductPosition(
        page: String,
        module: String,
        position: Int,
        product: Product,
    ) {
        reporters.reportProductPosition(page, module, position, product)
    }

    override fun reportCheckoutStart(checkout: CheckoutVo?, cart: CartVo?) {
        // The same both-null guard as reportCheckout, so this facade sends no checkout start that
        // has neither a checkout nor a cart.
        if (checkout == null && cart == null) {
            return
        }
        reporters.reportCheckoutStart(checkout, cart)
    }

    override fun reportVariantView(
        variant: ProdVariant,
        properties: Map<*, *>?,
    ) {
        reporters.reportVariantView(variant, properties)
    }

}
