package com.calvivel.app.ui.home

import android.view.View
import android.widget.TextView
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Quick buy from a product card the empty cart recommends: the product sheet opens, a size chosen and added is in the cart. */
@RunWith(RobolectricTestRunner::class)
class QuickBuyTest : RunningApp() {

    @Test
    fun aSizeChosenInTheQuickBuySheetIsInTheCart() {
        start()
        open(R.id.global_action_to_cart)
        tap("Add to cart", scrollTo("Maxi Dress", view(R.id.rv_cart)).parent as View)
        assertEquals("productDetailDialogFragment", destination)
        assertEquals("Add to cart", view<TextView>(R.id.btn_update_cart).text.toString()) // no size chosen yet: not "Out of stock"

        tap(scrollTo("M", view(R.id.recycler_view)))
        tap("Add to cart")

        assertNotNull(find("Checkout (1)"))
        assertNotNull(find("White / M"))
    }
}
