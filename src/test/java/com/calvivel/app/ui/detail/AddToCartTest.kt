package com.calvivel.app.ui.detail

import com.calvivel.app.R
import com.calvivel.app.RunningApp
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A product opened from its link, a size chosen on its page and added: the cart page lists it. */
@RunWith(RobolectricTestRunner::class)
class AddToCartTest : RunningApp() {

    @Test
    fun aSizeChosenAndAddedIsInTheCart() {
        start("https://dev.shop.example/products/midi-dress")
        tap("Add to cart")
        tap("M")
        tap("Add to cart")
        open(R.id.global_action_to_cart)

        assertNotNull(find("Checkout (1)"))
    }
}
