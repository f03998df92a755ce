package com.calvivel.app.ui.settings

import com.calvivel.app.RunningApp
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings page opened from a signed-in customer's Me tab. */
@RunWith(RobolectricTestRunner::class)
class SettingsPageTest : RunningApp() {

    private val customers get() = servers.store.customers

    @Before
    fun openSettings() {
        start()
        signIn("demo@calvivel.example", "demo1234")
        tap(R.id.iv_settings, meTab().requireView())
    }

    private fun switches(view: View): List<SwitchCompat> = when (view) {
        is SwitchCompat -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { switches(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun imperialUnitsChosenStayChosen() {
        tap(R.id.rb_unit_imperial)
        tap(R.id.iv_back)
        tap(R.id.iv_settings, meTab().requireView())

        assertTrue(view<RadioButton>(R.id.rb_unit_imperial).isChecked)
        assertFalse(MmkvDef.isUseMetricUnit)
    }

    @Test
    fun emailNewsTurnedOffIsStoredByTheServer() {
        customers.getValue("demo@calvivel.example").acceptsMarketing = true
        tap(R.id.layout_notif_settings)
        switches(page.requireView()).first().performClick()
        settle()
        tap(main.getString(R.string.close_all))

        assertFalse(customers.getValue("demo@calvivel.example").acceptsMarketing)
    }

    @Test
    fun aDeletedAccountIsSignedOutAndGoneFromTheServer() {
        tap(R.id.tv_account)
        tap(R.id.tv_delete_account)
        tap(R.id.btn_delete)
        tap(R.id.tv_yes)

        assertFalse(AccountMgr.isLoggedIn())
        assertFalse(customers.containsKey("demo@calvivel.example"))
        meTabShows("Sign in / Register")
    }

    @Test
    fun aTextMessageNumberAddedInTheAccountIsSubscribedByTheServer() {
        tap(R.id.tv_account)
        tap(R.id.tv_add_sms)
        type(R.id.edit, "2015550123")
        tap(R.id.tv_submit)
        tap(main.getString(R.string.im_sure))

        val demo = customers.getValue("demo@calvivel.example")
        assertTrue(demo.smsPhone.orEmpty(), demo.smsPhone.orEmpty().endsWith("2015550123"))
        assertEquals(1, demo.smsStatus)
    }

    @Test
    fun aNumberTooShortForItsCountryIsRefused() {
        tap(R.id.tv_account)
        tap(R.id.tv_add_sms)
        type(R.id.edit, "12345")
        tap(R.id.tv_submit)

        assertTrue(view<View>(R.id.tv_error).isShown)
        assertTrue(page is EditSmsDialogFragment)
        assertEquals(null, customers.getValue("demo@calvivel.example").smsPhone)
    }

    @Test
    fun eightQuickTapsOnTheVersionOpenTheDeveloperSettings() {
        repeat(8) { view<View>(R.id.tv_version).performClick() }
        settle()

        assertTrue(page is DevSettingFragment)
    }

    @Test
    fun aPushSceneTurnedOffIsStoredByTheServer() {
        tap(R.id.layout_notif_settings)
        tap(R.id.footer_frame)
        val list = view<RecyclerView>(R.id.recycler_view)
        val promotion = (0 until list.childCount).map { list.getChildAt(it) }
            .first { (DataBindingUtil.getBinding<ViewDataBinding>(it) as? SettingsSwitchBinding)?.settings?.subTitle == "promotion" }
        switches(promotion).single().performClick()
        settle()

        assertEquals(0, (customers.getValue("demo@calvivel.example").pushScenes["promotion"] as Number).toInt())
    }
}
