/*
 * Tests MeViewModel without the UI, against ReplacementServers reached on servers.port. Setup
 * writes the dev-environment flag and the local server's URL into MMKV and reloads ShopifyConfig.
 * It then logs the demo customer in on the Shopify side and on the backend with the same token.
 * The test places one order, then polls the view model until the order row's badge counts it.
 */
package com.calvivel.app.ui.me

import android.os.Looper
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Cart
import server.CartLine
import server.ReplacementServers

@RunWith(RobolectricTestRunner::class)
class MeViewModelTest {

    private lateinit var servers: ReplacementServers

    @Before
    fun signIn() {
        servers = ReplacementServers(0).start()
        MMKV.defaultMMKV().encode("is_dev_environment", true)
        MMKV.defaultMMKV().encode("dev_server_url", "http://127.0.0.1:${servers.port}")
        // Called after both values are written, so whatever it loads from MMKV already points at
        // the local server.
        ShopifyConfig.loadDevEnvironmentFlag()
        runBlocking {
            val token = ShopifyRetrofitRepository.login("demo@calvivel.example", "demo1234").accessToken
            // The token is stored in the account store before the backend login, and the backend
            // login receives the same token.
            AccountMgr.getCustomerAccountStore().setToken(token)
            BloomBackendRepository.login(token, "demo@calvivel.example")
        }
    }

    @After
    fun stopServers() = servers.stop()

    @Test
    fun theMenuRowsComeFromTheBackendWithTheOrdersBadge() {
        val product = servers.store.products.first { it.available }
        val cart = Cart("me-test").apply { lines += CartLine(1, product, product.variants.first { it.qty > 0 }, 1, emptyList()) }
        servers.store.placeOrder(cart, "demo@calvivel.example", emptyMap())

        val vm = MeViewModel()
        vm.refreshMeConfig()
        val rows = { vm.items.value.orEmpty().filterIsInstance<ConfigItemComponent>() }
        // Polls for up to 30 seconds, idling the main looper on each pass so posted LiveData
        // updates run, until some row has a positive tipsCount. On timeout the assertions below
        // report what arrived.
        val deadline = System.currentTimeMillis() + 30_000
        while (rows().none { it.tipsCount > 0 } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // These are the row keys in the order the backend serves them. The order row comes first,
        // so first() below reads its badge.
        assertEquals(listOf("order", "address", "wishlist", "review", "profile", "feedback", "supports"), rows().map { it.item.key })
        // One placed order gives the badge text "1".
        assertEquals("1", rows().first().getTipsText())
    }
}
