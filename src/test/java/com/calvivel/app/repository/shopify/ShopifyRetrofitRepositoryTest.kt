package com.calvivel.app.repository.shopify

import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.SimpleAppException
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ReplacementServers

@RunWith(RobolectricTestRunner::class)
class ShopifyRetrofitRepositoryTest {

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

    @Test
    fun collectionPageHoldsTheCollectionsProducts() = runBlocking {
        val collection = ShopifyRetrofitRepository.queryCollection(handle = "dresses")

        assertEquals("dresses", collection.handle)
        assertTrue(collection.products.nodes.isNotEmpty())
        assertTrue(collection.products.nodes.all { it.productType == "Dress" && it.collectionHandle == "dresses" })
    }

    @Test
    fun searchFindsTheProductsNamingTheText() = runBlocking {
        val result = ShopifyRetrofitRepository.querySearchProducts("linen", 20, null, null, null, FetchStrategy.NETWORK_ONLY)

        assertEquals(listOf("Linen Dress"), result.nodes.map { it.title }.filter { it.contains("Dress") })
        assertTrue(result.nodes.all { it.title.contains("Linen", ignoreCase = true) || it.tags.any { t -> t.contains("linen") } })
    }

    @Test
    fun loginChecksThePassword() = runBlocking {
        assertTrue(ShopifyRetrofitRepository.login("demo@calvivel.example", "demo1234").accessToken.isNotEmpty())

        assertThrows(SimpleAppException::class.java) {
            runBlocking { ShopifyRetrofitRepository.login("demo@calvivel.example", "wrong") }
        }
        Unit
    }
}
