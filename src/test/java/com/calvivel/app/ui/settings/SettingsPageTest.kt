package com.calvivel.app.ui.settings

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SettingsSwitchBinding
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.ui.login.RunningApp
import org.junit.After
import org.junit.Assert.assertEquals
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
        app.meTabShows("Sign in / Register")
    }

    @Test
    fun aTextMessageNumberAddedInTheAccountIsSubscribedByTheServer() {
        app.tap(R.id.tv_account)
        app.tap(R.id.tv_add_sms)
        app.type(R.id.edit, "2015550123")
        app.tap(R.id.tv_submit)
        app.tap(app.main.getString(R.string.im_sure))

        val demo = customers.getValue("demo@calvivel.example")
        assertTrue(demo.smsPhone.orEmpty(), demo.smsPhone.orEmpty().endsWith("2015550123"))
        assertEquals(1, demo.smsStatus)
    }

    @Test
    fun eightQuickTapsOnTheVersionOpenTheDeveloperSettings() {
        repeat(8) { app.view<View>(R.id.tv_version).performClick() }
        app.settle()

        assertTrue(app.page is DevSettingFragment)
    }

    @Test
    fun aPushSceneTurnedOffIsStoredByTheServer() {
        app.tap(R.id.layout_notif_settings)
        app.tap(R.id.footer_frame)
        val list = app.view<RecyclerView>(R.id.recycler_view)
        val promotion = (0 until list.childCount).map { list.getChildAt(it) }
            .first { (DataBindingUtil.getBinding<ViewDataBinding>(it) as? SettingsSwitchBinding)?.settings?.subTitle == "promotion" }
        switches(promotion).single().performClick()
        app.settle()

        assertEquals(0, (customers.getValue("demo@calvivel.example").pushScenes["promotion"] as Number).toInt())
    }
}
