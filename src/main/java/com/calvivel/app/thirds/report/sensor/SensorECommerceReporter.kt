package com.calvivel.app.thirds.report.sensor

import com.calvivel.app.common.util.extractProductId
import com.calvivel.app.repository.vo.CartInfo
import com.calvivel.app.repository.vo.CartVo
import com.calvivel.app.repository.vo.CheckoutVo
import com.calvivel.app.repository.vo.ProdVariant
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.repository.vo.WishlistItem
import com.calvivel.app.thirds.report.ReportTracker
import com.calvivel.app.ui.cart.coupon.CouponDiscountInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import logging.Logger
import org.json.JSONObject

/**
 * Sends the shop's events to Sensors, each with the product's or cart's properties and the
 * properties that the caller adds.
 */
class SensorECommerceReporter : ReportTracker {

	/** The Sensors SDK starts with its first use. */
	override fun init() {
	}

	override fun reportEvent(key: String, data: Map<*, *>?) {
		val properties = JSONObject()
		data?.forEach { (k, v) -> properties.put(k.toString(), JSONObject.wrap(v)) }
		Logger.i("sensors $key $properties")
		SensorsDataAPI.sharedInstance().track(key, properties)
	}

	fun reportEventJson(key: String, properties: JSONObject) {
		Logger.i("sensors $key $properties")
		SensorsDataAPI.sharedInstance().track(key, properties)
	}

	override fun reportProductView(product: Product, params: Map<*, *>?) {
		reportEvent("ProductPageView", productProperties(product) + params.orEmpty())
	}

	override fun reportVariantView(variant: ProdVariant, params: Map<*, *>?) {
		reportEvent(
			"AddToCart", mapOf(
				"product_id" to variant.product?.id?.extractProductId().orEmpty(),
				"product_name" to variant.product?.title.orEmpty(),
				"price" to variant.priceV2.amount,
				"currency" to variant.priceV2.currencyCode,
			) + params.orEmpty()
		)
	}

	override fun reportCartView(cartInfo: CartInfo, params: Map<*, *>?) {
		reportEvent(
			"RemoveFromCart", mapOf(
				"product_id" to cartInfo.variant.productId.extractProductId(),
				"product_name" to cartInfo.variant.productName,
				"quantity" to cartInfo.cart.quantity,
			) + params.orEmpty()
		)
	}

	override fun reportProductClick(page: String, module: String, product: Product, position: Int, clickType: String) {
		reportEvent(
			"ProductClick", productProperties(product) + mapOf(
				"page_code" to page, "module_name" to module, "position" to position, "click_type" to clickType,
			)
		)
	}

	override fun reportProductPosition(page: String, module: String, position: Int, product: Product) {
		reportEvent(
			"ProductShow",
			productProperties(product) + mapOf("page_code" to page, "module_name" to module, "position" to position)
		)
	}

	override fun reportExposure(carts: List<CartInfo>) {
		reportEvent(
			"CartView", mapOf("product_ids" to carts.map { it.variant.productId.extractProductId() })
		)
	}

	override fun reportSearch(searchString: String, products: List<Product>) {
		reportEvent("SearchResult", mapOf("search_word" to searchString, "result_count" to products.size))
	}

	override fun reportWishlistAdd(product: WishlistItem, pageCode: String, module: String) {
		reportEvent("AddToWishlist", wishlistProperties(product, pageCode, module))
	}

	override fun reportWishlistRemove(product: WishlistItem, pageCode: String, module: String) {
		reportEvent("RemoveFromWishlist", wishlistProperties(product, pageCode, module))
	}

	/** The selected cart rows that go to checkout, from the page [from]. */
	fun reportCartItems(from: String, items: List<CartInfo>) {
		reportEvent("CartCheckoutItems", mapOf("from" to from, "variant_ids" to items.map { it.variant.variantId },
			"quantity" to items.sumOf { it.cart.quantity }))
	}

	/** The codes that go to checkout with the selected rows. */
	fun reportCartCoupons(from: String, coupons: List<CouponDiscountInfo>, items: List<CartInfo>, giftCards: String, purchaseAmount: Double) {
		reportEvent("CartCheckoutCoupons", mapOf("from" to from, "coupon_codes" to coupons.map { it.couponCode },
			"item_count" to items.size, "gift_cards" to giftCards, "purchase_amount" to purchaseAmount))
	}

	fun reportCheckoutFailed(from: String, couponCodes: List<String>, items: List<CartInfo>, reason: String) {
		reportEvent("CheckoutFailed", mapOf("from" to from, "coupon_codes" to couponCodes,
			"variant_ids" to items.map { it.variant.variantId }, "reason" to reason))
	}

	override fun reportCheckoutStart(checkout: CheckoutVo?, cart: CartVo?) {
		reportEvent("CheckoutStart", mapOf("checkout_id" to checkout?.id, "cart_id" to cart?.id))
	}

	override fun reportCheckout(step: String?, checkout: CheckoutVo?, cart: CartVo?, extra: Map<*, *>?) {
		reportEvent(
			"Checkout", mapOf("order_id" to step, "checkout_id" to checkout?.id, "cart_id" to cart?.id) + extra.orEmpty()
		)
	}

	private fun productProperties(product: Product): Map<out Any?, Any?> = product.toParamMap()

	private fun wishlistProperties(product: WishlistItem, pageCode: String, module: String): Map<Any?, Any?> = mapOf(
		"product_id" to product.proId.extractProductId(),
		"product_name" to product.title,
		"page_code" to pageCode,
		"module_name" to module,
	)
}

/** A product's properties for the events that concern it. */
fun Product.toParamMap(): Map<String, Any> = mapOf(
	"product_id" to id.extractProductId(),
	"product_name" to title,
	"product_type" to productType,
	"product_handle" to handle,
	"price" to priceRange?.minVariantPrice?.amount.orEmpty(),
)
