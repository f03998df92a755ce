package com.calvivel.app.thirds.report.sensor

import com.calvivel.app.repository.vo.Product
import com.calvivel.app.thirds.report.ECommerceReporterFacade

/** The product page's own Sensors events. */
object ProductTracker {

	private fun report(event: String, properties: Map<String, Any?>) {
		ECommerceReporterFacade.sensorReporter.reportEvent(event, properties)
	}

	fun reportDetailView(
		source: String?,
		spu: String,
		productId: String,
		preorderSkus: String,
		skcTag: Pair<String, String>?,
		fromModule: String?,
	) {
		report(
			"ProductDetailView", mapOf(
				"from_page" to source.orEmpty(),
				"from_module" to fromModule.orEmpty(),
				"spu" to spu,
				"product_id" to productId,
				"preorder_skus" to preorderSkus,
				"skc_tag" to skcTag?.first.orEmpty(),
				"tag_skcs" to skcTag?.second.orEmpty(),
			)
		)
	}

	fun trackEvent(event: String, link: String, product: Product) {
		report(event, ProductExposure.buildProperties(product) + ("link" to link))
	}

	fun trackWishlistAdd(spu: String) {
		report("MatchProductWishlistAdd", mapOf("spu" to spu))
	}

	fun trackProductClick(spu: String) {
		report("MatchProductClick", mapOf("spu" to spu))
	}

	fun trackDetailMatchCollocats(productType: String) {
		report("MatchCollocationTabClick", mapOf("product_type" to productType))
	}

	fun reportMatchProShow(skc: String, colors: List<String>) {
		report("MatchProductShow", mapOf("skc" to skc, "match_colors" to colors.joinToString(";")))
	}

	fun reportMatchProClick(skc: String, colors: List<String>) {
		report("MatchProductClick", mapOf("skc" to skc, "match_colors" to colors.joinToString(";")))
	}
}
