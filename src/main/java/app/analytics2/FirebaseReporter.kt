/*
 * Turns shop domain objects (products, variants, cart lines, wishlist items, checkouts) into
 * Firebase Analytics e-commerce events. Each public report method builds a top-level Bundle with
 * currency and value, adds an ITEMS array built by one of the private item builders, and hands it
 * to logEvent. logEvent writes a log line and then forwards the event to the FirebaseAnalytics
 * instance created in init. init must run before any report method, since every event goes through
 * that instance.
 */
package app.analytics2

import android.os.Bundle
import com.calvivel.app.common.util.extractProductId
import com.calvivel.app.repository.vo.CartInfo
import com.calvivel.app.repository.vo.CartVo
import com.calvivel.app.repository.vo.CheckoutVo
import com.calvivel.app.repository.vo.PriceVo
import com.calvivel.app.repository.vo.ProdVariant
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.repository.vo.WishlistItem
import com.calvivel.app.thirds.report.ReportTracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import java.math.BigDecimal
import logging.Logger

/**
 * Implements ReportTracker so Firebase can be plugged in beside other trackers. A few interface
 * methods have empty bodies here and send nothing.
 */
class FirebaseReporter : ReportTracker {

    /**
     * Set only in init; any report call made before init throws
     * UninitializedPropertyAccessException when logEvent reads this field.
     */
    private lateinit var firebaseAnalytics : FirebaseAnalytics

    override fun init() {
        firebaseAnalytics = Firebase.analytics
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // Tags Crashlytics reports with the analytics SDK's distinct id, so a crash can be matched
        // with the same user's tracked events.
        FirebaseCrashlytics.getInstance().setCustomKey("distinct_id", SensorsDataAPI.sharedInstance().distinctId)

    }

    override fun reportProductView(product: Product, params: Map<*, *>?) {
        val bundle = Bundle()
        val currencyCode = product.priceRange?.minVariantPrice?.currencyCode ?: "USD"
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currencyCode)
        val value = product.priceRange?.minVariantPrice?.amount?.toDoubleOrNull() ?: 0.0
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, value)
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(productBundle(product)))
        logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
    }

    /**
     * Sends the variant as an ADD_TO_CART event with a fixed quantity of 1 added to the item
     * bundle from variantBundle.
     */
    override fun reportVariantView(variant: ProdVariant, params: Map<*, *>?) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, variant.priceV2.currencyCode)
        val value = variant.priceV2.amount.toDoubleOrNull() ?: 0.0
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, value)
        val itemBundle = variantBundle(variant)
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(itemBundle.also {
            it.putLong(FirebaseAnalytics.Param.QUANTITY, 1)
        }))
        logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle)
    }

    /**
     * Sends a REMOVE_FROM_CART event for a single cart line.
     */
    override fun reportCartView(cartInfo: CartInfo, params: Map<*, *>?) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, cartInfo.variant.currencyCode)
        val price = cartInfo.variant.price.toDoubleOrNull() ?: 0.0
        // The value is the unit price times the line quantity, so a price of "19.99" with quantity
        // 2 gives 39.98.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, price * cartInfo.cart.quantity)
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(cartItemBundle(cartInfo)))
        logEvent(FirebaseAnalytics.Event.REMOVE_FROM_CART, bundle)
    }

    /**
     * Wishlist items carry no currency, so "USD" is always sent. The item bundle is built inline
     * because WishlistItem is not one of the types that the private builders accept.
     */
    override fun reportWishlistAdd(product: WishlistItem, pageCode: String, module: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD")
        val value = product.price.toDoubleOrNull() ?: 0.0
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, value)
        val itemBundle = Bundle()
        itemBundle.putLong(FirebaseAnalytics.Param.QUANTITY, 1)
        itemBundle.putString(FirebaseAnalytics.Param.ITEM_ID, product.proId.extractProductId())
        itemBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, product.title)
        itemBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, product.productType)
        val itemPrice = product.price.toDoubleOrNull() ?: 0.0
        itemBundle.putDouble(FirebaseAnalytics.Param.PRICE, itemPrice)
        itemBundle.putLong(FirebaseAnalytics.Param.QUANTITY, 1)
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(itemBundle))
        logEvent(FirebaseAnalytics.Event.ADD_TO_WISHLIST, bundle)
    }

    override fun reportWishlistRemove(product: WishlistItem, pageCode: String, module: String) {

    }

    /**
     * The page goes into ITEM_LIST_ID and the module into ITEM_LIST_NAME. The item's position is
     * stored on the item bundle as INDEX. clickType is not sent.
     */
    override fun reportProductClick(page: String, module: String, product: Product, index: Int, clickType: String) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_LIST_ID, page)
        bundle.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, module)
        val itemBundle = productBundle(product)
        itemBundle.putLong(FirebaseAnalytics.Param.INDEX, index.toLong())
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(itemBundle))
        logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle)
    }

    /**
     * Reports VIEW_CART for the cart as a whole.
     */
    override fun reportExposure(carts: List<CartInfo>) {
        // Only lines that pass selectedAvailable count toward VALUE. ITEMS on the next line still
        // lists every cart line.
        val select = carts.filter { it.selectedAvailable() }
        val items = carts.map { cartItemBundle(it) }.toTypedArray()
        val bundle = Bundle()
        // The currency comes from the first line whether or not that line is selected. An empty
        // cart sends "USD" with a value of 0.
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, carts.firstOrNull()?.variant?.currencyCode
            ?: "USD")
        // The sum uses BigDecimal to avoid rounding drift while adding. For example, selected
        // lines of quantity 2 at "10.50" and quantity 1 at "3" give 21.00 + 3 = 24.00, which is
        // then converted to a double.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE,
            select.map { it.cart.quantity.toBigDecimal().multiply(BigDecimal(it.variant.price)) }
                .fold(0.toBigDecimal()) { x, y -> x.add(y) }.toDouble())
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, items)
        logEvent(FirebaseAnalytics.Event.VIEW_CART, bundle)
    }

    override fun reportSearch(searchString: String, products: List<Product>) {

    }

    override fun reportCheckoutStart(vo: CheckoutVo?, vo1: CartVo?) {
        // The checkout total wins over the cart total. If neither is present, a zero "USD" price
        // is used.
        val totalPrice = vo?.totalPriceV2 ?: vo1?.cost?.totalAmount ?: PriceVo("0", "USD")
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, totalPrice.currencyCode)
        val value = totalPrice.amount.toDoubleOrNull() ?: 0.0
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, value)
        // The item lines come from the same source as the total, preferring the checkout. With
        // neither a checkout nor a cart, an empty array is sent.
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, when {
            vo != null -> checkoutLinesBundles(vo)
            vo1 != null -> cartLinesBundles(vo1)
            else -> arrayOf()
        })
        logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle)
    }

    override fun reportCheckout(transactionId: String?, vo: CheckoutVo?, vo1: CartVo?, params: Map<*, *>?) {
        // A PURCHASE event is sent only when there is a non-empty transaction id; null or "" sends
        // nothing at all. params is not used.
        if (!transactionId.isNullOrEmpty()) {
            val totalPrice = vo?.totalPriceV2 ?: vo1?.cost?.totalAmount ?: PriceVo("0", "USD")
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId)
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, totalPrice.currencyCode)
            val value = totalPrice.amount.toDoubleOrNull() ?: 0.0
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, value)
            bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, when {
                vo != null ->checkoutLinesBundles(vo)
                vo1 != null -> cartLinesBundles(vo1)
                else -> arrayOf()
            })
            logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
        }
    }

    /**
     * Has the same shape as reportProductClick but logs VIEW_ITEM_LIST, marking that a product was
     * shown at a position in a list.
     */
    override fun reportProductPosition(page: String, module: String, index: Int, product: Product) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_LIST_ID, page)
        bundle.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, module)
        val itemBundle = productBundle(product)
        itemBundle.putLong(FirebaseAnalytics.Param.INDEX, index.toLong())
        bundle.putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(itemBundle))
        logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, bundle)
    }

    override fun reportEvent(event: String, bundle: Map<*, *>) {

    }

    /**
     * PRICE comes from comparePrice, while callers compute the event VALUE from the current price.
     * DISCOUNT comes from the variant's discount().
     */
    private fun cartItemBundle(info: CartInfo): Bundle {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, info.variant.productId.extractProductId())
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, info.variant.productName)
        bundle.putDouble(FirebaseAnalytics.Param.DISCOUNT, info.variant.discount())
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, info.variant.productType)
        val price = info.variant.comparePrice.toDoubleOrNull() ?: 0.0
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, price)
        bundle.putLong(FirebaseAnalytics.Param.QUANTITY, info.cart.quantity.toLong())
        return bundle
    }

    /**
     * Missing product data on the variant becomes an empty string, not null. No QUANTITY is set
     * here; the caller adds it.
     */
    private fun variantBundle(variant: ProdVariant): Bundle {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, variant.product?.id?.extractProductId().orEmpty())
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, variant.product?.title.orEmpty())
        bundle.putDouble(FirebaseAnalytics.Param.DISCOUNT, variant.webDiscount())
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, variant.product?.productType.orEmpty())
        val price = variant.compareAtPriceV2?.amount?.toDoubleOrNull() ?: 0.0
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, price)
        return bundle
    }

    /**
     * PRICE is the minimum compare-at price, falling back to 0.0 when it is absent or unparsable.
     * Callers add INDEX to the returned bundle.
     */
    private fun productBundle(product: Product): Bundle {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, product.id.extractProductId())
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, product.title)
        bundle.putDouble(FirebaseAnalytics.Param.DISCOUNT, product.webDiscount().toDouble())
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, product.productType)
        val price = product.compareAtPriceRange?.minVariantPrice?.amount?.toDoubleOrNull() ?: 0.0
        bundle.putDouble(FirebaseAnalytics.Param.PRICE, price)
        return bundle
    }

    /**
     * Every event passes through here, so the info log line records each event name and its bundle
     * contents.
     */
    private fun logEvent(name: String, bundle: Bundle) {
        Logger.i("logEvent $name $bundle")
        firebaseAnalytics.logEvent(name, bundle)
    }

    /**
     * Builds one item bundle per cart line, carrying each line's own quantity. Unlike the other
     * builders, it sets no ITEM_CATEGORY.
     */
    private fun cartLinesBundles(cart: CartVo): Array<Bundle> {
        return cart.lines.nodes.map {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, it.merchandise.product?.id?.extractProductId())
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, it.merchandise.product?.title)
            bundle.putDouble(FirebaseAnalytics.Param.DISCOUNT, it.merchandise.webDiscount())
            val price = it.merchandise.compareAtPriceV2?.amount?.toDoubleOrNull() ?: 0.0
            bundle.putDouble(FirebaseAnalytics.Param.PRICE, price)
            bundle.putLong(FirebaseAnalytics.Param.QUANTITY, it.quantity.toLong())
            bundle
        }.toTypedArray()
    }

    /**
     * ITEM_NAME comes from the line's own title. When a line has no variant, its id is null and
     * both discount and price become 0.0.
     */
    private fun checkoutLinesBundles(checkout: CheckoutVo): Array<Bundle> {
        return checkout.lineItems.nodes.map {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, it.variant?.product?.id?.extractProductId())
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, it.title)
            bundle.putDouble(FirebaseAnalytics.Param.DISCOUNT, it.variant?.webDiscount() ?: 0.0)
            val price = it.variant?.compareAtPriceV2?.amount?.toDoubleOrNull() ?: 0.0
            bundle.putDouble(FirebaseAnalytics.Param.PRICE, price)
            bundle.putLong(FirebaseAnalytics.Param.QUANTITY, it.quantity.toLong())
            bundle
        }.toTypedArray()
    }

}
