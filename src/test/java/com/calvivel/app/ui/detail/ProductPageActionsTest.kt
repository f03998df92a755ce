/*
 * Exercises the product page's own controls against the replacement store. Each test starts from
 * the same product link and taps a control. It then checks the navigation destination, the shadow
 * activity's started intent, or what the store recorded. The heart test signs in mid-flow and
 * expects the pending wishlist add to land once login returns to the product page.
 */
package com.calvivel.app.ui.detail

import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import com.calvivel.app.ui.detail.dialog.SelectShippingFragment
import com.calvivel.app.ui.detail.dialog.ShareProductDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The product page's own actions: the heart, the size guide, the shipping country and sharing; a link to no product. */
@RunWith(RobolectricTestRunner::class)
class ProductPageActionsTest : RunningApp() {

    private val link = "https://dev.shop.example/products/midi-dress"

    @Test
    fun aHeartTappedSignedOutIsAddedOnceSignedIn() {
        start(link)
        tap(R.id.iv_collect)
        // Signed out, the heart sends the shopper to login instead of changing any wishlist.
        assertEquals("loginFragment", destination)

        type(R.id.et_email, "demo@calvivel.example")
        type(R.id.et_password, "demo1234")
        tap(R.id.btn_sign_in)

        assertEquals("productDetailFragment", destination)
        // Wishlists are grouped per customer; flattening their keys into a set shows this product
        // is the only one held across all of them.
        assertEquals(setOf("gid://shopify/Product/8001"), servers.store.wishlists.values.flatMap { it.keys }.toSet())
    }

    @Test
    fun aHeartTappedOnAPageOpenedByItsLinkTurnsRedAtOnce() {
        signIn()
        start(link)
        tap(R.id.iv_collect)
        // Compares the drawable's source resource, which Robolectric's shadow keeps from when the
        // drawable was created.
        assertEquals(R.drawable.icon_wishlist_sel, shadowOf(view<ImageView>(R.id.iv_collect).drawable).createdFromResId)
    }

    @Test
    fun aSaleBadgeGivesTheDiscountAsAPercentage() {
        start(link) // $49.00, was $68.60
        // 49.00 is about 71.4% of 68.60, a cut of about 28.6%, which the badge shows as 29.
        assertNotNull(find("-29% OFF"))
    }

    @Test
    fun theSizeGuideOpensTheProductsSizeGuidePage() {
        start(link)
        tap("Add to cart") // no size chosen: the page scrolls to the options
        tap("Size Guide")

        assertEquals("innerWebviewFragment", destination)
        // The web view destination gets its page through the webUrl argument; the size-guide view
        // and inch unit are asked for in the query.
        assertTrue(nav.currentBackStackEntry!!.arguments!!.getString("webUrl")!!.endsWith("/products/midi-dress?view=sizeguide&unit=in"))
    }

    @Test
    fun anotherShippingCountryShowsItsCostAndFreeShipping() {
        start(link)
        tap(scrollTo("Shipping to  US", view<RecyclerView>(R.id.recycler_view)))
        assertTrue(page is SelectShippingFragment)

        tap("UK")

        assertNotNull(find("Shipping to  UK"))
        assertTrue(texts().any { it.contains("Standard shipping: $ 4.99 (free on orders  $ 49.00+)") })
    }

    @Test
    fun sharingHandsTheProductsLinkToTheChooser() {
        start(link)
        tap("Share")
        assertTrue(page is ShareProductDialogFragment)

        tap("More")

        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent in EXTRA_INTENT, so the link is read from that
        // inner intent's text.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("/products/midi-dress?utm_source=AppShare&utm_medium=Android&utm_content=midi-dress"))
    }

    @Test
    fun aLinkToAProductThatIsGoneSaysSoAndOffersNoBag() {
        start("https://dev.shop.example/products/no-such-dress")

        assertEquals("productDetailFragment", destination)
        assertNotNull(find(main.getString(R.string.detail_product_not_found)))
        assertEquals(null, find("Add to cart"))
    }
}
