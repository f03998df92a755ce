/*
 * Checks that LauncherActivity hands over to MainActivity, both with notifications on and with
 * them off, and that a product link opens the product page. The launcher is built with
 * Robolectric, and the activity it starts is read from its shadow. The launcher is then paused,
 * stopped and destroyed. In the permission test, onRequestPermissionsResult is called directly,
 * because Robolectric records the request without answering it.
 */
package com.calvivel.app.ui.launcher

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import com.calvivel.app.R
import com.calvivel.app.RunningApp
import com.calvivel.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest : RunningApp() {

    @Test
    fun theLauncherOpensTheMainActivityWithTheHomeTabs() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        settleUntil { shadowOf(launcher.get()).peekNextStartedActivity() != null } // after the launch ad, when one is served
        val next = shadowOf(launcher.get()).nextStartedActivity
        // The launcher is torn down before start() opens the app its own way.
        launcher.pause().stop().destroy()
        assertEquals(MainActivity::class.java.name, next.component?.className)

        start()
        assertEquals("homeTabFragment", destination)
    }

    @Test
    fun withNotificationsOffTheLauncherAsksForThemBeforeOpeningTheApp() {
        // With notifications off, the launcher shows NotificationPermissionLaunchFragment first.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        settleUntil { launcher.get().supportFragmentManager.fragments.any { it is NotificationPermissionLaunchFragment } }
        // to_click is the button in that fragment that leads to the permission request.
        tap(R.id.to_click, launcher.get().window.decorView)
        val asked = shadowOf(launcher.get()).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        // onRequestPermissionsResult is deprecated, but it is the method the result has to be
        // delivered to here.
        @Suppress("DEPRECATION")
        launcher.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        settle()
        val next = shadowOf(launcher.get()).nextStartedActivity
        launcher.pause().stop().destroy()

        assertEquals(MainActivity::class.java.name, next.component?.className)
    }

    @Test
    fun aProductLinkOpensTheProductPage() {
        start("https://shop.example/products/midi-dress")

        // the product page is shown, or under the activity popup that may open on top of it
        nav.getBackStackEntry(R.id.productDetailFragment)
    }
}
