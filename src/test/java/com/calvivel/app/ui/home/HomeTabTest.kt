/*
 * Checks the home tab against the replacement servers, with the app started before each test. It
 * covers the feed's products and prices, switching tabs, category links with their tracking
 * parameters, colour swatches, pull-to-refresh, paged loading and served tab icons. Several tests
 * first change the servers' stored config, either a home module's settings or the mid_gnd_res
 * entry. They then refresh or restart so the app reads the change.
 */
package com.calvivel.app.ui.home

import com.calvivel.app.RunningApp
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.ui.products.ProductColorOptionsViewB
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home tab from the start, against the replacement servers. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest : RunningApp() {

    @Before
    fun openTheApp() = start()

    @Test
    fun theHomeFeedShowsTheServedProductsWithTheirPricesAndATapOpensTheProductPage() {
        val feed = view<RecyclerView>(R.id.recycler_view)
        // The module's title has to be reached by scrolling before it is laid out.
        assertNotNull(scrollTo("Best Sellers", feed)) // the module's title
        val name = scrollTo("Maxi Dress", feed)
        // The price is searched only inside the product name's parent, so it must be on the same
        // card.
        assertNotNull(find("$ 52.00", name.parent as android.view.View))

        tap(name)
        assertEquals("productDetailFragment", destination)
        assertNotNull(find("Maxi Dress"))
    }

    @Test
    fun theFeedShowsAtOnceWhenHomeIsChosenAgainFromAnotherTab() {
        val tabs = view<TabLayout>(R.id.tab_layout)
        // Tabs 3 and 1 are Me and Category. After each one, tab 0 returns to Home, whose
        // categories and first image must already be showing.
        for (other in listOf(3, 1)) { // Me, Category
            tap(tabs.getTabAt(other)!!.view)
            tap(tabs.getTabAt(0)!!.view)
            // On failure, the message dumps every text on the screen.
            assertNotNull(texts(main.window.decorView).toString(), find("Shop by category"))
            assertNotNull(view<ImageView>(R.id.image_1).drawable)
        }
    }

    @Test
    fun aTapOnACategoryImageOpensItsCollectionNamingTheHomePageAndModule() {
        tap(view(R.id.image_1))
        assertEquals("collectionFragment", destination)
        // The collection page receives its link as the deep-link intent in its arguments.
        val link = page.requireArguments().getParcelable<Intent>(NavController.KEY_DEEP_LINK_INTENT)!!.data!!
        assertEquals("/collections/dresses", link.path)
        // from_page carries the home page's name as the app sends it; from_module names the
        // Categories module.
        assertEquals("首页" to "Categories", link.getQueryParameter("from_page") to link.getQueryParameter("from_module"))
    }

    @Test
    fun aColourSwatchTappedOnACardTurnsItsPicturesToThatColour() {
        val card = scrollTo("Maxi Dress", view(R.id.recycler_view)).parent as ViewGroup
        val covers = card.findViewById<ViewPager2>(R.id.view_pager_covers)!!
        // The swatch row is the card's direct child that is a ProductColorOptionsViewB.
        val swatches = (0 until card.childCount).map { card.getChildAt(it) }.first { it is ProductColorOptionsViewB } as ViewGroup
        val shown = covers.currentItem

        // Child 1 inside the row's first group is the second swatch.
        tap((swatches.getChildAt(0) as ViewGroup).getChildAt(1)) // its second colour, green
        // The cover pager moves to that colour's picture, so its current item must change.
        assertNotEquals(shown, covers.currentItem)
    }

    /** The settings of the served home module [name], as the backend serves them from now on. */
    private fun settingsOf(name: String): JsonObject =
        (servers.store.config["home"] as JsonArray).map { it.asJsonObject }.first { it["name"].asString == name }["settings"].asJsonObject

    /**
     * Pulls the feed down, as a finger would: the layout calls its refresh listener when its spinner's animation has
     * run, which needs a screen that draws, so the listener is called as that animation's end does.
     */
    private fun pullToRefresh() {
        // mListener is a private field of SwipeRefreshLayout. Reflection reads it and calls
        // onRefresh directly, and settle then lets the reload finish.
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .let { (it.get(view<SwipeRefreshLayout>(R.id.refresh_layout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        settle()
    }

    @Test
    fun pullingTheFeedDownShowsTheModulesServedSince() {
        // The store is changed before the refresh, so the refreshed feed is built from the new
        // module settings.
        settingsOf("New").addProperty("home_featured_products", "outerwear")
        pullToRefresh()

        assertNotNull(scrollTo("Trench Jacket", view(R.id.recycler_view)))
    }

    @Test
    fun theProductFeedAddsTheNextProductsWhenScrolledToItsEnd() {
        // All three settings are changed in one apply block before a single refresh, so the feed
        // reads them together.
        settingsOf("New").apply { addProperty("enable_sliding", false); addProperty("app_scroll_more", true); addProperty("home_featured_products", "shop-all") }
        pullToRefresh()

        // the collection's last products, on its second page
        assertNotNull(scrollTo("Cropped Jacket", view(R.id.recycler_view)))
    }

    @Test
    fun servedTabIconsReplaceTheAppsOwnWhileTheirTimeLasts() {
        // In seconds, like the times below: the icons are valid from a minute ago until an hour
        // from now.
        val now = System.currentTimeMillis() / 1000
        val tab = { name: String -> mapOf("icon" to "http://{host}/images/tab-$name.png", "selectedIcon" to "http://{host}/images/tab-$name-on.png", "text" to name) }
        (servers.store.config as MutableMap)["mid_gnd_res"] = Gson().toJsonTree(mapOf("home_tab" to mapOf("start_time" to now - 60, "end_time" to now + 3600,
            "version" to 1, "home" to tab("home"), "category" to tab("category"), "cart" to tab("cart"), "me" to tab("me"))))
        // Started again so the app reads the newly stored tab config.
        start()

        // Tab 3 is Me; its custom view's big_icon is where the served icon appears.
        val icon = view<TabLayout>(R.id.tab_layout).getTabAt(3)!!.customView!!.findViewById<ImageView>(R.id.big_icon)!!
        // The drawable becomes a BitmapDrawable once the served image has replaced the app's own
        // icon.
        settleUntil(15) { icon.drawable.current is BitmapDrawable }
        assertTrue(icon.drawable.current.toString(), icon.drawable.current is BitmapDrawable)
    }
}
