package com.calvivel.app.ui.collection

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import com.calvivel.app.ui.filter.widget.CollectionFilterLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The modules at the top of a collection page, as the collection's app_lp_config serves them (the replacement
 * catalogue's bottoms page): the countdown, an image list, group images, scrolling images and the list's own filter
 * layout each show, and a tap on them opens their link, narrows the products the storefront sends, or opens the panel.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionModulesTest : RunningApp() {

    private val list get() = view<RecyclerView>(R.id.recycler_view)

    /** Scrolls the page's list down, as a finger would, until [found] gives a view. */
    private fun <V : View> scrollUntil(found: () -> V?): V {
        repeat(20) { found()?.takeIf { it.isShown }?.let { return it }; list.scrollBy(0, list.height / 2); settle() }
        throw AssertionError("never showed among ${texts(list)}")
    }

    /** The products the page lists, read from its top to its end. */
    private fun pantsListed(): Set<String> {
        list.scrollToPosition(0)
        settle()
        return (0 until 10).flatMap { texts(list).filter { it.endsWith(" Pants") }.also { list.scrollBy(0, list.height / 2); settle() } }.toSet()
    }

    @Test
    fun theCountdownShowsTheTimeLeftAndOpensItsLink() {
        start("https://dev.shop.example/collections/bottoms")
        val daysLeft = (4102444800L - System.currentTimeMillis() / 1000) / 86400 // the served end, in days from now
        assertTrue(texts(list).toString(), "Sale ends in" in texts(list) && daysLeft.toString() in texts(list))

        tap("Sale ends in")
        assertEquals("collectionFragment", destination)
        assertEquals("/collections/sale", page.requireArguments().getParcelable<Intent>(NavController.KEY_DEEP_LINK_INTENT)!!.data!!.path)
    }

    @Test
    fun anImageBlocksLinkOpensItsPage() {
        start("https://dev.shop.example/collections/bottoms")
        tap("Denim")

        assertEquals("productDetailFragment", destination)
        assertNotNull(find("Denim Pants"))
    }

    @Test
    fun aGroupImagesChildFiltersTheProducts() {
        start("https://dev.shop.example/collections/bottoms")
        val groups = scrollUntil { list.findViewById<ViewGroup>(R.id.group_category) }
        tap((groups.getChildAt(1) as ViewGroup).getChildAt(0)) // the Style group, whose children then show
        tap(list.findViewById<RecyclerView>(R.id.rv_filter)!!.getChildAt(1)) // its Top 100

        assertEquals(setOf("Cargo Pants", "Jogger Pants"), pantsListed())
    }

    @Test
    fun aScrollImagesFilterNarrowsTheProducts() {
        start("https://dev.shop.example/collections/bottoms")
        val images = scrollUntil { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it is RecyclerView } }
        tap((images as RecyclerView).getChildAt(0)) // Green

        assertEquals(setOf("Tailored Pants", "Linen Pants"), pantsListed())
    }

    @Test
    fun theListsFilterLayoutOpensThePanel() {
        start("https://dev.shop.example/collections/bottoms")
        tap("Color", scrollUntil { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it is CollectionFilterLayout } })

        val panel = view<View>(R.id.filter_container)
        assertTrue(texts(panel).toString(), panel.isShown && "Green" in texts(panel))
    }
}
