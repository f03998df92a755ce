package com.calvivel.app.ui.home

import android.content.Context
import androidx.fragment.app.DialogFragment
import org.robolectric.RuntimeEnvironment
import com.calvivel.app.R
import com.calvivel.app.common.MmkvDef
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The dialogs that the home tab opens from the start, by the served remote config. */
@RunWith(RobolectricTestRunner::class)
class HomeDialogsTest {

    private var app: RunningApp? = null

    @After
    fun stop() { app?.stop() }

    private fun serve(key: String, value: String) {
        RuntimeEnvironment.getApplication().getSharedPreferences(FirebaseRemoteConfig.SETTINGS_NAME, Context.MODE_PRIVATE)
            .edit().putString(key, value).commit()
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    @Test
    fun theConsentDialogAsksOnceAndAcceptingTurnsAnalyticsCookiesOn() {
        serve("enabled_consent_mode_dialog", "true")
        val app = RunningApp().also { app = it }
        assertEquals("privacyDialogFragment", app.destination)

        app.tap(view = app.view(R.id.btn_accept))
        assertEquals("homeTabFragment", app.destination)
        assertTrue(MmkvDef.isOnAnalyticsCookies)
        app.restart()
        assertEquals("homeTabFragment", app.destination)
    }

    @Test
    fun aNewerVersionIsOfferedByTheUpgradeDialogOnHome() {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "3.9.0"
        serve("upgrade_app", """{"app_version":"3.16.0","title":"New version","is_force":false}""")
        val app = RunningApp().also { app = it }

        val home = app.page.childFragmentManager.fragments.first { it is HomeFragment }
        val dialog = home.childFragmentManager.findFragmentByTag("AppUpgradeDialogFragment") as DialogFragment
        assertTrue(app.texts(dialog.dialog!!.window!!.decorView).toString(), "New version" in app.texts(dialog.dialog!!.window!!.decorView))
    }
}
