/*
 * A composite ReportTracker that repeats each call on every wrapped tracker, in list order, with
 * the same arguments. Report calls run synchronously on the caller's thread, so a slow platform
 * delays the ones after it. Nothing is caught, so an exception from one tracker ends the loop for
 * the rest. init is the exception: it returns at once and lets the trackers set themselves up
 * concurrently on the IO dispatcher. An empty list makes every call do nothing.
 */
package com.calvivel.app.thirds.report

import com.calvivel.app.repository.vo.CartInfo
import com.calvivel.app.repository.vo.CartVo
import com.calvivel.app.repository.vo.CheckoutVo
import com.calvivel.app.repository.vo.ProdVariant
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.repository.vo.WishlistItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 平台管理类
 */
class ECommerceReporters(private val reporters: List<ReportTracker>) : ReportTracker {

    override fun reportSearch(searchString: String, products: List<Product>) {
        reporters.forEach {
            it.reportSearch(searchString, products)
        }
    }

    override fun reportWishlistAdd(product: WishlistItem, pageCode: String, module: String) {
        reporters.forEach {
            it.reportWishlistAdd(product, pageCode, module)
        }
    }

    override fun reportProductView(
        product: Product,
        properties: Map<*, *>?,
    ) {
        reporters.forEach {
            it.reportProductView(product, properties)
        }
    }

    override fun reportCartView(
        cartInfo: CartInfo,
        properties: Map<*, *>?,
    ) {
        reporters.forEach {
            it.reportCartView(cartInfo, properties)
        }
    }

    override fun reportProductClick(
        page: String,
        module: String,
        product: Product,
        position: Int,
        clickType: String,
    ) {
        reporters.forEach {
            it.reportProductClick(page, module, product, position, clickType)
        }
    }

    override fun reportExposure(carts: List<CartInfo>) {
        reporters.forEach {
            it.reportExposure(carts)
        }
    }

    override fun reportWishlistRemove(
        product: WishlistItem,
        pageCode: String,
        module: String,
    ) {
        reporters.forEach {
            it.reportWishlistRemove(product, pageCode, module)
        }
    }

    override fun reportCheckout(
        action: String?,
        checkout: CheckoutVo?,
        cart: CartVo?,
        extra: Map<*, *>?,
    ) {
        // Unlike the facade, there is no both-null check here; a null checkout and cart pass
        // straight to each tracker.
        reporters.forEach {
            it.reportCheckout(action, checkout, cart, extra)
        }
    }

    override fun reportEvent(event: String, bundle: Map<*, *>) {
        reporters.forEach {
            it.reportEvent(event, bundle)
        }
    }

    override fun init() {
        // each reporter is initialised in its own background coroutine
        reporters.forEach {
            // Each tracker gets its own new scope, so nothing here keeps or cancels these jobs.
            // init returns before any of them finishes, and several trackers may run their init at
            // the same time on different IO threads.
            CoroutineScope(Dispatchers.IO).launch {
                it.init()
            }
        }
    }

    override fun reportProductPosition(
        page: String,
        module: String,
        position: Int,
        product: Product,
    ) {
        reporters.forEach {
            it.reportProductPosition(page, module, position, product)
        }
    }

    override fun reportCheckoutStart(checkout: CheckoutVo?, cart: CartVo?) {
        reporters.forEach {
            it.reportCheckoutStart(checkout, cart)
        }
    }

    override fun reportVariantView(
        variant: ProdVariant,
        properties: Map<*, *>?,
    ) {
        reporters.forEach {
            it.reportVariantView(variant, properties)
        }
    }
}
