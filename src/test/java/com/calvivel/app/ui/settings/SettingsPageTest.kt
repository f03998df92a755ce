/*
 * Exercises the settings page and its subpages as a signed-in customer against RunningApp's
 * replacement servers. Outcomes are checked on screen and in the server's store of customers,
 * access tokens and carts. The @Before starts the app, signs in the demo account and opens
 * settings from the Me tab. switches and pushSwitch find switches in a view tree, the second
 * through each row's data binding. Some tests first change MMKV, the SensorsABTest settings or the
 * Remote Config settings that the app reads.
 */
package com.calvivel.app.ui.settings

import com.calvivel.app.RunningApp
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SettingsSwitchBinding
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.ui.pages.PagesFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sensorsdata.abtest.SensorsABTest
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The settings page opened from a signed-in customer's Me tab. */
@RunWith(RobolectricTestRunner::class)
class SettingsPageTest : RunningApp() {

    /**
     * A getter, so each read reaches the store of the servers running now.
     */
    private val customers get() = servers.store.customers

    @Before
    fun openSettings() {
        start()
        signIn("demo@calvivel.example", "demo1234")
        // The settings icon is looked up inside the Me tab's view rather than the whole screen.
        tap(R.id.iv_settings, meTab().requireView())
    }

    /**
     * Walks the tree depth first in child order, so first() is the earliest switch in that order.
     */
    private fun switches(view: View): List<SwitchCompat> = when (view) {
        is SwitchCompat -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { switches(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun imperialUnitsChosenStayChosen() {
        // Leaving and reopening settings checks that the choice is read back, not just still
        // drawn.
        tap(R.id.rb_unit_imperial)
        tap(R.id.iv_back)
        tap(R.id.iv_settings, meTab().requireView())

        assertTrue(view<RadioButton>(R.id.rb_unit_imperial).isChecked)
        assertFalse(MmkvDef.isUseMetricUnit)
    }

    @Test
    fun emailNewsTurnedOffIsStoredByTheServer() {
        // Set on first, so a false value afterwards can only come from the app's request.
        customers.getValue("demo@calvivel.example").acceptsMarketing = true
        tap(R.id.layout_notif_settings)
        // Turns the page's first switch off, then confirms with the close_all prompt button.
        tap(switches(page.requireView()).first())
        tap(main.getString(R.string.close_all))

        assertFalse(customers.getValue("demo@calvivel.example").acceptsMarketing)
    }

    @Test
    fun aDeletedAccountIsSignedOutAndGoneFromTheServer() {
        tap(R.id.tv_account)
        tap(R.id.tv_delete_account)
        // Deleting asks twice: btn_delete, then tv_yes.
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
        // endsWith rather than equals, so a prefix stored before the typed digits is accepted.
        assertTrue(demo.smsPhone.orEmpty(), demo.smsPhone.orEmpty().endsWith("2015550123"))
        assertEquals(1, demo.smsStatus)
    }

    @Test
    fun aNumberTooShortForItsCountryIsRefused() {
        tap(R.id.tv_account)
        tap(R.id.tv_add_sms)
        type(R.id.edit, "12345")
        tap(R.id.tv_submit)

        // The error shows, the dialog stays open, and the server has no number stored.
        assertTrue(view<View>(R.id.tv_error).isShown)
        assertTrue(page is EditSmsDialogFragment)
        assertEquals(null, customers.getValue("demo@calvivel.example").smsPhone)
    }

    @Test
    fun theDevelopmentServersSwitchedOnInTheDeveloperSettingsServeTheRestartedApp() {
        MMKV.defaultMMKV().encode("is_dev_environment", false) // an install on the shop's own servers
        ShopifyConfig.loadDevEnvironmentFlag()
        tap(view<View>(R.id.tv_version), times = 8) // eight quick taps, each within a second of the last
        settle()
        // After the taps the developer settings page is showing.
        assertTrue(page is DevSettingFragment)

        // Cleared so that only the restarted app's requests are checked.
        servers.requests.clear()
        tap(main.getString(R.string.dev_environment))
        // Switching environments finishes the activity. start() then launches the app again.
        assertTrue(main.isFinishing)
        start()

        // Log entries start with the host, then a space, so the prefix pins the host.
        assertTrue(servers.requests.toString(), servers.requests.any { it.startsWith("dev-api.shop.example ") })
    }

    @Test
    fun theDeveloperSettingsNameEachExperimentWithItsVariant() {
        main.getSharedPreferences(SensorsABTest.SETTINGS_NAME, Context.MODE_PRIVATE).edit().putString("checkout_api", "B").commit()
        tap(view<View>(R.id.tv_version), times = 8)

        val lines = texts().flatMap { it.lines() }
        assertTrue(lines.toString(), "checkout_api -> B" in lines)
        // No line may show an experiment with an empty name.
        assertTrue(lines.toString(), lines.none { it.startsWith(" -> ") })
    }

    @Test
    fun theDeveloperCartTestAddsEachBestSellerOnce() {
        tap(view<View>(R.id.tv_version), times = 8) // eight quick taps, each within a second of the last
        settle()
        tap(R.id.btn_test_cart)
        settle()
        open(R.id.global_action_to_cart)

        // distinct reduces every quantity label to one value, which must be x1 for every item.
        assertEquals(texts().toString(), listOf("x1"), texts().filter { it.matches(Regex("x\\d+")) }.distinct())
    }

    @Test
    fun theCacheSizeShownDropsToNothingOnceCleared() {
        // 1 MiB in a nested folder plus 512 KiB at the root make 1.5 MiB, so files below
        // subfolders must be counted. Settings is reopened so the size is read again.
        File(main.cacheDir, "images/thumbs").apply { mkdirs() }.resolve("a.bin").writeBytes(ByteArray(1024 * 1024))
        File(main.cacheDir, "b.bin").writeBytes(ByteArray(512 * 1024))
        tap(R.id.iv_back)
        tap(R.id.iv_settings, meTab().requireView())
        val shown = view<TextView>(R.id.tv_cache_size).text.toString()
        // The size shows as a number with an "M" suffix. At least 1.5 allows for other cached
        // files.
        assertTrue(shown, shown.removeSuffix("M").toFloat() >= 1.5f)

        tap(R.id.layout_clear_cache)

        // After clearing, the size shows with two decimals.
        assertEquals("0.00M", view<TextView>(R.id.tv_cache_size).text.toString())
    }

    /**
     * Writes the consent-mode value into Remote Config's settings file, or clears that whole file
     * when off, then fetches and activates.
     */
    private fun serveConsentMode(on: Boolean) {
        main.getSharedPreferences(FirebaseRemoteConfig.SETTINGS_NAME, Context.MODE_PRIVATE).edit()
            .apply { if (on) putString("enabled_consent_mode_dialog", "true") else clear() }.commit()
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    @Test
    fun analyticsCookiesAllowedInPrivacyAreWhatTheCheckoutCarries() {
        serveConsentMode(true)
        // finally switches consent mode off again even if a step fails, so later tests see it off.
        try {
            tap(R.id.layout_privacy)
            tap(R.id.rb_on)
            tap(main.getString(R.string.cookies_save_choices))
            assertTrue(page is SettingsFragment)

            // The product link is navigated to directly, as an opened link would be.
            nav.navigate(Uri.parse("https://dev.shop.example/products/midi-dress"))
            settle()
            tap("Add to cart")
            tap("M")
            tap("Add to cart")
            open(R.id.global_action_to_cart)
            tap("Checkout (1)")
        } finally {
            serveConsentMode(false)
        }

        // Cart attributes are read as key and value maps. last takes the device info from the
        // latest checkout.
        val attributes = servers.store.carts.values.flatMap { it.attributes }.map { it as Map<*, *> }
        val device = attributes.last { it["key"] == "_calvivel_device_info" }["value"] as String
        // The device info is a JSON string. The cookie choice shows as enable_marketing_data set
        // to 1.
        assertTrue(device, "\"enable_marketing_data\":1" in device)
    }

    @Test
    fun privacyWithoutConsentModeOpensTheSocialResponsibilityPage() {
        // Consent mode is not served in this test, so privacy opens a content page instead of the
        // cookie choices.
        tap(R.id.layout_privacy)

        assertTrue(page is PagesFragment)
        assertTrue(texts().toString(), "Social Responsibility" in texts())
    }

    @Test
    fun signingOutAsksFirstAndThenTheServerForgetsTheSignIn() {
        // The token is kept so the server can be checked for it after signing out.
        val token = AccountMgr.getCustomerAccountStore().token
        // The first sign-out attempt is answered no, which must leave the customer signed in.
        tap(R.id.tv_space)
        tap(main.getString(R.string.dialog_no))
        assertTrue(page is SettingsFragment)
        assertTrue(AccountMgr.isLoggedIn())

        tap(R.id.tv_space)
        tap(main.getString(R.string.dialog_yes))

        assertFalse(servers.store.accessTokens.containsKey(token))
        meTabShows("Sign in / Register")
    }

    /** The switch of the push scene [key] on the push settings page. */
    private fun pushSwitch(key: String): SwitchCompat {
        // Only attached children are searched, so a scene's row must be on screen to be found.
        val list = view<RecyclerView>(R.id.recycler_view)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { (DataBindingUtil.getBinding<ViewDataBinding>(it) as? SettingsSwitchBinding)?.settings?.subTitle == key }
            .let { switches(it).single() }
    }

    @Test
    fun aPushSceneTurnedOffIsStoredByTheServer() {
        tap(R.id.layout_notif_settings)
        tap(R.id.footer_frame)
        // the server holds every scene on until the customer turns one off; the header above them has no switch
        assertTrue(pushSwitch("promotion").isChecked && pushSwitch("order").isChecked)
        assertEquals(2, switches(page.requireView()).count { it.isShown })
        tap(pushSwitch("promotion"))

        assertFalse(pushSwitch("promotion").isChecked)
        // pushScenes values are read as Number and turned to Int. Whatever numeric type the store
        // holds then compares equal to 0. Only the changed scene is stored.
        assertEquals(mapOf("promotion" to 0), customers.getValue("demo@calvivel.example").pushScenes.mapValues { (it.value as Number).toInt() })
        // Leaving and reopening shows that the switches are read back from the server.
        tap(R.id.iv_back)
        tap(R.id.footer_frame)
        assertFalse(pushSwitch("promotion").isChecked)
        assertTrue(pushSwitch("order").isChecked)
    }
}
