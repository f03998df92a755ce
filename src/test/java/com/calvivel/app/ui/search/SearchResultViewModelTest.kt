/*
 * Tests SearchResultViewModel directly, without any fragment, against ReplacementServers started
 * before each test and stopped after it. The @Before stores the dev flag and the local server's
 * address in MMKV, then reloads ShopifyConfig's flag after both are written. await pumps the main
 * looper, where the view model's LiveData values land, until a read gives a value. productsOf
 * builds on await and returns the titles of the listed products once any appear.
 */
package com.calvivel.app.ui.search

import android.os.Looper
import androidx.databinding.Observable
import com.calvivel.app.common.viewholder.ProductComponent
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ReplacementServers

@RunWith(RobolectricTestRunner::class)
class SearchResultViewModelTest {

    private lateinit var servers: ReplacementServers

    @Before
    fun startServers() {
        servers = ReplacementServers(0).start()
        MMKV.defaultMMKV().encode("is_dev_environment", true)
        // The server's port is read back after start, so the URL points at the server this test
        // runs.
        MMKV.defaultMMKV().encode("dev_server_url", "http://127.0.0.1:${servers.port}")
        ShopifyConfig.loadDevEnvironmentFlag()
    }

    @After
    fun stopServers() = servers.stop()

    /**
     * Tries up to 1000 rounds, each idling the main looper, reading, then sleeping 10 ms. That is
     * about ten seconds of sleeping before it throws "nothing arrived".
     */
    private fun <T> await(read: () -> T?): T {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            // repeat is inline, so this return leaves await itself with the first non-null value.
            read()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("nothing arrived")
    }

    /**
     * takeIf turns an empty product list into null so await keeps waiting. Rows that are not
     * ProductComponent are dropped first.
     */
    private fun productsOf(vm: SearchResultViewModel) =
        await { vm.listLiveData.value?.filterIsInstance<ProductComponent>()?.takeIf { it.isNotEmpty() } }
            .map { it.product.title }

    @Test
    fun aSearchListsTheMatchingProductsAndAHotWordSearchesAnew() {
        val vm = SearchResultViewModel()
        // Arguments are the query, a source label and null.
        vm.init(SearchResultFragmentArgs("linen", "搜索", null))
        val linen = productsOf(vm)
        assertTrue(linen.isNotEmpty() && linen.all { it.contains("Linen") })

        vm.clickSearchSuggestionWords("jacket")
        assertEquals("jacket", vm.queryText)
        // Right after the new search the list can still hold the linen titles, so it waits until
        // the titles differ.
        val jackets = await { productsOf(vm).takeIf { it != linen } }
        assertTrue(jackets.all { it.contains("Jacket") })
    }

    @Test
    fun aNewSearchWhileOneIsLoadingShowsNoError() {
        val vm = SearchResultViewModel()
        val errors = mutableListOf<String>()
        // Records the message each time the status changes while in error. An error shown and then
        // replaced is still caught.
        vm.refreshItem.loadingStatus.status.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (vm.refreshItem.loadingStatus.isError()) errors += vm.refreshItem.loadingStatus.getMessageText()
            }
        })
        vm.init(SearchResultFragmentArgs("linen", "搜索", null))
        // Called right after init without waiting, so the first search is still loading when the
        // second begins.
        vm.clickSearchSuggestionWords("jacket")
        assertTrue(productsOf(vm).all { it.contains("Jacket") })
        assertEquals(emptyList<String>(), errors)
    }

    @Test
    fun aSearchWithoutMatchesOffersTheHotWordsAndTheMayLikeCollection() {
        val vm = SearchResultViewModel()
        vm.init(SearchResultFragmentArgs("zzqqxx", "搜索", null))
        await { vm.refreshItem.loadingStatus.takeIf { it.isEmpty() } }
        // With no matches the list holds only the refresh row.
        assertEquals(listOf(vm.refreshItem), vm.listLiveData.value)
        assertTrue(vm.isProductListEmpty())

        vm.refreshMayLikeList()
        // The may-like page is posted to page2LiveData. It waits until that list holds products.
        val mayLike = await { vm.page2LiveData.value?.takeIf { list -> list.any { it is ProductComponent } } }
        // The first row is the empty-state component, which carries the query and the hot words.
        val empty = mayLike.first() as SearchResultViewModel.SearchEmptyComponent
        assertEquals("zzqqxx", empty.queryWords)
        // Hot words are compared in the order they are served.
        assertEquals(listOf("dress", "linen", "jacket", "silk top"), empty.hotWordsConfig!!.map { it.name })
    }
}
