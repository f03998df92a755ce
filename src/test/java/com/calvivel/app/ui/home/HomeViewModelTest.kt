/*
 * Tests HomeViewModel on its own, without the UI, against the replacement servers. A refresh must
 * yield a banner and product rows for the best-sellers and new-arrivals collections. Before each
 * test the servers are started and MMKV's dev keys are pointed at them ahead of loading
 * ShopifyConfig. Each row's titles are checked against the stubs/server/catalogue.json file.
 */
package com.calvivel.app.ui.home

import android.os.Looper
import com.calvivel.app.BloomApp
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.repository.vo.BannerComponent
import com.calvivel.app.repository.vo.ProductsComponent
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.ReplacementServers
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = BloomApp::class)
class HomeViewModelTest {

	private lateinit var servers: ReplacementServers

	@Before
	fun startServers() {
		servers = ReplacementServers(0).start()
		MMKV.defaultMMKV().encode("is_dev_environment", true)
		MMKV.defaultMMKV().encode("dev_server_url", "http://127.0.0.1:${servers.port}")
		ShopifyConfig.loadDevEnvironmentFlag()
	}

	@After
	fun stopServers() = servers.stop()

	/**
	 * Runs the main looper every 20 ms until done is true or 30 seconds pass. It does not fail on
	 * timeout, so the asserts after it report whatever arrived.
	 */
	private fun idleUntil(done: () -> Boolean) {
		val end = System.currentTimeMillis() + 30_000
		while (!done() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle()
			Thread.sleep(20)
		}
	}

	/**
	 * The titles of every catalogue product whose collections array contains the handle. The path
	 * is relative to the directory the tests run in.
	 */
	private fun catalogueTitlesOf(collection: String): Set<String> =
		JsonParser.parseString(File("stubs/server/catalogue.json").readText()).asJsonObject["products"].asJsonArray
			.map { it.asJsonObject }
			.filter { product -> product["collections"].asJsonArray.any { it.asString == collection } }
			.map { it["title"].asString }
			.toSet()

	@Test
	fun theHomeFeedListsTheServedModulesWithTheProductsOfTheirCollections() {
		val viewModel = HomeViewModel()
		viewModel.tryToRefresh()
		// Stops at either end state; after an error, the item asserts below fail.
		idleUntil { viewModel.loadingState.isEmpty() || viewModel.loadingState.isError() }

		val items = viewModel.items.value.orEmpty()
		assertTrue(items.any { it is BannerComponent })
		val rows = items.filterIsInstance<ProductsComponent>()
		assertEquals(listOf("best-sellers", "new-arrivals"), rows.map { it.collectionHandleId })
		rows.forEach { row ->
			assertTrue(row.blocks.isNotEmpty())
			// Checked with containsAll: a row may show fewer products than its collection holds,
			// but none from outside it.
			assertTrue(catalogueTitlesOf(row.collectionHandleId).containsAll(row.blocks.map { it.product.title }))
		}
	}
}
