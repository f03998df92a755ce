package com.calvivel.app.ui.collection

import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A collection longer than a page: scrolled to its end, its next page is fetched and added after the first; at its end its page's guide leads on. */
@RunWith(RobolectricTestRunner::class)
class CollectionLoadMoreTest : RunningApp() {

    @Test
    fun scrollingToTheEndAddsTheNextPage() {
        start("https://dev.shop.example/collections/shop-all")
        val list = view<RecyclerView>(R.id.recycler_view)
        assertNull(find("Wool Jacket", list))

        scrollTo("Wool Jacket", list)
        list.scrollToPosition(0)
        settle()
        assertNotNull(find("Midi Dress", list))
    }

    @Test
    fun theGuideAtTheEndOfTheCollectionOpensItsLink() {
        start("https://dev.shop.example/collections/dresses")
        tap(scrollTo("Shop all tops", view(R.id.recycler_view)))

        assertEquals("collectionFragment", destination)
        assertNotNull(find("Ribbed Top"))
    }
}
