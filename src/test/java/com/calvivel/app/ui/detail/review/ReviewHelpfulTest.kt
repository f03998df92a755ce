package com.calvivel.app.ui.detail.review

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A shopper opens all reviews from a product's page and marks one helpful: the backend counts it once. */
@RunWith(RobolectricTestRunner::class)
class ReviewHelpfulTest : RunningApp() {

    @Test
    fun aReviewMarkedHelpfulCountsOneMore() {
        start("https://dev.shop.example/products/midi-dress")
        scrollTo("Fits perfectly, lovely fabric.", view(R.id.recycler_view))
        tap(R.id.space_view_all)

        var row: View = scrollTo("Fits perfectly, lovely fabric.", view(R.id.comment_recycler_view))
        while (row.parent !is RecyclerView) row = row.parent as View
        assertEquals("0", texts(row).last())
        tap(R.id.cl_root, row)

        assertEquals(1, servers.store.reviews.single { it.body == "Fits perfectly, lovely fabric." }.helpful.size)
    }
}
