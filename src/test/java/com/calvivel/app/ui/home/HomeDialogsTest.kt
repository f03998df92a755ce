/*
 * Starts the app to check the dialogs the home tab opens: the consent dialog, the upgrade dialog,
 * and a member notice with a Lottie animation. Remote config values are written into
 * FirebaseRemoteConfig's settings preferences before start, and the notice is placed in the
 * replacement servers' config store. The home dialogs are looked up by tag in HomeFragment's child
 * fragment manager. The notice's read state is checked on the servers' store.
 */
package com.calvivel.app.ui.home

import com.calvivel.app.RunningApp
import android.content.Context
import android.view.View
import androidx.fragment.app.DialogFragment
import org.robolectric.RuntimeEnvironment
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonParser
import com.airbnb.lottie.LottieAnimationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The dialogs that the home tab opens from the start, by the served remote config. */
@RunWith(RobolectricTestRunner::class)
class HomeDialogsTest : RunningApp() {

    /**
     * Must run before start(); commit writes synchronously so fetchAndActivate sees the value.
     */
    private fun serve(key: String, value: String) {
        RuntimeEnvironment.getApplication().getSharedPreferences(FirebaseRemoteConfig.SETTINGS_NAME, Context.MODE_PRIVATE)
            .edit().putString(key, value).commit()
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    @Test
    fun theConsentDialogAsksOnceAndAcceptingTurnsAnalyticsCookiesOn() {
        serve("enabled_consent_mode_dialog", "true")
        start()
        // With the consent flag on, the first start stops on the consent dialog instead of home.
        assertEquals("privacyDialogFragment", destination)

        tap(view(R.id.btn_accept))
        assertEquals("homeTabFragment", destination)
        assertTrue(MmkvDef.isOnAnalyticsCookies)
        // A second start goes straight to home: an accepted consent is not asked for again.
        start()
        assertEquals("homeTabFragment", destination)
    }

    @Test
    fun aNewerVersionIsOfferedByTheUpgradeDialogOnHome() {
        val context = RuntimeEnvironment.getApplication()
        // Installs 3.9.0 against a served 3.16.0, so a non-forced upgrade is expected.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "3.9.0"
        serve("upgrade_app", """{"app_version":"3.16.0","title":"New version","is_force":false}""")
        start()

        val home = page.childFragmentManager.fragments.first { it is HomeFragment }
        val dialog = home.childFragmentManager.findFragmentByTag("AppUpgradeDialogFragment") as DialogFragment
        // On failure, the message lists the texts the dialog's window does show.
        assertTrue(texts(dialog.dialog!!.window!!.decorView).toString(), "New version" in texts(dialog.dialog!!.window!!.decorView))
    }

    @Test
    fun aMembersNoticeShowsItsServedAnimationOverHome() {
        (servers.store.config as MutableMap)["notice"] = JsonParser.parseString("""{"id":"n1","title":"Welcome","type":1,
            "button_redirect_link":"http://{host}/collections/sale","extend":{"lottie_zip_url":"http://{host}/lottie/member-notice.zip",
            "lottie_play_config":[{"start_frame":0,"end_frame":15,"loops":1}]}}""")
        // Signed in before the app starts, so the notice is requested as a member.
        signIn()
        start()

        val home = page.childFragmentManager.fragments.first { it is HomeFragment }
        // The notice can be added after start returns, so settling repeats until its tag is found.
        settleUntil { home.childFragmentManager.findFragmentByTag("MemberNoticeDialogFragment") != null }
        val notice = home.childFragmentManager.findFragmentByTag("MemberNoticeDialogFragment") as DialogFragment
        assertTrue(notice.dialog!!.isShowing)
        // the served animation: 48 wide
        assertEquals(48, notice.requireView().findViewById<LottieAnimationView>(R.id.animation_view)!!.composition!!.bounds.width())

        // shown to the user, as the system's window manager tells a window that it is (Robolectric's leaves it hidden), it plays
        notice.dialog!!.window!!.decorView.viewRootImpl.dispatchAppVisibility(true)
        settle()
        // to its end: it shows its close and is read, and the next start shows it no more
        assertTrue(notice.requireView().findViewById<View>(R.id.tv_close)!!.isShown)
        // Playing to the end marks notice n1 as read on the servers.
        assertEquals(setOf("n1"), servers.store.readNotices)
        start()
        // After a fresh start, no notice dialog is added once it has been read.
        assertEquals(null, page.childFragmentManager.fragments.first { it is HomeFragment }.childFragmentManager.findFragmentByTag("MemberNoticeDialogFragment"))
    }
}
