package com.calvivel.app.ui.me.address

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.calvivel.app.common.network.httpcache.HttpCachePolicy.FetchStrategy
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.repository.vo.AddressNode
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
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
class AddressViewModelTest {

    private lateinit var servers: ReplacementServers

    @Before
    fun signIn() {
        servers = ReplacementServers(0).start()
        MMKV.defaultMMKV().encode("is_dev_environment", true)
        MMKV.defaultMMKV().encode("dev_server_url", "http://127.0.0.1:${servers.port}")
        ShopifyConfig.loadDevEnvironmentFlag()
        val token = runBlocking { ShopifyRetrofitRepository.login("demo@calvivel.example", "demo1234").accessToken }
        AccountMgr.getCustomerAccountStore().setToken(token)
    }

    @After
    fun stopServers() = servers.stop()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Saves [node] as the add-address screen does, with its "default" box set to [makeDefault]. */
    private fun AddressViewModel.add(node: AddressNode, makeDefault: Boolean): Boolean {
        val results = ArrayList<Boolean>()
        viewModelScope.launch { saveResultFlow.collect { results += it } }
        shadowOf(Looper.getMainLooper()).idle()
        setAddressNode(node)
        isDataLoaded = makeDefault
        addAddress()
        waitFor { results.isNotEmpty() }
        return results.single()
    }

    private fun AddressViewModel.listed(): List<AddressViewModel.AddressComponent> {
        items.value = null
        refresh(FetchStrategy.NETWORK_ONLY)
        waitFor { items.value != null }
        return items.value!!.filterIsInstance<AddressViewModel.AddressComponent>()
    }

    private fun node(street: String) = AddressNode(
        address1 = street, city = "Austin", country = "United States", firstName = "Demo", lastName = "Shopper",
        phone = "5125550100", province = "Texas", zip = "73301"
    )

    @Test
    fun anAddressSavedAsDefaultIsListedAsTheDefault() {
        val vm = AddressViewModel()
        assertTrue(vm.add(node("1 Main St"), makeDefault = false))
        assertTrue(vm.add(node("2 Oak Ave"), makeDefault = true))

        val listed = vm.listed()
        assertEquals(listOf("2 Oak Ave"), listed.filter { it.addressInfo.isDefault == true }.map { it.addressInfo.address1 })
        assertTrue(listed.any { it.addressInfo.address1 == "1 Main St" })
    }

    @Test
    fun aDeletedAddressLeavesTheList() {
        val vm = AddressViewModel()
        vm.add(node("3 Elm Rd"), makeDefault = false)
        val id = vm.listed().single { it.addressInfo.address1 == "3 Elm Rd" }.addressInfo.id!!

        val deleted = ArrayList<String>()
        vm.viewModelScope.launch { vm.setDefaultFlow.collect { deleted += it } }
        shadowOf(Looper.getMainLooper()).idle()
        vm.deleteAddress(id)
        waitFor { deleted.isNotEmpty() }

        assertTrue(deleted.single().isNotEmpty())
        assertTrue(vm.listed().none { it.addressInfo.id == id })
    }
}
