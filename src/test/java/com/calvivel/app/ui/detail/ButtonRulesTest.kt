package com.calvivel.app.ui.detail

import android.widget.TextView
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The product page's button says what a tap does: add to cart once a size is chosen, notify me for a sold-out size, send a gift for a gift card, once its amount is chosen. */
@RunWith(RobolectricTestRunner::class)
class ButtonRulesTest : RunningApp() {

    private val button get() = view<TextView>(R.id.btn_add_to_cart)
    private val inCart get() = (page as DetailFragment).cartViewModel.cartNum.value ?: 0

    @Test
    fun theButtonFollowsTheChosenVariant() {
        start("https://dev.shop.example/products/maxi-dress")
        tap("Add to cart") // no size chosen: nothing is added
        assertEquals(0, inCart)
        assertEquals("Add to cart", button.text)

        tap("L") // sold out in white
        assertEquals("Notify me", button.text)
        tap("M")
        assertEquals("Add to cart", button.text)
        tap(button)
        assertEquals(1, inCart)

        start("https://dev.shop.example/products/calvivel-gift-card")
        assertEquals("Send a gift", button.text)
        tap("Send a gift") // no amount chosen: the button takes no touch
        assertEquals("productDetailFragment", destination)
    }
}
