/*
 * Tests CollectionViewModel without any screen. Before each test, fresh ReplacementServers start
 * and the app's dev settings in MMKV point at them. A view model is then opened by handle, and the
 * main looper is polled until products or a network-error empty state arrive. The file also checks
 * two static helpers: parsing a link's filter parameters into storefront filters and their keys,
 * and reading a CollectionFilterBlock's tag list.
 */
package com.calvivel.app.ui.collection

import android.net.Uri
import android.os.Looper
import com.calvivel.app.common.viewholder.ActionBannerComponent
import com.calvivel.app.common.viewholder.ProductComponent
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.repository.vo.CollectionFilterBlock
import com.calvivel.app.repository.vo.MetafieldFilter
import com.calvivel.app.repository.vo.PriceFilter
import com.calvivel.app.repository.vo.ProductFilter
import com.calvivel.app.repository.vo.ProductOptionFilter
import com.calvivel.app.ui.collection.CollectionViewModel.Companion.toFilterKey
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ReplacementServers

@RunWith(RobolectricTestRunner::class)
class CollectionViewModelTest {

    private lateinit var servers: ReplacementServers

    @Before
    fun startServers() {
        servers = ReplacementServers(0).start()
        MMKV.defaultMMKV().encode("is_dev_environment", true)
        // The port is read from the started servers, so the dev URL points at this test's own
        // instance.
        MMKV.defaultMMKV().encode("dev_server_url", "http://127.0.0.1:${servers.port}")
        // This call stays after both writes, so the dev settings are in place when it runs.
        ShopifyConfig.loadDevEnvironmentFlag()
    }

    @After
    fun stopServers() = servers.stop()

    /**
     * Polls up to 1000 times, idling the main looper so posted work and LiveData updates run, then
     * sleeping 10 ms. It returns the product titles as soon as any ProductComponent is present. If
     * nothing usable appears, it throws.
     */
    private fun titles(vm: CollectionViewModel): List<String> {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            val shown = vm.products.value.orEmpty().filterIsInstance<ProductComponent>()
            // Because && binds before ||, an empty list is returned only when the last item is the
            // empty state in network error. That makes a failed fetch show up as a wrong count
            // rather than a timeout.
            if (shown.isNotEmpty() || vm.products.value?.lastOrNull() == vm.emptyState && vm.emptyState.loadingStatus.isNetworkError()) {
                return shown.map { it.product.title }
            }
            Thread.sleep(10)
        }
        throw AssertionError("nothing arrived")
    }

    private fun opened(handle: String, link: String? = null) = CollectionViewModel().apply {
        // The handle is the third argument, and the other strings are empty. A link, when given,
        // is parsed to a Uri and passed alongside.
        setArguments(CollectionFragmentArgs("", "", handle, "", "", ""), link?.let { Uri.parse(it) })
    }

    @Test
    fun aCollectionOpenedByItsHandleListsItsProductsThenItsBottomGuide() {
        val vm = opened("dresses")
        val shown = titles(vm)

        assertEquals(7, shown.size) // the sold-out shirt dress left out
        assertEquals("Midi Dress", shown.first())
        // The last item is the bottom guide banner, placed after all the products.
        assertEquals("Shop all tops", (vm.products.value!!.last() as ActionBannerComponent).title)
    }

    @Test
    fun aLinksFilterParametersBecomeStorefrontFiltersWithTheirKeys() {
        // The lowercase color in the link becomes the option name Color, and Blue,Red splits into
        // two filters. price.max becomes a Double, and the metafield splits into namespace custom
        // and key fit.
        val filters = CollectionViewModel.parseFilters(
            Uri.parse("https://shop/collections/dresses?filter.v.option.color=Blue,Red&filter.p.vendor=Calvivel&filter.v.price.max=60&filter.p.m.custom.fit=Loose&utm=x")
        ) // a filter the app does not know is left out, the others kept

        assertEquals(
            listOf(
                ProductFilter(variantOption = ProductOptionFilter("Color", "Blue")),
                ProductFilter(variantOption = ProductOptionFilter("Color", "Red")),
                ProductFilter(price = PriceFilter(max = 60.0)),
                ProductFilter(productMetafield = MetafieldFilter("custom", "fit", "Loose")),
            ),
            filters
        )
        // Each filter maps back to a key. The two colour filters share one key, and the price key
        // drops its .max.
        assertEquals(
            listOf("filter.v.option.Color", "filter.v.option.Color", "filter.v.price", "filter.p.m.custom.fit"),
            filters.map { it.toFilterKey() }
        )
    }

    @Test
    fun aFilterBlocksTagListNamesEachOfItsLabels() {
        val block = CollectionFilterBlock(key = "filter.v.option.color", tag_list = "Red, Blue")

        // The result follows the tag list's order, Red before Blue, not the order of the values
        // passed in. Green is dropped because it is not a tag.
        assertEquals(listOf("Red", "Blue"), block.filterValues(listOf("Blue", "Green", "Red")))
        assertEquals(true to false, block.hadValue("Blue") to block.hadValue("Green"))
    }
}
