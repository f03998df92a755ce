package com.calvivel.app.ui.detail

import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Under a product, the looks that go with it and You May Also Like; a recommended product tapped opens its page. */
@RunWith(RobolectricTestRunner::class)
class RecommendationsTest : RunningApp() {

    @Test
    fun aRecommendedProductTappedOpensItsPage() {
        start("https://dev.shop.example/products/midi-dress")
        val list = view<RecyclerView>(R.id.recycler_view)
        scrollTo("You May Also Like", list)
        list.scrollBy(0, list.height / 2)
        settle()
        val shown = texts(list)
        val title = shown[shown.indexOf("You May Also Like") + 1]

        tap(title, list)

        assertEquals("productDetailFragment", destination)
        assertEquals(2, nav.currentBackStack.value.count { it.destination.id == R.id.productDetailFragment })
        assertTrue(title in texts())
    }
}
