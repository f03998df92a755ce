/*
 * Changes lines of the bag through the cart page's controls and checks what the page then shows.
 * The cases are a long press with confirmation, plus and minus, the stock and quantity caps,
 * edit-mode selection and deletion, the sold-out group, moving a line to the wishlist, and a size
 * change from the sheet. Lines come from addToCart or from a cart seeded in servers.store, and
 * each is reached through the bindings cartLines returns; wishlist moves are also checked in the
 * store's wishlists.
 */
package com.calvivel.app.ui.cart

import android.view.View
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The lines of the bag changed on the cart page: fewer, removed, sold out and removed, moved to the wishlist, another size. */
@RunWith(RobolectricTestRunner::class)
class CartItemsTest : RunningApp() {

    @Test
    fun aLongPressedLineIsRemovedOnceConfirmed() {
        addToCart("midi-dress", "M")
        cartLines().single().root.performLongClick() // a press held down: RunningApp.tap only taps
        settle()
        tap("Yes")

        assertNotNull(find("Your bag is empty"))
    }

    @Test
    fun thePlusAndTheMinusChangeTheQuantity() {
        addToCart("midi-dress", "L")
        // On these line bindings, ivIcon acts as the plus and divider as the minus, as the x2 and
        // then x1 shown prove.
        tap(cartLines().single().ivIcon)
        assertNotNull(find("x2"))
        tap(cartLines().single().divider)

        assertNotNull(find("x1"))
    }

    @Test
    fun thePlusStopsAtTheStockLeft() {
        // Every variant is left with two in stock before adding, so of the two plus taps from x1
        // only the first is taken.
        servers.store.product("midi-dress", null)!!.variants.forEach { it.qty = 2 }
        addToCart("midi-dress", "M")
        assertNotNull(find("Only 2 left"))
        tap(cartLines().single().ivIcon)
        tap(cartLines().single().ivIcon)

        assertNotNull(texts().toString(), find("x2"))
    }

    @Test
    fun theLinesLeftSelectedInEditModeAreDeletedTogether() {
        addToCart("midi-dress", "M")
        addToCart("maxi-dress", "M")
        tap(R.id.tv_edit)
        // Lines start out selected in edit mode; unticking Maxi Dress leaves only Midi Dress
        // selected, which is why Maxi Dress is the line that remains.
        tap(cartLines().single { "Maxi Dress" in texts(it.root) }.checkBox)
        tap(R.id.tv_delete)
        tap("Yes")

        assertNotNull(find("Maxi Dress"))
        assertNull(find("Midi Dress"))
    }

    @Test
    fun linesSoldOutSinceTheyWereAddedAreDeletedTogetherFromTheirGroup() {
        addToCart("midi-dress", "M")
        servers.store.product("midi-dress", null)!!.variants.forEach { it.qty = 0 }
        start() // the app opened again later loads the bag's products anew
        open(R.id.global_action_to_cart)
        assertNotNull(texts().toString(), find("Unavailable items"))
        // This Delete belongs to the unavailable group and removes its sold-out lines together
        // once confirmed.
        tap("Delete")
        tap("Yes")

        assertNotNull(find("Your bag is empty"))
    }

    @Test
    fun aLineMovedToTheWishlistLeavesTheBagForTheServersWishlist() {
        signIn()
        addToCart("midi-dress", "M")
        tap(R.id.tv_edit)
        tap(R.id.tv_move_to_wishlist)
        tap("Yes")

        assertNotNull(find("Your bag is empty"))
        // Any of the store's wishlists passes, as long as one of its keys ends in these digits.
        assertTrue(servers.store.wishlists.toString(), servers.store.wishlists.values.any { list -> list.keys.any { it.endsWith("8001") } })
    }

    @Test
    fun aLinesHeartMovesItToTheWishlistOnceConfirmed() {
        signIn()
        addToCart("midi-dress", "M")
        addToCart("maxi-dress", "M")
        tap(cartLines().single { "Midi Dress" in texts(it.root) }.favorite)
        tap("Yes")

        assertNull(find("Midi Dress"))
        assertNotNull(find("Maxi Dress"))
        assertTrue(servers.store.wishlists.toString(), servers.store.wishlists.values.any { list -> list.keys.any { it.endsWith("8001") } })
    }

    @Test
    fun anotherSizeChosenInTheSheetReplacesTheLine() {
        addToCart("midi-dress", "M")
        tap(cartLines().single().layoutThird)
        tap(scrollTo("L", view(R.id.recycler_view, page.requireView())))
        tap("Update cart")

        // The variant text is followed directly by the line's price, so both are checked as one
        // pair of texts.
        assertEquals(listOf("Black / L", "$ 51.00"), texts().dropWhile { it != "Black / L" }.take(2))
        assertNull(find("Black / M"))
    }

    @Test
    fun theCheckoutCountsTheSelectedLinesAndSelectAllTurnsThemAllOnAndOff() {
        addToCart("midi-dress", "M")
        addToCart("maxi-dress", "M")
        // Added lines start selected, so checkout counts both; unticking one gives 1, select all
        // turns both on again, and a second tap turns all of them off, which also disables
        // checkout.
        assertNotNull(find("Checkout (2)"))
        tap(cartLines().single { "Maxi Dress" in texts(it.root) }.checkBox)
        assertNotNull(texts().toString(), find("Checkout (1)"))
        tap(R.id.tv_select_all)
        assertNotNull(texts().toString(), find("Checkout (2)"))
        tap(R.id.tv_select_all)

        assertNotNull(texts().toString(), find("Checkout (0)"))
        assertFalse(view<View>(R.id.tv_checkout).isEnabled)
    }

    @Test
    fun aLineDeletedByItsIconInEditModeLeavesTheBag() {
        addToCart("midi-dress", "M")
        addToCart("maxi-dress", "M")
        tap(R.id.tv_edit)
        tap(cartLines().single { "Midi Dress" in texts(it.root) }.ivDelete)

        assertNull(find("Midi Dress"))
        assertNotNull(find("Maxi Dress"))
    }

    @Test
    fun aLineAt99IsRaisedNoFurther() {
        // Stock is raised above 99 so that only the quantity limit can stop the plus.
        servers.store.variant(800202)!!.second.qty = 200
        val now = System.currentTimeMillis()
        // The line is seeded at 99 in the customer's backend cart, so the bag loads it at that
        // quantity after signing in.
        servers.store.backendCarts["demo@calvivel.example"] = listOf(mapOf("sku_code" to "MAXI-DRESS-WHI-M", "variant_id" to 800202,
            "quantity" to 99, "chosen" to true, "deleted" to false, "item_type" to 1, "add_time" to now, "modify_time" to now, "action_time" to now))
        signIn()
        start()
        open(R.id.global_action_to_cart)
        assertNotNull(texts().toString(), find("x99"))
        tap(cartLines().single().ivIcon)

        assertNotNull(texts().toString(), find("x99"))
        assertNotNull(texts().toString(), find("Checkout (99)"))
    }
}
