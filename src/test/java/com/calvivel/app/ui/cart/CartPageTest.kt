package com.calvivel.app.ui.cart

import com.calvivel.app.R
import com.calvivel.app.RunningApp
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cart page of a fresh install, opened as the global cart action opens it: its list shows the empty bag, on a phone-sized screen; and the bag's badge. */
@RunWith(RobolectricTestRunner::class)
class CartPageTest : RunningApp() {

    @Test
    fun aFreshInstallsCartPageSaysTheBagIsEmpty() {
        start()
        open(R.id.global_action_to_cart)

        assertTrue(destination, page is CartFragment)
        assertTrue(texts().toString(), find("Your bag is empty") != null)
    }

    @Test
    fun theEmptyBagLeadsBackToTheHomeTab() {
        start()
        open(R.id.global_action_to_cart)
        tap("Your bag is empty")

        assertEquals("homeTabFragment", destination)
        assertEquals(0, view<TabLayout>(R.id.tab_layout).selectedTabPosition)
    }

    @Test
    fun onlyTheBagsTabShowsABadgeOnHome() {
        addToCart()
        nav.popBackStack(R.id.homeTabFragment, false) // the tabs built again, with the bag's count known
        settle()
        val tabs = view<TabLayout>(R.id.tab_layout)
        val badges = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_num)!! }
        assertEquals(listOf(false, false, true, false), badges.map { it.isVisible })
        assertEquals("1", badges[2].text.toString())
    }

    @Test
    fun theBadgeOnAProductPageCountsTheBagAndOpensIt() {
        start("https://dev.shop.example/products/midi-dress")
        tap("Add to cart")
        tap("M")
        tap("Add to cart")
        val badge = view<CartNumLayout>(R.id.cart_container)
        assertEquals(listOf("1"), texts(badge))
        tap(view(R.id.frame, badge))

        assertTrue(destination, page is CartFragment)
    }
}
