/*
 * Checks that the navigation graph agrees with the generated Args classes and direction builders.
 * One test opens a product link nested under a collection and reads the back stack entry's bundle
 * both through DetailFragmentArgs and directly. The other resolves each listed direction's action
 * to its destination node and lets the graph merge its default arguments into the bundle the
 * direction built, so a type or nullability that the graph declares differently makes the call
 * throw.
 */
package com.calvivel.app.ui

import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import app.navigation.AppNavDirections
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import com.calvivel.app.repository.vo.ImageVideoUrlBean
import com.calvivel.app.ui.detail.DetailFragmentArgs
import com.calvivel.app.ui.detail.DetailNavDirections
import com.calvivel.app.ui.detail.giftcard.MakeGiftCardFragmentDirections
import com.calvivel.app.ui.me.address.AddressFragmentDirections
import com.calvivel.app.ui.me.orders.MyOrdersFragmentDirections
import com.calvivel.app.ui.settings.NotifSettingFragmentDirections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The graph's destinations declare the arguments their Args classes read, typed and with their defaults. */
@RunWith(RobolectricTestRunner::class)
class NavArgumentsTest : RunningApp() {

    @Test
    fun aProductLinkInACollectionOpensTheProductWithTheGraphsDefaults() {
        // The path holds a collection handle and a product handle, so this one link has to fill
        // both arguments of the product page.
        start("https://shop.example/collections/dresses/products/midi-dress")

        val args = nav.getBackStackEntry(R.id.productDetailFragment).arguments!!
        assertEquals("midi-dress", DetailFragmentArgs.fromBundle(args).productHandleId)
        assertEquals("dresses", DetailFragmentArgs.fromBundle(args).collection)
        assertEquals(-1, args.getInt("banner_item_pos", 0)) // the graph's default, typed as the Args class reads it
        // The page's text is checked only while the product page is still on top; if something
        // else has been shown over it, only the arguments are asserted.
        if (nav.currentDestination?.id == R.id.productDetailFragment) assertTrue(texts().toString(), find("Midi Dress") != null)
    }

    @Test
    fun theGraphTakesTheBundlesThatTheDirectionsBuild() {
        start()
        val graph: NavGraph = nav.graph
        // Entries pass nulls or empty arrays, or leave arguments out, wherever they can, so the
        // graph's nullable and defaulted declarations are what gets tested.
        listOf<NavDirections>(
            AppNavDirections.actionToDetail(productHandleId = "midi-dress"), // no product, no collection
            AppNavDirections.actionToDetailDialog(productId = "1"),
            AppNavDirections.actionToSearchResult("dress", "search", null),
            AppNavDirections.actionToEditBodySize(null, "member"),
            AppNavDirections.actionToImageViewer(arrayOf(ImageVideoUrlBean("http://127.0.0.1/a.png"))),
            AppNavDirections.actionToActivityDialog(arrayOf(), "home"),
            AppNavDirections.actionToMediaPreview(arrayOf(), "reviews"),
            AppNavDirections.actionToRequestNotificationPermission(1, "home"),
            AppNavDirections.actionToWeb("https://shop.example/pages/about"),
            AppNavDirections.actionToCart(isFromWishlist = true),
            AppNavDirections.actionToWishlist(true),
            DetailNavDirections.actionToShippingCountry(arrayOf("US"), "US"),
            MakeGiftCardFragmentDirections.actionToCalendarPickerDialog(null),
            AddressFragmentDirections.actionToAddAddress(null),
            MyOrdersFragmentDirections.actionToMyReviews(orderId = null),
            NotifSettingFragmentDirections.actionToSmsDialog(),
        ).forEach { directions ->
            val destination = graph.findNode(graph.getAction(directions.actionId)!!.destinationId)!!
            destination.addInDefaultArgs(directions.arguments) // throws where the graph's type or nullability disagrees
        }
    }
}
