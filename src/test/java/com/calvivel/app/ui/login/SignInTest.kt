package com.calvivel.app.ui.login

import android.net.Uri
import android.widget.TextView
import androidx.navigation.findNavController
import app.navigation.AppNavDirections
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.repository.account.AccountMgr
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun aNewCustomerRegistersLogsOutAndSignsInAgainUnderTheirName() {
        app.open(AppNavDirections.actionToLogin())
        app.tap(R.id.btn_create_account)
        app.type(R.id.et_first_name, "Nova")
        app.type(R.id.et_last_name, "Lee")
        app.type(R.id.et_email, "nova@calvivel.example")
        app.type(R.id.et_password, "secret1")
        app.tap(R.id.cb_privacy)
        app.tap(R.id.btn_create_account)
        app.meTabShows("Hi, Nova")

        app.tap(R.id.iv_settings, app.meTab().requireView())
        app.tap(R.id.tv_space)
        app.tap(app.main.getString(R.string.dialog_yes))
        app.meTabShows("Sign in / Register")

        app.signIn("nova@calvivel.example", "secret1")
        app.meTabShows("Hi, Nova")
    }

    @Test
    fun aWrongPasswordShowsTheServersError() {
        app.signIn("demo@calvivel.example", "wrong-password")
        assertEquals(app.main.getString(R.string.incorrect_email_or_pwd), app.view<TextView>(R.id.tv_response_tips).text.toString())
    }

    @Test
    fun aForgottenPasswordIsResetFromTheMailedLinkAndSignsIn() {
        app.open(AppNavDirections.actionToLogin())
        app.tap(R.id.tv_forgot_password)
        app.type(R.id.et_email, "demo@calvivel.example")
        app.tap(R.id.btn_sign_submit)
        assertEquals(app.main.getString(R.string.reset_password_success), app.view<TextView>(R.id.tv_response_tips).text.toString())

        val demo = app.servers.store.customers.getValue("demo@calvivel.example")
        app.main.findNavController(R.id.container).navigate(Uri.parse("https://dev.shop.example/account/reset/${demo.id}/${demo.resetToken}"))
        app.settle()
        app.type(R.id.et_password, "fresh-pass")
        app.type(R.id.et_password_confirm, "fresh-pass")
        app.tap(R.id.btn_activate_submit)

        assertEquals("fresh-pass", demo.password)
        app.meTabShows("Hi, Demo")
    }

    @Test
    fun aSignedInCustomerOpensAWebPageSignedInThroughMultipass() {
        app.signIn("demo@calvivel.example", "demo1234")
        app.open(AppNavDirections.actionToMultipass("https://dev.shop.example/pages/rewards"))
        repeat(5) { if (app.page is MultipassFragment) app.settle() }

        val webUrl = app.main.findNavController(R.id.container).currentBackStackEntry!!.arguments!!.getString("webUrl")!!
        assertTrue(webUrl + app.texts(), webUrl.substringAfterLast('/') in app.servers.store.multipassTokens)
    }

    @Test
    fun theStorefrontTokenIsRenewedOnlyOnceItsSevenDaysHavePassed() {
        app.signIn("demo@calvivel.example", "demo1234")
        val token = { AccountMgr.getCustomerAccountStore().token }
        val first = token()

        AccountMgr.tryRefreshToken()
        app.settle()
        assertEquals(first, token())

        MmkvDef.resetRefreshTokenTime()
        AccountMgr.tryRefreshToken()
        app.settle()
        assertNotEquals(first, token())
        assertEquals("demo@calvivel.example", app.servers.store.accessTokens[token()])
        assertTrue(AccountMgr.isLoggedIn())
    }

    @Test
    fun noAccountIsCreatedUntilThePrivacyTermsAreAccepted() {
        app.open(AppNavDirections.actionToLogin())
        app.tap(R.id.btn_create_account)
        app.type(R.id.et_first_name, "Ola")
        app.type(R.id.et_last_name, "Berg")
        app.type(R.id.et_email, "ola@calvivel.example")
        app.type(R.id.et_password, "secret1")
        app.tap(R.id.btn_create_account)

        assertTrue(app.page is RegisterFragment)
        assertFalse(app.servers.store.customers.containsKey("ola@calvivel.example"))
    }
}
