/*
 * Points the app at a local ReplacementServers instance the same way as the other repository
 * tests: the dev flag and the server URL go into default MMKV, and loadDevEnvironmentFlag is then
 * called to pick them up. The one test reads the global config with NETWORK_ONLY and checks two of
 * its fields. The server is stopped after each test.
 */
package com.calvivel.app.repository.config

import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ReplacementServers

@RunWith(RobolectricTestRunner::class)
class ShopifyCalvivelRepositoryTest {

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
    fun globalConfigComesFromTheBackendsConfigService() = runBlocking {
        val config = ShopifyCalvivelRepository.getGlobalConfig(FetchStrategy.NETWORK_ONLY)

        // The help center URL carries the local server's address and port, not a fixed host.
        // preorder_limit_days comes back as 3.
        assertEquals("http://127.0.0.1:${servers.port}/pages/help", config.help_center_url)
        assertEquals(3, config.preorder_limit_days)
    }
}
