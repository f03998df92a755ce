/*
 * Checks how a guest's bag meets the signed-in customer's bag held in servers.store. A line added
 * as a guest must show alongside the customer's stored line after signing in, and must be written
 * into the stored cart. A store cart named in a cart link is brought into the signed-in bag.
 */
package com.calvivel.app.ui.cart

import com.calvivel.app.R
import com.calvivel.app.RunningApp
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Cart
import server.CartLine

/** A guest's bag signed in: kept, sent to the backend, and joined with what the customer's bag there holds; a website bag's link joins it too. */
@RunWith(RobolectricTestRunner::class)
class CartSyncTest : RunningApp() {

    @Test
    fun aGuestsBagIsJoinedWithTheCustomersBagOnSigningIn() {
        val now = System.currentTimeMillis()
        // The customer's stored cart gets one Maxi Dress line before the app starts, so the join
        // has lines on both sides.
        servers.store.backendCarts["demo@calvivel.example"] = listOf(mapOf("sku_code" to "MAXI-DRESS-WHI-M", "variant_id" to 800202,
            "quantity" to 1, "chosen" to true, "deleted" to false, "item_type" to 1, "add_time" to now, "modify_time" to now, "action_time" to now))
        start("https://dev.shop.example/products/midi-dress")
        tap("Add to cart")
        tap("M")
        tap("Add to cart")
        signIn("demo@calvivel.example", "demo1234")
        open(R.id.global_action_to_cart)

        assertNotNull(find("Midi Dress"))
        assertNotNull(find("Maxi Dress"))
        @Suppress("UNCHECKED_CAST")
        val kept = (servers.store.backendCarts["demo@calvivel.example"] as List<Map<String, Any?>>).map { it["sku_code"] }
        assertTrue(kept.toString(), "MIDI-DRESS-BLA-M" in kept)
    }

    @Test
    fun aGuestsLineSyncedBeforeSigningInStaysInTheBag() {
        addToCart()
        // This test signs in through the me tab's button and the sign-in form instead of the
        // signIn helper.
        tap(main.getString(R.string.me_sign_in), meTab().requireView())
        type(R.id.et_email, "demo@calvivel.example")
        type(R.id.et_password, "demo1234")
        tap(R.id.btn_sign_in)
        open(R.id.global_action_to_cart)

        assertNotNull(texts().toString(), find("Midi Dress"))
    }

    @Test
    fun aLinkFromTheWebsitesBagBringsItsLinesIntoTheSignedInCustomersBag() {
        val (product, variant) = servers.store.variant(800202)!!
        servers.store.carts["web-bag"] = Cart("web-bag").apply { lines += CartLine(1, product, variant, 1, emptyList()) }
        signIn()
        // The query parameter names the store cart whose lines the app brings in.
        start("https://dev.shop.example/cart?calvivel_sync_key=web-bag")

        assertNotNull(texts().toString(), find("Maxi Dress"))
    }
}
