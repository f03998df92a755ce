package com.calvivel.app.ui.cart

import com.calvivel.app.R
import com.calvivel.app.RunningApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cart page of a fresh install, opened as the global cart action opens it: its list shows the empty bag, on a phone-sized screen. */
@RunWith(RobolectricTestRunner::class)
class CartPageTest : RunningApp() {

    @Test
    fun aFreshInstallsCartPageSaysTheBagIsEmpty() {
        start()
        open(R.id.global_action_to_cart)

        assertTrue(destination, page is CartFragment)
        assertTrue(texts().toString(), find("Your bag is empty") != null)
    }
}
