/*
 * Checks that a colour tag toggled in TopSelectedFilterViewModel narrows a collection's products
 * once its selected filters are passed to CollectionDataSource. Before each test a
 * ReplacementServers instance is started and the app's MMKV dev keys are pointed at its port, and
 * only then is ShopifyConfig loaded. The filter list arrives asynchronously, so await drives the
 * main looper until it is set.
 */
package com.calvivel.app.ui.filter

import android.os.Looper
import com.calvivel.app.common.source.CollectionDataSource
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ReplacementServers

@RunWith(RobolectricTestRunner::class)
class TopSelectedFilterViewModelTest {

    private lateinit var servers: ReplacementServers

    @Before
    fun startServers() {
        // The dev URL below is built from servers.port, so it follows whatever port this start
        // took.
        servers = ReplacementServers(0).start()
        MMKV.defaultMMKV().encode("is_dev_environment", true)
        MMKV.defaultMMKV().encode("dev_server_url", "http://127.0.0.1:${servers.port}")
        // Comes after both MMKV writes, because the dev flag must already be stored when
        // ShopifyConfig loads it.
        ShopifyConfig.loadDevEnvironmentFlag()
    }

    @After
    fun stopServers() = servers.stop()

    /**
     * Polls up to 1000 rounds, about 10 seconds plus looper time. Each round runs the main
     * looper's pending tasks so posted LiveData values land, then returns the first non-null read.
     * If nothing arrives, the test fails with an AssertionError.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("nothing arrived")
    }

    @Test
    fun aColourChosenOnTheCollectionsFiltersNarrowsItsProductsToThatColour() {
        val vm = TopSelectedFilterViewModel()
        vm.setFilterState("dresses", emptyList(), emptyList())
        // filterLiveData stays null until the served filters arrive; the colour group is picked by
        // its filter id.
        val color = await { vm.filterLiveData.value }.first { it.filterId == "filter.v.option.color" }

        vm.toggleTagSelection(color, color.tagDatas.first { it.text == "Blue" })
        val page = runBlocking { CollectionDataSource("dresses").refreshCollection(filters = vm.selectedFilters) }

        // Compared as a set, so the order in which the page lists the blue products does not
        // matter.
        assertEquals(setOf("Midi Dress", "Slip Dress"), page.products.map { it.title }.toSet())
    }
}
