/*
 * Drives sign-in, registration, password reset, invitation activation, Multipass and token refresh
 * through the app's screens, with the app started before each test. Tests read and change the
 * servers' customer store directly, both to get the tokens a mail would carry and to check the
 * passwords that were set. activate sets the demo customer's reset token to "invitation", so only
 * a link with that token is accepted. shows checks that a message is both visible and has the
 * expected text.
 */
package com.calvivel.app.ui.login

import com.calvivel.app.RunningApp
import android.net.Uri
import android.widget.TextView
import androidx.navigation.findNavController
import app.navigation.AppNavDirections
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.repository.account.AccountMgr
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInTest : RunningApp() {

    @Before
    fun openTheApp() = start()

    @Test
    fun aNewCustomerRegistersLogsOutAndSignsInAgainUnderTheirName() {
        open(AppNavDirections.actionToLogin())
        tap(R.id.btn_create_account)
        type(R.id.et_first_name, "Nova")
        type(R.id.et_last_name, "Lee")
        type(R.id.et_email, "nova@calvivel.example")
        type(R.id.et_password, "secret1")
        tap(R.id.cb_privacy)
        tap(R.id.btn_create_account)
        meTabShows("Hi, Nova")

        // The settings icon is tapped inside the Me tab's view. tv_space and then the
        // confirmation's yes sign the customer out.
        tap(R.id.iv_settings, meTab().requireView())
        tap(R.id.tv_space)
        tap(main.getString(R.string.dialog_yes))
        meTabShows("Sign in / Register")

        signIn("nova@calvivel.example", "secret1")
        meTabShows("Hi, Nova")
    }

    @Test
    fun aWrongPasswordShowsTheServersError() {
        signIn("demo@calvivel.example", "wrong-password")
        assertEquals(main.getString(R.string.incorrect_email_or_pwd), view<TextView>(R.id.tv_response_tips).text.toString())
    }

    @Test
    fun aForgottenPasswordIsResetFromTheMailedLinkAndSignsIn() {
        open(AppNavDirections.actionToLogin())
        tap(R.id.tv_forgot_password)
        type(R.id.et_email, "demo@calvivel.example")
        tap(R.id.btn_sign_submit)
        assertEquals(main.getString(R.string.reset_password_success), view<TextView>(R.id.tv_response_tips).text.toString())

        // demo is the servers' record of the customer. Its id and reset token are what the mailed
        // link would carry.
        val demo = servers.store.customers.getValue("demo@calvivel.example")
        // Navigating by the URI opens the reset page the way the mailed link would.
        main.findNavController(R.id.container).navigate(Uri.parse("https://dev.shop.example/account/reset/${demo.id}/${demo.resetToken}"))
        settle()
        type(R.id.et_password, "fresh-pass")
        type(R.id.et_password_confirm, "fresh-pass")
        tap(R.id.btn_activate_submit)

        // demo is the store's own record, so the password the servers set shows in it.
        assertEquals("fresh-pass", demo.password)
        meTabShows("Hi, Demo")
    }

    /** The invitation's activation page, from the link mailed to the customer with [token]. */
    private fun activate(token: String, password: String, confirmation: String = password) {
        val demo = servers.store.customers.getValue("demo@calvivel.example")
        // Only the token "invitation" now matches this customer; activate("stale", …) is the
        // failing case.
        demo.resetToken = "invitation"
        nav.navigate(Uri.parse("https://dev.shop.example/account/activate/${demo.id}/$token"))
        settle()
        type(R.id.et_password, password)
        type(R.id.et_password_confirm, confirmation)
        tap(R.id.btn_activate_submit)
    }

    @Test
    fun anInvitedCustomerActivatesTheAccountFromTheMailedLinkAndIsSignedIn() {
        activate("invitation", "welcome1")

        // The servers stored the activation password for the invited customer.
        assertEquals("welcome1", servers.store.customers.getValue("demo@calvivel.example").password)
        meTabShows("Hi, Demo")
    }

    @Test
    fun aFailedActivationGoesBackToSignInWithItsReason() {
        activate("stale", "welcome1")

        // A refused activation sends the user back to the sign-in page with the reason.
        assertEquals("loginFragment", destination)
        assertTrue(view<TextView>(R.id.tv_response_tips).text.startsWith("Could not activate your account"))
        assertFalse(AccountMgr.isLoggedIn())
    }

    @Test
    fun anActivationWhosePasswordsDifferIsNotSent() {
        activate("invitation", "welcome1", "welcome2")

        shows(R.id.tv_password_confirm_error_tips, R.string.login_password_mismatch)
        // Still demo1234: the mismatched passwords were never sent.
        assertEquals("demo1234", servers.store.customers.getValue("demo@calvivel.example").password)
    }

    @Test
    fun aSignedInCustomerOpensAWebPageSignedInThroughMultipass() {
        signIn("demo@calvivel.example", "demo1234")
        open(AppNavDirections.actionToMultipass("https://dev.shop.example/pages/rewards"))
        // Settles up to five times while the Multipass page is still current, as it hands over to
        // the web page.
        repeat(5) { if (page is MultipassFragment) settle() }

        val webUrl = main.findNavController(R.id.container).currentBackStackEntry!!.arguments!!.getString("webUrl")!!
        // The last path segment of the web URL must be a token the servers issued.
        assertTrue(webUrl + texts(), webUrl.substringAfterLast('/') in servers.store.multipassTokens)
    }

    @Test
    fun theStorefrontTokenIsRenewedOnlyOnceItsSevenDaysHavePassed() {
        signIn("demo@calvivel.example", "demo1234")
        val token = { AccountMgr.getCustomerAccountStore().token }
        val first = token()

        // Within seven days, tryRefreshToken keeps the same token.
        AccountMgr.tryRefreshToken()
        settle()
        assertEquals(first, token())

        // Makes the last refresh time look old, so the next call renews the token.
        MmkvDef.resetRefreshTokenTime()
        AccountMgr.tryRefreshToken()
        settle()
        assertNotEquals(first, token())
        // The new token is registered on the servers to the same customer.
        assertEquals("demo@calvivel.example", servers.store.accessTokens[token()])
        assertTrue(AccountMgr.isLoggedIn())
    }

    /** The message of the sign-in pages' checks, each where the shopper reads it: [id] shown with [message]. */
    private fun shows(id: Int, message: Int) {
        val tip = view<TextView>(id)
        assertTrue(tip.isShown)
        assertEquals(main.getString(message), tip.text.toString())
    }

    @Test
    fun eachRefusedFieldShowsItsMessage() {
        open(AppNavDirections.actionToLogin())
        // On the empty form, the email is the first field checked.
        tap(R.id.btn_sign_in)
        shows(R.id.tv_response_tips, R.string.login_email_required)

        // The first tap opens the registration form, and the second submits it empty.
        tap(R.id.btn_create_account)
        tap(R.id.btn_create_account)
        shows(R.id.tv_response_tips, R.string.login_first_name_required)
        type(R.id.et_first_name, "Ola")
        tap(R.id.btn_create_account)
        shows(R.id.tv_response_tips, R.string.login_last_name_required)
        type(R.id.et_last_name, "Berg")
        // An address with no domain fails the email check.
        type(R.id.et_email, "ola@")
        tap(R.id.btn_create_account)
        shows(R.id.tv_response_tips, R.string.email_tips)
        type(R.id.et_email, "ola@calvivel.example")
        // Three characters is below the minimum length, so registration refuses it.
        type(R.id.et_password, "abc")
        tap(R.id.btn_create_account)
        shows(R.id.tv_response_tips, R.string.login_password_short)

        // Activation refuses the same short password, with a different message in a different
        // field.
        activate("invitation", "abc")
        shows(R.id.tv_password_error_tips, R.string.login_password_length)
        // None of the refused attempts created the account.
        assertFalse(servers.store.customers.containsKey("ola@calvivel.example"))
    }

    @Test
    fun noAccountIsCreatedUntilThePrivacyTermsAreAccepted() {
        open(AppNavDirections.actionToLogin())
        tap(R.id.btn_create_account)
        type(R.id.et_first_name, "Ola")
        type(R.id.et_last_name, "Berg")
        type(R.id.et_email, "ola@calvivel.example")
        type(R.id.et_password, "secret1")
        tap(R.id.btn_create_account)

        // The page stays on registration and shows the privacy tip instead of sending anything.
        assertTrue(page is RegisterFragment)
        shows(R.id.tv_agree_privacy_tips, R.string.login_privacy_required)
        assertFalse(servers.store.customers.containsKey("ola@calvivel.example"))
    }
}
