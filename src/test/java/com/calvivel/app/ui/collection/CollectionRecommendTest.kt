package com.calvivel.app.ui.collection

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.BloomApp
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.config.GlobalConfigMgr
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sensorsdata.abtest.SensorsABTest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A collection that the global config hands to the recommendation service, for a shopper whom the A/B test puts
 * on it: its products come in the service's order (best sellers first), and its next page from the service too.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionRecommendTest : RunningApp() {

    private val global get() = servers.store.config["global"] as JsonObject

    /** The config service's global config, read afresh by the app. */
    private fun serveRecommendConfig(recommend: String?) {
        if (recommend == null) global.remove("app_calvivel_recommend") else global.add("app_calvivel_recommend", JsonParser.parseString(recommend))
        runBlocking { GlobalConfigMgr.loadGlobalConfig(FetchStrategy.NETWORK_FIRST) }
    }

    @After
    fun keepNoRecommendConfig() = serveRecommendConfig(null)

    @Test
    fun theRecommendationServiceListsTheCollectionAndItsNextPage() {
        BloomApp.context.getSharedPreferences(SensorsABTest.SETTINGS_NAME, Context.MODE_PRIVATE)
            .edit().putString("", "ByteDance").commit()
        serveRecommendConfig("""{"lp_handles": ["shop-all"]}""")
        val recommended = { servers.requests.count { it.endsWith("/air/api/calvivel/category") } }

        start("https://dev.shop.example/collections/shop-all")
        val list = view<RecyclerView>(R.id.recycler_view)
        assertEquals(1, recommended())
        assertNotNull(find("Flare Pants", list))
        assertNull(find("Midi Dress", list))

        scrollTo("Midi Dress", list)
        assertTrue(recommended() > 1)
    }
}
