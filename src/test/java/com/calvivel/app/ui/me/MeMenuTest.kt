/*
 * Checks where the Me tab's header links and menu rows lead, driving the running app through the
 * helpers it inherits from RunningApp. Each test reaches the Me tab, taps a control inside its
 * view, and then checks either the navigation destination's id or the opened page's texts. The
 * signed-out checks run before signIn(). The later checks call start() again after signing in and
 * then use the Me tab.
 */
package com.calvivel.app.ui.me

import com.calvivel.app.R
import com.calvivel.app.RunningApp
import com.calvivel.app.ui.pages.PagesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Cart
import server.CartLine

/** The Me tab's header card and menu rows, as a shopper signed out and signed in finds them. */
@RunWith(RobolectricTestRunner::class)
class MeMenuTest : RunningApp() {

    /**
     * Passes only if the page is a PagesFragment and one of its texts equals title. On failure the
     * message shows the current page and all its texts.
     */
    private fun pageShows(title: String) = assertTrue("$page ${texts()}", page is PagesFragment && title in texts())

    @Test
    fun aSignedOutShopperIsSentFromTheHeaderAndFromAMembersRowToSignIn() {
        start()
        // While signed out, the header's sign-in text leads to the login destination.
        tap(main.getString(R.string.me_sign_in), meTab().requireView())
        assertEquals("loginFragment", destination)

        // A row that needs an account is sent to login the same way the header is.
        tap("My Orders", meTab().requireView())
        assertEquals("loginFragment", destination)
        // signed in there, the row's own page opens
        type(R.id.et_email, "demo@calvivel.example")
        type(R.id.et_password, "demo1234")
        tap(R.id.btn_sign_in)
        assertEquals("myOrdersFragment", destination)
    }

    @Test
    fun theHeadersLinksOpenTheMemberPagesAndTheSettings() {
        start()
        meTab()
        // Member Levels is opened while still signed out. The remaining header links are checked
        // only after signIn().
        tap(main.getString(R.string.me_member_levels))
        pageShows("Member Levels")

        signIn()
        // The Me tab is reached again through start() after signing in, before the header's
        // picture is tapped for Member Benefits.
        start()
        tap(R.id.bg_picture, meTab().requireView())
        pageShows("Member Benefits")
        // meTab() is called on every pass because each tap leaves the Me tab for the control's own
        // page.
        for (control in listOf("Earn Points", "Redeem Rewards")) {
            meTab()
            tap(control)
            pageShows(control)
        }
        meTab()
        tap(main.getString(R.string.settings_title))
        assertEquals("settingsFragment", destination)
    }

    @Test
    fun aRewardTipInTheHeaderOpensItsLinkAndIsNotShownAgainThatDay() {
        // Placing an order for product 8001 as the demo customer, before signing in, sets up the
        // points that the header's reward tip then reports.
        val product = servers.store.products.first { it.id == 8001L }
        servers.store.placeOrder(Cart("reward-cart").apply { lines += CartLine(1, product, product.variants.first(), 1, emptyList()) }, "demo@calvivel.example", emptyMap())
        start()
        signIn()
        start()
        meTab()
        tap("You have 49 points to redeem")
        pageShows("Redeem Rewards")

        // The greeting is checked first, so the tip's absence is checked against a header that
        // already shows the signed-in customer.
        meTabShows("Hi, Demo")
        assertTrue(find("You have 49 points to redeem", meTab().requireView()) == null)
    }
}
