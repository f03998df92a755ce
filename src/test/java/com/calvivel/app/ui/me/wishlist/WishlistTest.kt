package com.calvivel.app.ui.me.wishlist

import android.net.Uri
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.WishlistItemBinding
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import com.calvivel.app.ui.detail.DetailDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Products hearted on their pages are in the wishlist, here and on the server, until deleted or moved to the bag. */
@RunWith(RobolectricTestRunner::class)
class WishlistTest : RunningApp() {

    /**
     * Flattens the keys of every wishlist in the store into one list, so its size counts the
     * wished products across all wishlists.
     */
    private fun served() = servers.store.wishlists.values.flatMap { it.keys }

    /** Signed in, [handles] hearted on their pages, then the wishlist opened. */
    private fun wishlistOf(vararg handles: String) {
        signIn()
        // Each handle opens its own product page through start(), and hearts given on earlier
        // pages stay on the server.
        handles.forEach {
            start("https://dev.shop.example/products/$it")
            tap(R.id.iv_collect)
        }
        nav.navigate(Uri.parse("calvivel://app/wishlist"))
        settle()
    }

    /**
     * Only texts ending in " Dress" count as titles, which fits every product these tests heart.
     */
    private fun titles() = texts(view(R.id.recycler_view)).filter { it.endsWith(" Dress") }

    /** The wishlist's row of the product [title]. */
    private fun row(title: String): WishlistItemBinding = view<RecyclerView>(R.id.recycler_view).let { list ->
        DataBindingUtil.getBinding((0 until list.childCount).map { list.getChildAt(it) }.first { title in texts(it) })!!
    }

    @Test
    fun aHeartedProductIsInTheWishlistUntilDeleted() {
        wishlistOf("midi-dress")

        assertTrue("Midi Dress" in texts())
        assertEquals(1, served().size)

        tap(R.id.iv_delete)

        assertFalse("Midi Dress" in texts())
        assertEquals(0, served().size)
    }

    @Test
    fun inEditModeTheTickedProductsAreDeletedTogether() {
        wishlistOf("midi-dress", "maxi-dress", "wrap-dress")
        assertEquals(3, titles().size)

        // iv_batch enters edit mode. "All" ticks every row, and the Maxi Dress tick is then
        // undone, so two of the three are deleted.
        tap(R.id.iv_batch)
        tap("All")
        tap(row("Maxi Dress").checkedItem) // ticked off again
        tap("Delete")

        assertEquals(listOf("Maxi Dress"), titles())
        assertEquals(1, served().size)
    }

    @Test
    fun addedToTheBagFromItsProductSheetAProductLeavesTheWishlist() {
        wishlistOf("midi-dress")

        tap(row("Midi Dress").tvAddCart)
        assertTrue(page is DetailDialogFragment)
        // Size M is looked up in the sheet's own recycler_view, searched inside the dialog's view
        // rather than the page beneath it.
        tap(scrollTo("M", view(R.id.recycler_view, page.requireView())))
        tap("Move to cart")

        assertFalse("Midi Dress" in texts())
        assertEquals(0, served().size)
        // The bag is opened to confirm that the product moved there rather than simply leaving the
        // wishlist.
        open(R.id.global_action_to_cart)
        assertTrue(texts().toString(), "Midi Dress" in texts())
    }
}
