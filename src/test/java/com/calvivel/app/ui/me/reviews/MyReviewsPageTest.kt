package com.calvivel.app.ui.me.reviews

import com.calvivel.app.RunningApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Review

/** The Me tab's My Reviews page lists, on its Reviewed tab, the reviews the backend holds for the signed-in customer. */
@RunWith(RobolectricTestRunner::class)
class MyReviewsPageTest : RunningApp() {

    @Test
    fun theReviewedTabListsTheCustomersReviews() {
        servers.store.reviews += Review("mine", 8001, 4, "Lovely colour, a bit long.", "Demo Shopper", 1767000000L, null)
            .apply { email = "demo@calvivel.example"; sku = "MIDI-DRESS-BLA-S"; order_number = "1001" }
        start()
        signIn()
        meTab()
        tap("My Reviews")
        tap("Reviewed (1)")

        assertTrue(texts().toString(), "Lovely colour, a bit long." in texts())
    }
}
