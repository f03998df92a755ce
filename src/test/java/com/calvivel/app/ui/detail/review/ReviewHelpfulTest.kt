package com.calvivel.app.ui.detail.review

import android.view.View
import android.view.ViewGroup
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A shopper marks a review helpful, on the product's page or in all its reviews: the backend counts it once and the
 * mark shows one more once its animation ends.
 */
@RunWith(RobolectricTestRunner::class)
class ReviewHelpfulTest : RunningApp() {

    private val review = "Fits perfectly, lovely fabric."

    /** The helpful mark that follows the review's [body] in its module or row. */
    private fun helpfulOf(body: View): View {
        var part = body
        while (true) {
            val parent = part.parent as ViewGroup
            (parent.indexOfChild(part) + 1 until parent.childCount)
                .firstNotNullOfOrNull { parent.getChildAt(it).findViewById<View>(R.id.cl_root) }?.let { return it }
            part = parent
        }
    }

    /**
     * Opens the product's page. Robolectric's window session does not report the activity's window as shown, so its
     * views never learn that their window is visible and the helpful animation would wait for it: the window manager's
     * call for a shown activity is made here.
     */
    private fun openProduct() {
        start("https://dev.shop.example/products/midi-dress")
        main.window.decorView.viewRootImpl.dispatchAppVisibility(true)
        settle()
    }

    private fun markHelpful(body: View) {
        val helpful = helpfulOf(body)
        assertEquals(listOf("0"), texts(helpful))
        tap(helpful)

        assertEquals(listOf("1"), texts(helpful))
        assertEquals(1, servers.store.reviews.single { it.body == review }.helpful.size)
    }

    @Test
    fun aReviewMarkedHelpfulOnTheProductPageCountsOneMore() {
        openProduct()
        markHelpful(scrollTo(review, view(R.id.recycler_view)))
    }

    @Test
    fun aReviewMarkedHelpfulInAllReviewsCountsOneMore() {
        openProduct()
        scrollTo(review, view(R.id.recycler_view))
        tap(R.id.space_view_all)
        markHelpful(scrollTo(review, view(R.id.comment_recycler_view)))
    }
}
