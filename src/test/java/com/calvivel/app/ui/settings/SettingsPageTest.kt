package com.calvivel.app.ui.settings

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.widget.SwitchCompat
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.ui.login.RunningApp
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings page opened from a signed-in customer's Me tab. */
@RunWith(RobolectricTestRunner::class)
class SettingsPageTest {

    private val app = RunningApp()
    private val customers get() = app.servers.store.customers

    @Before
    fun openSettings() {
        app.signIn("demo@calvivel.example", "demo1234")
        app.tap(R.id.iv_settings, app.meTab().requireView())
    }

    @After
    fun stop() = app.stop()

    private fun switches(view: View): List<SwitchCompat> = when (view) {
        is SwitchCompat -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { switches(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun imperialUnitsChosenStayChosen() {
        app.tap(R.id.rb_unit_imperial)
        app.tap(R.id.iv_back)
        app.tap(R.id.iv_settings, app.meTab().requireView())

        assertTrue(app.view<RadioButton>(R.id.rb_unit_imperial).isChecked)
        assertFalse(MmkvDef.isUseMetricUnit)
    }

    @Test
    fun emailNewsTurnedOffIsStoredByTheServer() {
        customers.getValue("demo@calvivel.example").acceptsMarketing = true
        app.tap(R.id.layout_notif_settings)
        switches(app.page.requireView()).first().performClick()
        app.settle()
        app.tap(app.main.getString(R.string.close_all))

        assertFalse(customers.getValue("demo@calvivel.example").acceptsMarketing)
    }

    @Test
    fun aDeletedAccountIsSignedOutAndGoneFromTheServer() {
        app.tap(R.id.tv_account)
        app.tap(R.id.tv_delete_account)
        app.tap(R.id.btn_delete)
        app.tap(R.id.tv_yes)

        assertFalse(AccountMgr.isLoggedIn())
        assertFalse(customers.containsKey("demo@calvivel.example"))
        assertTrue(app.texts(app.meTab().requireView()).contains("Sign in / Register"))
    }
}
