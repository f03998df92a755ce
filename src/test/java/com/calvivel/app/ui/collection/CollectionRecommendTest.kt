package com.calvivel.app.ui.collection

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sensorsdata.abtest.SensorsABTest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A collection that the global config hands to the recommendation service, for a shopper whom the A/B test puts
 * on it: its products come in the service's order (best sellers first), its next page and its filtered list from
 * the service too; a sort other than Featured is the storefront's.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionRecommendTest : RunningApp() {

    private val recommendConfig get() = (servers.store.config["global"] as JsonObject)["app_calvivel_recommend"] as JsonObject
    private val recommended get() = servers.requests.count { it.endsWith("/air/api/calvivel/category") }

    /** The config service's global config lists [handle] (none when null) for the service, read afresh by the app. */
    private fun serveRecommendedPage(handle: String?) {
        if (handle == null) recommendConfig.remove("lp_handles") else recommendConfig.add("lp_handles", JsonArray().apply { add(handle) })
        runBlocking { GlobalConfigMgr.loadGlobalConfig(FetchStrategy.NETWORK_FIRST) }
    }

    private fun onTheRecommendationService(handle: String) {
        BloomApp.context.getSharedPreferences(SensorsABTest.SETTINGS_NAME, Context.MODE_PRIVATE)
            .edit().putString("calvivel_bytedance_recommend", "ByteDance").commit()
        serveRecommendedPage(handle)
    }

    @After
    fun keepNoRecommendedPage() = serveRecommendedPage(null)

    @Test
    fun theRecommendationServiceListsTheCollectionAndItsNextPageOnce() {
        onTheRecommendationService("shop-all")

        start("https://dev.shop.example/collections/shop-all")
        val list = view<RecyclerView>(R.id.recycler_view)
        assertEquals(1, recommended)
        assertNotNull(find("Flare Pants", list))
        assertNull(find("Midi Dress", list))

        scrollTo("Midi Dress", list)
        scrollTo("No more data", list)
        assertEquals(2, recommended)
    }

    @Test
    fun aColourChosenNarrowsTheServicesListAndAPriceSortIsTheStorefronts() {
        onTheRecommendationService("dresses")
        start("https://dev.shop.example/collections/dresses")
        val dresses = { texts(view<RecyclerView>(R.id.recycler_view)).filter { it.endsWith(" Dress") } }

        tap("Color")
        tap("Blue")
        assertEquals(2, recommended)
        assertEquals(listOf("Slip Dress", "Midi Dress"), dresses())

        tap("Sort")
        tap("Price: Low to High")
        assertEquals(2, recommended)
        assertEquals(listOf("Midi Dress", "Slip Dress"), dresses())
    }
}
