package com.calvivel.app.ui.me.profile

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ReplacementServers

@RunWith(RobolectricTestRunner::class)
class MyProfileViewModelTest {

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

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun loaded(): MyProfileViewModel = MyProfileViewModel().also { vm ->
        vm.start()
        waitFor { vm.userProfileData.value != null }
    }

    @Test
    fun aChangedNameIsSavedAndLoadedAgain() {
        val vm = loaded()
        val messages = ArrayList<String>()
        vm.viewModelScope.launch { vm.sharedMessageFlow.collect { messages += it } }
        shadowOf(Looper.getMainLooper()).idle()

        vm.setUserProfile("Dana", "Ray")
        waitFor { messages.isNotEmpty() }

        assertEquals(listOf(""), messages)
        val again = loaded().userProfileData.value!!
        assertEquals("Dana" to "Ray", again.first_name to again.last_name)
    }
}
