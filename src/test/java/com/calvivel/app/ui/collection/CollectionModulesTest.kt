package com.calvivel.app.ui.collection

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.databinding.CollectionFragmentBinding
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import com.calvivel.app.ui.detail.widget.CountdownActView
import com.calvivel.app.ui.filter.widget.CollectionFilterLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    /** The module of holder view [V] that the list shows, scrolled to. */
    private inline fun <reified V : View> module(): V = scrollUntil { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it is V } as V? }

    /** The shown, non-blank texts inside [root]. */
    private fun shownTexts(root: View): List<TextView> = when {
        !root.isShown -> emptyList()
        root is TextView -> listOfNotNull(root.takeIf { it.text.isNotBlank() })
        root is ViewGroup -> (0 until root.childCount).flatMap { shownTexts(root.getChildAt(it)) }
        else -> emptyList()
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
        // the bar reads its text, then below it the days, hours, minutes and seconds left in a row
        val (text, time) = shownTexts(module<CountdownActView>()).partition { it.text == "Sale ends in" }
        val reads = time.sortedBy { IntArray(2).also(it::getLocationInWindow)[0] }.joinToString(" ") { it.text }
        assertTrue(reads, Regex("$daysLeft d \\d\\d h \\d\\d m \\d\\d s").matches(reads))
        assertTrue(time.all { it.top >= text.single().bottom })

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
        tap(module<RecyclerView>().getChildAt(0)) // Green
        assertEquals(setOf("Tailored Pants", "Linen Pants"), pantsListed())

        tap(module<RecyclerView>().getChildAt(0)) // Green again: its filter is let go
        assertEquals(8, pantsListed().size)
    }

    @Test
    fun theListsFilterLayoutOpensThePanel() {
        start("https://dev.shop.example/collections/bottoms")
        val layout = module<CollectionFilterLayout>()
        assertFalse(DataBindingUtil.getBinding<CollectionFragmentBinding>(page.requireView())!!.filterLayout.isShown) // the page's own bar, while the list's shows
        tap("Color", layout)

        val panel = view<View>(R.id.filter_container)
        assertTrue(texts(panel).toString(), panel.isShown && "Green" in texts(panel))
    }
}
