package com.calvivel.app.repository.bloom

import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.common.util.GsonUtils
import com.calvivel.app.repository.ResponseException
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.repository.sites.MultiSitesMgr
import com.calvivel.app.repository.sites.SiteBean
import com.tencent.mmkv.MMKV
import java.io.File
import java.nio.file.Files
import java.security.KeyPairGenerator
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ReplacementServers

@RunWith(RobolectricTestRunner::class)
class BloomBackendRepositoryTest {

    private lateinit var servers: ReplacementServers

    @Before
    fun startServers() {
        servers = ReplacementServers(0).start()
        pointAppAt(servers)
    }

    @After
    fun stopServers() = servers.stop()

    private fun pointAppAt(target: ReplacementServers) {
        MMKV.defaultMMKV().encode("is_dev_environment", true)
        MMKV.defaultMMKV().encode("dev_server_url", "http://127.0.0.1:${target.port}")
        ShopifyConfig.loadDevEnvironmentFlag()
    }

    @Test
    fun siteListOpensEachStorefrontToken() = runBlocking {
        val sites = BloomBackendRepository.allSiteInfo(FetchStrategy.NETWORK_ONLY)

        assertEquals(listOf("SPUS", "SPUK", "SPEU"), sites.map { it.site_code })
        assertEquals("storefront-token-spus", sites.first().shopify_token)
    }

    @Test
    fun siteWhoseTokenDoesNotOpenIsDropped() = runBlocking {
        // A backend that encrypts with a key the app does not hold.
        val dir = Files.createTempDirectory("servers").toFile()
        File("stubs/server/catalogue.json").copyTo(File(dir, "catalogue.json"))
        val key = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair().private
        File(dir, "site_token_private_key.txt").writeText(Base64.getEncoder().encodeToString(key.encoded))
        val otherKeyServers = ReplacementServers(0, dir).start()
        try {
            pointAppAt(otherKeyServers)
            assertEquals(emptyList<SiteBean>(), BloomBackendRepository.allSiteInfo(FetchStrategy.NETWORK_ONLY))
        } finally {
            otherKeyServers.stop()
        }
    }

    @Test
    fun envelopeWithAnErrorCodeBecomesResponseException() {
        // No device was registered, so the backend refuses the wishlist in its envelope.
        val error = assertThrows(ResponseException::class.java) {
            runBlocking { BloomBackendRepository.queryWishlist(1, 20) }
        }
        assertEquals(401, error.code)
    }

    @Test
    fun requestsGoToTheCurrentSitesBackend() = runBlocking {
        val json = GsonUtils.gson.toJson(ShopifyConfig.getUsSiteConfig()).replace("dev-api.shop.example", "eu-api.test.example")
        MultiSitesMgr.saveSite(GsonUtils.gson.fromJson(json, SiteBean::class.java))

        BloomBackendRepository.allSiteInfo(FetchStrategy.NETWORK_ONLY)

        assertEquals("eu-api.test.example /api/2024-05/multi-site/all", servers.requests.last())
    }
}
