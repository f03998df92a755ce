package com.calvivel.app.ui.activity

import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.ui.home.RunningApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The served activity's popup on the home tab, against the replacement backend. */
@RunWith(RobolectricTestRunner::class)
class ActivityPopupTest {

    @Test
    fun aSignedInShopperSeesTheActivityPopupOnceADayAndItsButtonOpensItsLink() {
        val app = RunningApp(activityPopup = true)
        try {
            app.close()
            runBlocking {
                val token = ShopifyRetrofitRepository.login("demo@calvivel.example", "demo1234").accessToken
                AccountMgr.getCustomerAccountStore().setToken(token)
                BloomBackendRepository.login(token, "demo@calvivel.example")
            }
            app.restart()
            app.settleUntil { app.destination == "activityDialog" }
            assertEquals("activityDialog", app.destination)
            app.tap("Shop now")
            assertEquals("collectionFragment", app.destination)

            app.restart()
            app.settleUntil(9) { app.destination == "activityDialog" }
            assertEquals("homeTabFragment", app.destination)
        } finally {
            app.stop()
        }
    }
}
