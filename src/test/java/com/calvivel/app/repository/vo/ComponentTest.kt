/*
 * Checks how Component.buildComponents turns a single home module, parsed by Gson into HomeModule,
 * into a list of components. module() fixes the id and name and takes the type, the settings
 * object and the blocks array as raw JSON, with blocks empty by default. The cases cover a
 * products module as a title plus a horizontal row, a vertical load-more products module, how
 * image_list blocks split into rows, and a blank bottom text size.
 */
package com.calvivel.app.repository.vo

import com.calvivel.app.BloomApp
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BloomApp::class)
class ComponentTest {

	/**
	 * settings and blocks are pasted into the JSON unescaped, so callers pass a valid object and a
	 * valid array.
	 */
	private fun module(type: String, settings: String, blocks: String = "[]") = Gson().fromJson(
		"""{"id":"m","name":"Module","type":"$type","settings":$settings,"blocks":$blocks}""",
		HomeModule::class.java
	)

	@Test
	fun aProductsModuleIsATitledRowOfItsCollection() {
		val components = Component.buildComponents(
			module("products", """{"title":"Best Sellers","home_featured_products":"best-sellers"}""")
		)

		// The title comes first, then a horizontal row whose collection handle comes from
		// home_featured_products.
		assertEquals(listOf(Component.TYPE_TITLE, Component.TYPE_PRODUCTS_HORIZONTAL), components.map { it.type })
		assertEquals("best-sellers", (components[1] as ProductsComponent).collectionHandleId)
	}

	@Test
	fun aVerticalProductsModuleThatLoadsMoreIsTheFeedAtTheEndAfterItsTitle() {
		val components = Component.buildComponents(
			module("products", """{"title":"You May Also Like","enable_sliding":false,"app_scroll_more":true}""")
		)

		// With enable_sliding false and app_scroll_more true, the products become a vertical feed
		// that loads more. The title and feed take the SORT_FALL sort keys.
		assertEquals(listOf(Component.TYPE_TITLE, Component.TYPE_PRODUCTS_VERTICAL), components.map { it.type })
		val feed = components.last() as ProductsComponent
		assertTrue(feed.isVerticalLoadMore && feed.enableLoadMore)
		assertEquals(Component.SORT_FALL_TITLE, (components[0] as TitleComponent).sortKey)
		assertEquals(Component.SORT_FALL_PRODUCT, feed.sortKey)
	}

	@Test
	fun imageListRowsBreakAtTheColumnCountAndAroundAWideImage() {
		val block = """{"image_mobile":"https://cdn.example/a_size_100x100.jpg","link":"/collections/a"}"""
		val wide = """{"image_mobile":"https://cdn.example/w_size_300x100.jpg","mobile_horizontal_img_enabled":true}"""
		val components = Component.buildComponents(
			module("image_list", """{"mobile_column_size":2}""", "[$block,$block,$block,$wide,$block]")
		).filterIsInstance<ImagesLinearComponent>()

		// Two columns over the blocks a,a,a,wide,a give the rows [a,a], [a], [wide] and [a], that
		// is 2,1,1,1. The wide block sits alone in the third row, with horizontalExpand set.
		assertEquals(listOf(2, 1, 1, 1), components.map { it.blocks.size })
		assertTrue(components[2].blocks.single().horizontalExpand)
		// The first block's size of 100x100 matches the _size_100x100 in its image URL.
		assertEquals(ImageSize(100, 100), components[0].blocks[0].size)
	}

	@Test
	fun anImageListWithABlankBottomTextSizeKeepsTheDefaultSize() {
		val block = """{"image_mobile":"https://cdn.example/a_size_100x100.jpg","link":"/collections/a"}"""
		val row = Component.buildComponents(
			module("image_list", """{"mobile_column_size":1,"bottom_text_sizes":""}""", "[$block]")
		).filterIsInstance<ImagesLinearComponent>().single()

		// A blank bottom_text_sizes leaves bottomTextSize at 12.
		assertEquals(12, row.bottomTextSize)
	}
}
