/*
 * Checks a collection list that is longer than one page in the running app, with its data coming
 * from the test servers. Scrolling to a product missing from the first page brings in the next
 * page after the first. A sort chosen before paging carries on into the next page. The guide at
 * the list's end and the banner at its top each open a collection page. Each test opens a link
 * with start, acts through the RunningApp helpers, and reads the outcome from destination, page
 * and the list's texts.
 */
package com.calvivel.app.ui.collection

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A collection longer than a page: scrolled to its end, its next page is fetched and added after the first, in the
 * chosen order; its page's banner and, at its end, its guide lead on to their links.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionLoadMoreTest : RunningApp() {

    @Test
    fun scrollingToTheEndAddsTheNextPage() {
        start("https://dev.shop.example/collections/shop-all")
        val list = view<RecyclerView>(R.id.recycler_view)
        // This precondition shows the jacket is not on the first page, so finding it later proves
        // the next page was fetched.
        assertNull(find("Wool Jacket", list))

        scrollTo("Wool Jacket", list)
        // Going back to the top and still finding the first page's dress shows the next page was
        // added after it, not put in its place.
        list.scrollToPosition(0)
        settle()
        assertNotNull(find("Midi Dress", list))
    }

    @Test
    fun aSortedCollectionsNextPageGoesOnInThatOrder() {
        start("https://dev.shop.example/collections/shop-all")
        tap("Sort")
        tap("Price: High to Low")
        val list = view<RecyclerView>(R.id.recycler_view)
        assertNotNull(find("Wool Jacket", list))

        // Scrolling to the end marker loads every page, so the last top or pants read comes from
        // the final page. Ribbed Top there means the high-to-low order held across the page join.
        scrollTo("No more data", list)
        assertEquals("Ribbed Top", texts(list).last { it.endsWith(" Top") || it.endsWith(" Pants") })
    }

    @Test
    fun theGuideAtTheEndOfTheCollectionOpensItsLink() {
        start("https://dev.shop.example/collections/dresses")
        // scrollTo returns the view it reached, and that view is tapped directly.
        tap(scrollTo("Shop all tops", view(R.id.recycler_view)))

        assertEquals("collectionFragment", destination)
        assertNotNull(find("Ribbed Top"))
    }

    /**
     * Searches depth first, checking a view before its children and children in index order. It
     * returns the first shown ImageView that has a click listener, or null. The banner has no text
     * to tap by, so it is found this way.
     */
    private fun firstTappableImage(view: View): View? = if (view is ImageView && view.hasOnClickListeners() && view.isShown) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { firstTappableImage(group.getChildAt(it)) } }

    @Test
    fun theBannerAtTheTopOfTheCollectionOpensItsLink() {
        start("https://dev.shop.example/collections/outerwear")
        tap(firstTappableImage(view<RecyclerView>(R.id.recycler_view))!!)

        assertEquals("collectionFragment", destination)
        // The navigation library stores the deep link intent in the page's arguments, so its path
        // shows which collection was opened.
        assertEquals("/collections/sale", page.requireArguments().getParcelable<Intent>(NavController.KEY_DEEP_LINK_INTENT)!!.data!!.path)
    }
}
