package com.calvivel.app.ui.detail.review

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Cart
import server.CartLine
import server.Review

/** The reviews module of a product's page: a review's photo, helpful, writing a review of the product, and all its reviews in the chosen order. */
@RunWith(RobolectricTestRunner::class)
class ProductReviewsTest : RunningApp() {

    /** The product page of the midi dress, scrolled down to its reviews module. */
    private fun reviewsModule(): View {
        start("https://dev.shop.example/products/midi-dress")
        var module = scrollTo("Write a review", view(R.id.recycler_view))
        while (module.parent !is RecyclerView) module = module.parent as View
        return module
    }

    @Test
    fun aReviewsPhotoOpensTheMediaViewer() {
        servers.store.reviews += Review("photo", 8001, 5, "The colour is just as shown.", "Lena", 1768000000L, null)
            .apply { medias = listOf(mapOf("url" to "http://127.0.0.1:${servers.port}/images/photo.png", "type" to 0)) }
        tap(R.id.image_1, reviewsModule())

        assertEquals("commentMediaViewerFragment", destination)
        assertTrue(texts().toString(), listOf("The colour is just as shown.", "1 / 1").all { it in texts() })
    }

    @Test
    fun aReviewMarkedHelpfulOnTheProductPageCountsOnce() {
        signIn()
        tap(R.id.cl_root, reviewsModule())

        assertEquals(setOf("demo@calvivel.example"), servers.store.reviews.single { it.body == "Runs a little small." }.helpful)
    }

    @Test
    fun aCustomerReviewsAnOrderedProductFromItsPage() {
        val product = servers.store.products.first { it.id == 8001L }
        val order = servers.store.placeOrder(Cart("review-cart").apply { lines += CartLine(1, product, product.variants.first(), 1, emptyList()) },
            "demo@calvivel.example", emptyMap())
        signIn()
        tap("Write a review", reviewsModule())
        assertTrue(texts().toString(), "Midi Dress" in texts())

        tap(R.id.rating) // the middle of the stars: three of five
        type(R.id.et_body, "Lovely drape.")
        tap("True to Size")
        tap("Submit")

        val review = servers.store.reviews.single { it.body == "Lovely drape." }
        assertEquals(listOf(product.variants.first().sku, order.number.toString(), "true_to_size"), listOf(review.sku, review.order_number, review.fitting))
        // back on the product's page, whose reviews module shows the new review
        assertEquals("productDetailFragment", destination)
        scrollTo("Lovely drape.", view(R.id.recycler_view))
    }

    @Test
    fun aProductNotOrderedIsNotReviewedAndItsPageStays() {
        signIn()
        tap("Write a review", reviewsModule())

        assertEquals("productDetailFragment", destination)
        assertNotNull(find("Add to cart"))
        assertEquals(2, servers.store.reviews.size)
    }

    @Test
    fun allReviewsAreListedInTheReviewSortChosenFromTheMenu() {
        servers.store.reviews += Review("nofit", 8001, 3, "Nice colour.", "Mia", 1767350000L, null) // between the two, with no fit given
        tap("View all reviews", reviewsModule())
        assertEquals("commentListFragment", destination)
        tap(R.id.sort_view)
        val menu = shadowOf(main.application).latestPopupWindow!!.contentView
        assertEquals(listOf("With photos first", "Most recent", "Highest rating", "Lowest rating"), texts(menu))

        tap("Highest rating", menu)
        val shown = texts()
        assertTrue(shown.toString(), shown.indexOf("Fits perfectly, lovely fabric.") in 0 until shown.indexOf("Runs a little small."))
        assertEquals(1, shown.count { it == "Anna" }) // the reviewer's name once, her initial in its round
        assertTrue("A" in shown)
        // sorted again, the rows shown before serve other reviews: the one with no fit shows none
        tap(R.id.sort_view)
        tap("Most recent", shadowOf(main.application).latestPopupWindow!!.contentView)
        var row = find("Nice colour.")!!
        while (row.parent !is RecyclerView) row = row.parent as View
        assertEquals(null, find("How it fits", row))
    }
}
