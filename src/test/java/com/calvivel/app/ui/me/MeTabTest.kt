package com.calvivel.app.ui.me

import com.calvivel.app.RunningApp
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.ui.me.address.AddAddressFragment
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
class MeTabTest : RunningApp() {

    private val demo get() = servers.store.customers.getValue("demo@calvivel.example")

    @Before
    fun openTheAppSignedIn() {
        start()
        signIn("demo@calvivel.example", "demo1234")
    }

    private fun addAddress(street: String) {
        tap(R.id.tv_add_address)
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

    /** The address book's row that shows [street]. */
    private fun row(street: String): View = view<RecyclerView>(R.id.recycler_view).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.first { row -> texts(row).any { street in it } }
    }

    @Test
    fun anAddressAddedIsMadeTheDefaultAndAnotherDeleted() {
        // the link of the Me tab's "Address Book" row
        main.findNavController(R.id.container).navigate(Uri.parse("calvivel://app/address"))
        settle()
        addAddress("1 Main St")
        addAddress("2 Oak Ave")

        tap(R.id.check_box, row("2 Oak Ave"))
        tap(R.id.delete_icon, row("1 Main St"))
        tap(main.getString(R.string.dialog_yes))

        assertEquals(listOf("2 Oak Ave"), demo.addresses.values.map { it["address1"] })
        assertEquals(demo.addresses.keys.single(), demo.defaultAddressId)
        assertTrue(texts().none { "1 Main St" in it })
    }

    @Test
    fun aNameChangedInTheProfileGreetsOnTheMeTab() {
        demo.bodyMetrics = mapOf("height" to mapOf("ft_value" to "5'7\""), "waist" to mapOf("inch_int_value" to "28"))
        tap(R.id.iv_edit_profile, meTab().requireView())
        // each body size stands beside its own label
        assertEquals(listOf("5'7\"", "28", main.getString(R.string.body_size_default)),
            listOf(R.id.tv_desc_height, R.id.tv_desc_waist, R.id.tv_desc_hips).map { view<TextView>(it).text.toString() })
        assertEquals(main.getString(R.string.height), view<TextView>(R.id.tv_desc_height_label).text.toString())
        type(R.id.et_first_name, "Dana")
        tap(R.id.tv_next)

        assertEquals("Dana", demo.firstName)
        meTabShows("Hi, Dana")
    }

    @Test
    fun aPlacedOrderIsListedAndOpensItsStatusPage() {
        val product = servers.store.products.first { it.available }
        val cart = Cart("orders-test").apply { lines += CartLine(1, product, product.variants.first { it.qty > 1 }, 2, emptyList()) }
        val order = servers.store.placeOrder(cart, "demo@calvivel.example", emptyMap())
        main.findNavController(R.id.container).navigate(Uri.parse("calvivel://app/orders"))
        settle()
        // its item waits for a review
        assertTrue(texts().toString(), texts().containsAll(listOf("#${order.number}", "Unfulfilled", "x2", main.getString(R.string.tap_review))))

        tap(R.id.btn_detail)
        val webUrl = main.findNavController(R.id.container).currentBackStackEntry!!.arguments!!.getString("webUrl")!!
        assertTrue(webUrl, webUrl.contains("order_number=${order.number}"))
    }

    @Test
    fun aCustomerWithoutOrdersIsToldSo() {
        main.findNavController(R.id.container).navigate(Uri.parse("calvivel://app/orders"))
        settle()

        assertTrue(texts().toString(), main.getString(R.string.orders_empty_tips) in texts())
    }

    @Test
    fun anAddressMissingItsRequiredFieldsIsNotSaved() {
        main.findNavController(R.id.container).navigate(Uri.parse("calvivel://app/address"))
        settle()
        touch("Add Address") // the empty address book's own action
        type(R.id.et_address1, "5 Elm St")
        tap(R.id.tv_submit)

        assertTrue(demo.addresses.isEmpty())
        assertTrue(page is AddAddressFragment)
    }
}
