package com.calvivel.app.ui.me.wishlist

import android.net.Uri
import android.view.View
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A product hearted on its page is in the wishlist, here and on the server; deleted there, it is gone from both. */
@RunWith(RobolectricTestRunner::class)
class WishlistTest : RunningApp() {

    private fun served() = servers.store.wishlists.values.flatMap { it.keys }

    @Test
    fun aHeartedProductIsInTheWishlistUntilDeleted() {
        signIn()
        start("https://dev.shop.example/products/midi-dress")
        page.requireView().findViewById<View>(R.id.iv_collect)!!.performClick()
        settle()
        nav.navigate(Uri.parse("calvivel://app/wishlist"))
        settle()

        assertTrue("Midi Dress" in texts())
        assertEquals(1, served().size)

        page.requireView().findViewById<View>(R.id.iv_delete)!!.performClick()
        settle()

        assertFalse("Midi Dress" in texts())
        assertEquals(0, served().size)
    }
}
