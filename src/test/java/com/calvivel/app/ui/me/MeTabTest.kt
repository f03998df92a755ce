package com.calvivel.app.ui.me

import com.calvivel.app.RunningApp
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.ui.detail.review.write.WriteReviewFragment
import com.calvivel.app.ui.me.address.AddAddressFragment
import server.Cart
import server.CartLine
import server.Product
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** A signed-in customer's Me tab: the address book, the profile and the orders. */
@RunWith(RobolectricTestRunner::class)
class MeTabTest : RunningApp() {

    /**
     * This is a getter, so each access looks the customer up again and sees the store's current
     * record after the UI has changed it. getValue throws if the email is missing.
     */
    private val demo get() = servers.store.customers.getValue("demo@calvivel.example")

    @Before
    fun openTheAppSignedIn() {
        start()
        signIn("demo@calvivel.example", "demo1234")
    }

    /**
     * Fills every field of the add-address form, choosing the country before the province.
     * California is scrolled into view in the province list before it is tapped, since it may be
     * off screen.
     */
    private fun addAddress(street: String) {
        tap("Add Address") // the empty book's own action, then the button under the list
        type(R.id.et_first_name, "Demo")
        type(R.id.et_last_name, "Shopper")
        type(R.id.et_phone, "5595550100")
        type(R.id.et_address1, street)
        type(R.id.et_city, "Fresno")
        type(R.id.et_zip, "93650")
        tap(R.id.et_country)
        tap("United States")
        tap(R.id.et_province)
        tap(scrollTo("California", view(R.id.list)))
        tap(R.id.tv_submit)
    }

    /** The row of the page's list that shows [text]. */
    private fun row(text: String): View = view<RecyclerView>(R.id.recycler_view).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.first { row -> texts(row).any { text in it } }
    }

    @Test
    fun anAddressAddedIsMadeTheDefaultAndAnotherDeleted() {
        // the link of the Me tab's "Address Book" row
        main.findNavController(R.id.container).navigate(Uri.parse("calvivel://app/address"))
        // Waits for the navigation and the address page's loading to finish before the first tap.
        settle()
        // Two addresses are added, so one can be made the default and the other deleted.
        addAddress("1 Main St")
        addAddress("2 Oak Ave")

        // The second address is ticked as default before the first one is deleted, so the address
        // that remains is also the default.
        tap(R.id.check_box, row("2 Oak Ave"))
        tap(R.id.delete_icon, row("1 Main St"))
        // Deleting asks for confirmation, and tapping the dialog's yes completes it.
        tap(main.getString(R.string.dialog_yes))

        // The store must hold exactly one address, 2 Oak Ave. defaultAddressId must equal its
        // single key, and single() fails if any other address remains.
        assertEquals(listOf("2 Oak Ave"), demo.addresses.values.map { it["address1"] })
        assertEquals(demo.addresses.keys.single(), demo.defaultAddressId)
        // The deleted street must be gone from the screen too, not only from the store.
        assertTrue(texts().none { "1 Main St" in it })
    }

    @Test
    fun aNameChangedInTheProfileGreetsOnTheMeTab() {
        // Sizes are seeded before the profile opens: height under ft_value and waist under
        // inch_int_value. There is no hips entry, so hips shows body_size_default.
        demo.bodyMetrics = mapOf("height" to mapOf("ft_value" to "5'7\""), "waist" to mapOf("inch_int_value" to "28"))
        tap(R.id.iv_edit_profile, meTab().requireView())
        // each body size stands beside its own label
        assertEquals(listOf("5'7\"", "28", main.getString(R.string.body_size_default)),
            listOf(R.id.tv_desc_height, R.id.tv_desc_waist, R.id.tv_desc_hips).map { view<TextView>(it).text.toString() })
        assertEquals(main.getString(R.string.height), view<TextView>(R.id.tv_desc_height_label).text.toString())
        // Only the first name changes, and tv_next saves the profile.
        type(R.id.et_first_name, "Dana")
        tap(R.id.tv_next)

        // The store's record, read again through demo, holds the new name before the Me tab's
        // greeting is checked.
        assertEquals("Dana", demo.firstName)
        meTabShows("Hi, Dana")
    }

    /** The demo customer's order of one [product] (two of it), placed as the checkout page places it. */
    private fun order(product: Product = servers.store.products.first { it.available }) =
        servers.store.placeOrder(Cart("orders-test-${product.id}").apply { lines += CartLine(1, product, product.variants.first { it.qty > 1 }, 2, emptyList()) },
            "demo@calvivel.example", emptyMap())

    /** The page that the web view on top loaded, as the website (the replacement server) serves it to a browser. */
    private fun webPage(path: (Uri) -> String = { "${it.encodedPath}?${it.encodedQuery}" }): String {
        // Searches the view tree depth-first, checking a view before its children, and returns the
        // first WebView. It returns null when there is none, and the !! on the next line then
        // throws.
        fun web(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }
        // Robolectric's shadow records the URL the web view was asked to load; nothing is rendered
        // in the test.
        val uri = Uri.parse(shadowOf(web(screen)!!).lastLoadedUrl)
        return (URL("http://127.0.0.1:${servers.port}${path(uri)}").openConnection() as HttpURLConnection)
            .apply { setRequestProperty("X-Original-Host", uri.host) }.inputStream.reader().readText()
    }

    @Test
    fun aPlacedOrderIsListedAndOpensItsStatusPage() {
        // order() buys two of one product, which is why the row below must show x2.
        val order = order()
        main.findNavController(R.id.container).navigate(Uri.parse("calvivel://app/orders"))
        settle()
        // its item waits for a review
        assertTrue(texts().toString(), texts().containsAll(listOf("#${order.number}", "Unfulfilled", "x2", main.getString(R.string.tap_review))))

        // btn_detail opens the order's status page in a web view, and webPage() then fetches the
        // URL that view loaded.
        tap(R.id.btn_detail)
        assertTrue(webPage().contains("Order #${order.number}"))
    }

    @Test
    fun anOrderIsTrackedOnTheWebsite() {
        val order = order()
        main.findNavController(R.id.container).navigate(Uri.parse("calvivel://app/orders"))
        settle()
        // orders_track gives the web view a tracking link whose order query sits in the URL's
        // fragment, not in its query.
        tap(main.getString(R.string.orders_track))

        // the tracking page's script asks for the order that the link's fragment names, as a browser runs it
        val tracked = webPage { "${it.encodedPath}?${it.fragment!!.substringAfter('?')}" }
        // The served page must show the order number and the not-shipped text for this new, still
        // unfulfilled order.
        assertTrue(tracked, "Order #${order.number}" in tracked && "not shipped yet" in tracked)
    }

    @Test
    fun anOrdersItemIsReviewedFromItsRowInTheOrderList() {
        // Two orders are placed, so the review must start from the dress order's own row, which
        // row() finds by order number.
        val dress = order(servers.store.products.first { it.id == 8001L })
        // Only a product that has a variant with qty above 1 will do, because order() takes the
        // first such variant and first throws when there is none.
        val other = servers.store.products.first { it.available && it.id != 8001L && it.variants.any { v -> v.qty > 1 } }
        order(other)
        main.findNavController(R.id.container).navigate(Uri.parse("calvivel://app/orders"))
        settle()
        tap(main.getString(R.string.tap_review), row("#${dress.number}"))
        tap("Write a review")

        assertTrue(page is WriteReviewFragment)
        // The review page names the dress and not the other order's product, showing it came from
        // the tapped row.
        assertTrue(texts().toString(), "Midi Dress" in texts() && other.title !in texts())
    }

    @Test
    fun olderOrdersLoadAsTheOrderListScrollsDown() {
        // one page more than the list's first page of ten
        val oldest = servers.store.products.filter { it.variants.any { v -> v.qty > 1 } }.take(11).map { order(it) }.first()
        main.findNavController(R.id.container).navigate(Uri.parse("calvivel://app/orders"))
        settle()
        // The earliest order is absent before scrolling. scrollTo must then reach it in
        // recycler_view, which needs the older orders to be loaded.
        assertTrue(find("#${oldest.number}") == null)

        scrollTo("#${oldest.number}", view(R.id.recycler_view))
    }

    @Test
    fun aCustomerWithoutOrdersIsToldSo() {
        main.findNavController(R.id.container).navigate(Uri.parse("calvivel://app/orders"))
        settle()

        // No order is placed in this test, so the list shows orders_empty_tips.
        assertTrue(texts().toString(), main.getString(R.string.orders_empty_tips) in texts())
    }

    @Test
    fun anAddressMissingItsRequiredFieldsIsNotSaved() {
        main.findNavController(R.id.container).navigate(Uri.parse("calvivel://app/address"))
        settle()
        tap("Add Address") // the empty address book's own action
        // Only the street is filled in. Name, phone, city, zip, country and province stay empty.
        type(R.id.et_address1, "5 Elm St")
        tap(R.id.tv_submit)

        // Nothing reaches the store, and the form stays open.
        assertTrue(demo.addresses.isEmpty())
        assertTrue(page is AddAddressFragment)
    }
}
