package com.calvivel.app.thirds.report.sensor

import com.calvivel.app.common.util.extractProductId
import com.calvivel.app.repository.vo.Product
import com.calvivel.app.repository.vo.ProductVariantBean

/**
 * The properties that the exposure and click events of a product carry; callers add their own
 * properties to the map before they report it.
 */
object ProductExposure {

	fun buildProperties(product: Product): MutableMap<String, Any> = product.toParamMap().toMutableMap()

	/** A cart line's product, as the cart's events carry it. */
	fun toReportMap(variant: ProductVariantBean): MutableMap<String, Any> = mutableMapOf(
		"product_id" to variant.productId.extractProductId(),
		"product_name" to variant.productName,
		"product_type" to variant.productType,
		"spu" to variant.spu(),
		"sku" to variant.sku,
		"price" to variant.price,
	)
}
