package com.calvivel.app.ui.login

import android.widget.TextView
import app.navigation.AppNavDirections
import com.calvivel.app.R
import org.junit.After
import org.junit.Assert.assertEquals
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
        assertTrue(app.texts(app.meTab().requireView()).contains("Hi, Nova"))

        app.tap(R.id.iv_settings, app.meTab().requireView())
        app.tap(R.id.tv_space)
        app.tap(app.main.getString(R.string.dialog_yes))
        assertTrue(app.texts(app.meTab().requireView()).contains("Sign in / Register"))

        app.signIn("nova@calvivel.example", "secret1")
        assertTrue(app.texts(app.meTab().requireView()).contains("Hi, Nova"))
    }

    @Test
    fun aWrongPasswordShowsTheServersError() {
        app.signIn("demo@calvivel.example", "wrong-password")
        assertEquals(app.main.getString(R.string.incorrect_email_or_pwd), app.view<TextView>(R.id.tv_response_tips).text.toString())
    }
}
