package com.calvivel.app.ui.me.orders

import android.os.Looper
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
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
class OrdersViewModelTest {

    private lateinit var servers: ReplacementServers

    @Before
    fun signIn() {
        servers = ReplacementServers(0).start()
        MMKV.defaultMMKV().encode("is_dev_environment", true)
        MMKV.defaultMMKV().encode("dev_server_url", "http://127.0.0.1:${servers.port}")
        ShopifyConfig.loadDevEnvironmentFlag()
        runBlocking {
            val token = ShopifyRetrofitRepository.login("demo@calvivel.example", "demo1234").accessToken
            AccountMgr.getCustomerAccountStore().setToken(token)
            BloomBackendRepository.login(token, "demo@calvivel.example")
        }
    }

    @After
    fun stopServers() = servers.stop()

    @Test
    fun aPlacedOrderIsListedWithItsItemsWaitingForAReview() {
        val product = servers.store.products.first { it.available }
        val variant = product.variants.first { it.qty > 0 }
        val cart = Cart("orders-test").apply { lines += CartLine(1, product, variant, 1, emptyList()) }
        val order = servers.store.placeOrder(cart, "demo@calvivel.example", emptyMap())

        val vm = OrdersViewModel()
        vm.refresh(FetchStrategy.NETWORK_ONLY)
        val deadline = System.currentTimeMillis() + 30_000
        while (vm.orders.value.orEmpty().none { it is OrdersViewModel.OrderComponent } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val listed = vm.orders.value!!.filterIsInstance<OrdersViewModel.OrderComponent>().single()
        assertEquals(order.number, listed.orderInfo.orderNumber)
        assertEquals(listOf(variant.sku), listed.orderInfo.lineItems.nodes.map { it.variant?.sku })
        assertEquals(true to false, listed.canCommentPro to listed.hadCommentPro)
    }
}
