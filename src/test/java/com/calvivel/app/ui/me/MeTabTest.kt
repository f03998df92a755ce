package com.calvivel.app.ui.me

import android.net.Uri
import android.view.View
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.ui.login.RunningApp
import com.calvivel.app.ui.me.address.AddAddressFragment
import org.junit.After
import server.Cart
import server.CartLine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A signed-in customer's Me tab: the address book and the profile. */
@RunWith(RobolectricTestRunner::class)
class MeTabTest {

    private val app = RunningApp()
    private val demo get() = app.servers.store.customers.getValue("demo@calvivel.example")

    @Before
    fun signIn() = app.signIn("demo@calvivel.example", "demo1234")

    @After
    fun stop() = app.stop()

    private fun addAddress(street: String) {
        app.tap(R.id.tv_add_address)
        app.type(R.id.et_first_name, "Demo")
        app.type(R.id.et_last_name, "Shopper")
        app.type(R.id.et_phone, "5595550100")
        app.type(R.id.et_address1, street)
        app.type(R.id.et_city, "Fresno")
        app.type(R.id.et_zip, "93650")
        app.tap(R.id.et_country)
        app.tap("United States")
        app.tap(R.id.et_province)
        app.tap("California")
        app.tap(R.id.tv_submit)
    }

    /** The address book's row that shows [street]. */
    private fun row(street: String): View = app.view<RecyclerView>(R.id.recycler_view).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.first { row -> app.texts(row).any { street in it } }
    }

    @Test
    fun anAddressAddedIsMadeTheDefaultAndAnotherDeleted() {
        // the link of the Me tab's "Address Book" row
        app.main.findNavController(R.id.container).navigate(Uri.parse("calvivel://app/address"))
        app.settle()
        addAddress("1 Main St")
        addAddress("2 Oak Ave")

        app.tap(R.id.check_box, row("2 Oak Ave"))
        app.tap(R.id.delete_icon, row("1 Main St"))
        app.tap(app.main.getString(R.string.dialog_yes))

        assertEquals(listOf("2 Oak Ave"), demo.addresses.values.map { it["address1"] })
        assertEquals(demo.addresses.keys.single(), demo.defaultAddressId)
        assertTrue(app.texts().none { "1 Main St" in it })
    }

    @Test
    fun aNameChangedInTheProfileGreetsOnTheMeTab() {
        app.tap(R.id.iv_edit_profile, app.meTab().requireView())
        app.type(R.id.et_first_name, "Dana")
        app.tap(app.main.getString(R.string.save))

        assertEquals("Dana", demo.firstName)
        app.meTabShows("Hi, Dana")
    }

    @Test
    fun aPlacedOrderIsListedAndOpensItsStatusPage() {
        val product = app.servers.store.products.first { it.available }
        val cart = Cart("orders-test").apply { lines += CartLine(1, product, product.variants.first { it.qty > 1 }, 2, emptyList()) }
        val order = app.servers.store.placeOrder(cart, "demo@calvivel.example", emptyMap())
        app.main.findNavController(R.id.container).navigate(Uri.parse("calvivel://app/orders"))
        app.settle()
        assertTrue(app.texts().containsAll(listOf("Unfulfilled", "x2")))

        app.tap(R.id.btn_detail)
        val webUrl = app.main.findNavController(R.id.container).currentBackStackEntry!!.arguments!!.getString("webUrl")!!
        assertTrue(webUrl, webUrl.contains("order_number=${order.number}"))
    }

    @Test
    fun anAddressMissingItsRequiredFieldsIsNotSaved() {
        app.main.findNavController(R.id.container).navigate(Uri.parse("calvivel://app/address"))
        app.settle()
        app.tap(R.id.tv_add_address)
        app.type(R.id.et_address1, "5 Elm St")
        app.tap(R.id.tv_submit)

        assertTrue(demo.addresses.isEmpty())
        assertTrue(app.page is AddAddressFragment)
    }
}
