/*
 * Tests DetailViewModel without any screen, against fresh ReplacementServers that the app's MMKV
 * dev settings point at. A product is loaded by handle, and the main looper is polled until its
 * LiveData is set. The tests then read the option items built from it and drive selectOption. Each
 * chosen colour and size is checked through selectedVariantLiveData.
 */
package com.calvivel.app.ui.detail

import android.os.Looper
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ReplacementServers

@RunWith(RobolectricTestRunner::class)
class DetailViewModelTest {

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

    private fun opened(handle: String): DetailViewModel {
        val vm = DetailViewModel()
        // The handle is the third argument, and the other arguments are null or empty strings
        // apart from a source label.
        vm.loadDetail(null, "", handle, "", "", "商品集合页", "")
        // Waits up to 1000 rounds of a main-looper idle and a 10 ms sleep. It returns once the
        // product is set and throws if it never is.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (vm.productLiveData.value != null) return vm
            Thread.sleep(10)
        }
        throw AssertionError("the product did not arrive")
    }

    /**
     * Throws if the item list is unset, or if the option group or its value is missing or appears
     * more than once.
     */
    private fun DetailViewModel.option(type: String, name: String) =
        productsLiveData.value!!.filterIsInstance<OptionData>().single { it.optType == type }.options.single { it.name == name }

    @Test
    fun aProductOpenedByItsHandleShowsItsMediaAndOptionsWithTheFirstColourInStockChosen() {
        val vm = opened("midi-dress")

        assertEquals("Midi Dress", vm.productLiveData.value!!.title)
        val items = vm.productsLiveData.value!!
        assertTrue(items.first() is BannerImageListener)
        assertEquals(listOf("Color", "Size"), items.filterIsInstance<OptionData>().map { it.optType })
        // With no choice made yet, Black is the colour marked selected.
        assertTrue(vm.option("Color", "Black").selected)
    }

    @Test
    fun choosingAColourAndASizePicksThatVariantAndASoldOutOneIsNotForSale() {
        val vm = opened("midi-dress")

        vm.selectOption(vm.option("Color", "Blue"))
        vm.selectOption(vm.option("Size", "L"))
        // The SKU names the product, the colour and the size, so it shows that both choices
        // combined into one variant.
        assertEquals("MIDI-DRESS-BLU-L", vm.selectedVariantLiveData.value!!.sku)
        assertTrue(vm.selectedVariantLiveData.value!!.productAvailable())

        // Only the size changes here, so Blue stays chosen. Blue in S is sold out, yet it is still
        // selected, just not available.
        vm.selectOption(vm.option("Size", "S"))
        assertEquals("MIDI-DRESS-BLU-S", vm.selectedVariantLiveData.value!!.sku)
        assertFalse(vm.selectedVariantLiveData.value!!.productAvailable())
    }
}
