/*
 * Tests MultipleCategoryViewModel against ReplacementServers. Categories load into a map keyed by
 * tab, each holding its second-level menus and a flat list of third-level entries. Choosing a menu
 * marks only that menu as checked and locates its entry in the flat list. await polls because the
 * loaded value is only published once the main looper runs.
 */
package com.calvivel.app.ui.multiplecategory

import android.os.Looper
import com.calvivel.app.repository.shopify.ShopifyConfig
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
class MultipleCategoryViewModelTest {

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
     * Tries up to 1000 times, sleeping 10 ms between tries, so it waits at least 10 seconds, and
     * idles the main looper before each read. It returns the first non-null value and otherwise
     * throws an AssertionError.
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
    fun eachTabListsItsMenusAndAChosenMenuJumpsToItsEntries() {
        val vm = MultipleCategoryViewModel()
        vm.loadCategories()
        val categories = await { vm.categories.value }

        assertEquals(listOf("Dresses", "Tops", "Bottoms", "Outerwear"), categories.keys.toList())
        val dresses = categories.getValue("Dresses")
        assertEquals(listOf("Shop by style", "Featured"), dresses.levelSecondItems.map { it.levelSecondTitle })
        // All of the tab's third-level entries form one list, and their type values are compared
        // in served order.
        assertEquals(listOf(1501, 1503, 1503, 1504, 1502), dresses.levelThirdItems.map { it.type })

        vm.selectSecondItem(dresses.levelSecondItems[1])
        val selected = vm.selectedItem.value!!
        assertEquals(false, selected.isScroll)
        // Choosing Featured leaves it as the only checked menu.
        assertEquals(listOf(false, true), dresses.levelSecondItems.map { it.checked.get() })
        // The chosen menu's entry is found at index 4, the fifth and last of the five third-level
        // entries.
        assertEquals(4, vm.findThirdItemIndex(selected))
    }
}
