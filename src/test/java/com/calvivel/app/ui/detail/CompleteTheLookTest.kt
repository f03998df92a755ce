/*
 * Opens a linen dress page in the running app and swipes its picture pager to reach the look
 * button. It opens the look dialog and waits for the dialog's product list fragment and its items.
 * It then opens the first product, adds a size and checks that the cart shows one item. Each wait
 * uses settleUntil, because the dialog's child fragments and list fill in after the tap.
 */
package com.calvivel.app.ui.detail

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import com.calvivel.app.ui.detail.dialog.MatchSaleFragment
import com.calvivel.app.ui.detail.dialog.SaleProsListFragment
import com.zhpan.bannerview.BannerViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A product's look, shown past its first picture: tapped, it lists the look's products by type; one opened and added is in the bag. */
@RunWith(RobolectricTestRunner::class)
class CompleteTheLookTest : RunningApp() {

    @Test
    fun aProductOfTheLookOpenedAndAddedIsInTheBag() {
        start("https://dev.shop.example/products/linen-dress")
        // The cast relies on the banner's first child being its ViewPager2.
        val pictures = view<BannerViewPager<*>>(R.id.viewpager_image).getChildAt(0) as ViewPager2
        pictures.beginFakeDrag() // a finger swipes to the next picture
        // A negative offset moves the pager the way a leftward finger swipe does. At 0.6 of the
        // page width, the drag goes past half a page.
        pictures.fakeDragBy(-pictures.width * 0.6f)
        pictures.endFakeDrag()
        settle()

        tap(R.id.ll_match)
        // single throws unless the page holds exactly one look dialog.
        val look = (page as DetailFragment).childFragmentManager.fragments.single { it is MatchSaleFragment }
        assertTrue(listOf("Top", "Jacket").all { it in texts(look.requireView()) })
        // requireView would throw before the list fragment's view exists, so the test waits for
        // that view first.
        settleUntil { look.childFragmentManager.fragments.any { it is SaleProsListFragment && it.view != null } }
        val tops = view<RecyclerView>(R.id.recycler_view, look.childFragmentManager.fragments.first { it is SaleProsListFragment }.requireView())
        // More than one child means the list's items have loaded and its first one can be tapped.
        settleUntil { tops.childCount > 1 }
        tap(tops.getChildAt(0))

        assertEquals("productDetailFragment", destination)
        assertNotNull(find("Oversized Top"))
        // These are the same taps as on any product page: Add to cart, a size, then Add to cart
        // again.
        tap("Add to cart")
        tap("M")
        tap("Add to cart")
        open(R.id.global_action_to_cart)
        // The count in the checkout label shows the bag holds exactly the one product.
        assertNotNull(find("Checkout (1)"))
    }
}
