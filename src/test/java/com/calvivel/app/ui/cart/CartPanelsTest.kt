/*
 * Opens the cart page's panels and checks both what they show and what reached the carts in
 * servers.store. Coupons and gift cards are chosen from lists opened from the discount row and
 * closed by tapping the shade. Typed codes go through the row's field and Apply. The summary and
 * the discount tips' panels are found as child fragments of the cart page under fixed tags. The
 * amounts follow the products served: a $49 line marked down $19.60 from $68.60, and a $52 one.
 */
package com.calvivel.app.ui.cart

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CartBinding
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cart page's panels: the coupon list and the gift-card list from its discount row, the summary from its bar, and the discount tips' products to add. */
@RunWith(RobolectricTestRunner::class)
class CartPanelsTest : RunningApp() {

    private fun raiseQuantity() {
        // Adds one to the first line's quantity, which moves the cart past coupon amounts.
        tap(cartLines().first().ivIcon)
    }

    /** The discount row's code field, scrolled into view. */
    private fun codeField(): EditText {
        val list = view<RecyclerView>(R.id.rv_cart)
        // The discount row comes after the lines and may not be attached yet, so the list is
        // scrolled to its Apply button before the row's holder is picked from the attached
        // children.
        scrollTo("Apply", list)
        val row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<CartDiscountViewHolder>().single()
        // The holder's binding is cast to CartBinding to reach its search input, which is the code
        // field.
        return (row.binding as CartBinding).searchInput
    }

    @Test
    fun aCouponChosenInTheCouponListIsAppliedToTheCartsTotal() {
        signIn()
        addToCart()
        raiseQuantity()
        raiseQuantity() // 3 × $49: SAVE15's $15 beats WELCOME10's 10%, so SAVE15 is applied by itself
        assertNotNull(texts().toString(), find("-$ 15.00"))

        tap("Coupons")
        tap("WELCOME10")
        tap(R.id.top_shadow_bg)

        // Only WELCOME10 is left on the store's cart, so choosing it replaced SAVE15 instead of
        // adding to it, and the quantity of 3 reached the store as well.
        assertTrue(servers.store.carts.values.any { it.discountCodes == listOf("WELCOME10") && it.lines.single().quantity == 3 })
        // WELCOME10's 10% of 3 × $49 = $147.00 is $14.70.
        assertNotNull(texts().toString(), find("-$ 14.70"))
        assertNotNull(texts().toString(), find("You save $ 73.50")) // 3 × $19.60 off the list price, and the code's $14.70
    }

    @Test
    fun theCustomersGiftCardListedInTheGiftCardListPaysTheRest() {
        signIn()
        addToCart() // $49 less WELCOME10's 10%: $44.10 to pay

        tap("Gift cards")
        tap("GIFT-0000-5000")
        tap(R.id.top_shadow_bg)

        val cart = servers.store.carts.values.single { it.giftCardCodes.isNotEmpty() }
        assertEquals(listOf("GIFT-0000-5000"), cart.giftCardCodes)
        // The card covers the whole $44.10, so the store's total for the cart is zero.
        assertEquals(0.0, servers.store.totals(cart).total, 0.001)
        assertNotNull(texts().toString(), find("-$ 44.10"))
    }

    @Test
    fun aCodeThatAppliesNeitherAsCouponNorAsGiftCardIsToldUnderItsField() {
        addToCart()
        val field = codeField()
        field.setText("MADEUP99")
        tap("Apply")

        assertNotNull(texts().toString(), find("This code can't be used"))
        assertEquals("MADEUP99", field.text.toString())
        // The refused code is still sent to the store's cart; it is the store's totals that leave
        // it unmarked as applicable.
        assertTrue(servers.store.carts.values.any { "MADEUP99" in it.discountCodes && servers.store.totals(it).applicable["MADEUP99"] != true })
    }

    @Test
    fun aTypedCodeIsMatchedWholeNotAsPartOfAnAvailableCoupon() {
        signIn()
        addToCart() // WELCOME10 is available for the $49 line
        // WELCOME1 is a prefix of the available WELCOME10 and must be refused, not completed to
        // it.
        codeField().setText("WELCOME1")
        tap("Apply")

        assertNotNull(texts().toString(), find("This code can't be used"))
    }

    @Test
    fun theBarAsksWhatTheCheckoutAsksAndFollowsALineDeletedInEditMode() {
        addToCart("midi-dress", "M") // $49.00, marked down from $68.60
        addToCart("maxi-dress", "M") // $52.00
        assertEquals("$ 101.00", view<TextView>(R.id.tv_subtotal).text.toString()) // the lines' prices, not their list prices ($ 120.60)
        tap(R.id.tv_edit)
        tap(cartLines().single { "Midi Dress" in texts(it.root) }.ivDelete)
        // Leaving edit mode after the deletion has to update the bar to the $52.00 line that is
        // left.
        tap(R.id.tv_edit_done)

        assertEquals("$ 52.00", view<TextView>(R.id.tv_subtotal).text.toString())
    }

    @Test
    fun theSummaryShowsTheLinesTotals() {
        addToCart()

        tap(R.id.layout_summary)

        val summary = (page as CartFragment).childFragmentManager.findFragmentByTag("SummaryFragment")!!.requireView()
        val shown = texts(summary)
        // items at $68.60 before their $19.60 discount come to $49.00
        listOf("Subtotal (1 items)", "$ 68.60", "-$ 19.60", "$ 49.00").forEach { assertTrue(shown.toString(), it in shown) }

        tap(R.id.top_shadow_bg) // closed, and opened again from the bar
        tap(R.id.layout_summary)
        val again = (page as CartFragment).childFragmentManager.findFragmentByTag("SummaryFragment")!!.requireView()
        assertTrue(texts(again).toString(), "$ 49.00" in texts(again))
        assertEquals(0f, view<View>(R.id.cl_content, again).translationY, 0f)
    }

    @Test
    fun theFreeShippingTipsAddMoreOffersProductsThatGoInTheBag() {
        addToCart() // $49: $20 short of free shipping at $69

        tap(R.id.tv_discount_tips_count)
        val tips = (page as CartFragment).childFragmentManager.findFragmentByTag("DiscountTipsFragment")!!.requireView()
        tap("Add $ 20.00 more to get free shipping", tips)
        val panel = (page as CartFragment).childFragmentManager.findFragmentByTag("CartBuyMoreProsFragment")!!.requireView()
        // The button is looked for inside the parent of the Maxi Dress title, so the tap adds that
        // product and not another card's.
        tap("Add to cart", scrollTo("Maxi Dress", view(R.id.recycler_view, panel)).parent as View)
        assertEquals("productDetailDialogFragment", destination)
        tap(scrollTo("M", view(R.id.recycler_view)))
        tap("Add to cart")

        assertNotNull(texts().toString(), find("Checkout (2)"))
    }

    @Test
    fun theTipsSignInToApplyOpensTheOrdersSignedIn() {
        (servers.store.config["global"] as JsonObject).getAsJsonObject("cart").apply {
            addProperty("buy_more_enabled", true)
            addProperty("buy_more_types", "type_full_decrement")
            add("buy_more_value", JsonArray().apply { add("40:5:SAVE5") })
        }
        addToCart() // $49, over the $40 of SAVE5: a guest is told to sign in for it

        tap(R.id.tv_discount_tips_count)
        val tips = (page as CartFragment).childFragmentManager.findFragmentByTag("DiscountTipsFragment")!!.requireView()
        tap(find(texts(tips).first { it.startsWith("Sign in to apply SAVE5") }, tips)!!)
        assertEquals("loginFragment", destination)
        type(R.id.et_email, "demo@calvivel.example")
        type(R.id.et_password, "demo1234")
        tap(R.id.btn_sign_in)

        // Signing in from this tip leads on to the orders page rather than back to the cart.
        assertEquals("myOrdersFragment", destination)
    }
}
