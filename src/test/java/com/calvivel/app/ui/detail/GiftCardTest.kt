package com.calvivel.app.ui.detail

import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import com.calvivel.app.ui.detail.giftcard.MakeGiftCardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A gift card's amount chosen, Send a gift, the card made for a recipient: the gifting service makes it and the bag holds it. */
@RunWith(RobolectricTestRunner::class)
class GiftCardTest : RunningApp() {

    @Test
    fun aGiftCardMadeForARecipientIsInTheBag() {
        start("https://dev.shop.example/products/calvivel-gift-card")
        tap(scrollTo("\$50", view<RecyclerView>(R.id.recycler_view)))
        tap("Send a gift")
        assertTrue(page is MakeGiftCardFragment)

        type(R.id.input3, "Ann")
        type(R.id.input1, "ann@example.com")
        type(R.id.input2, "Happy birthday")
        tap(R.id.title1)

        assertEquals("cartFragment", destination)
        assertNotNull(find("Checkout (1)"))
        assertNotNull(find("\$ 50.00"))
    }
}
