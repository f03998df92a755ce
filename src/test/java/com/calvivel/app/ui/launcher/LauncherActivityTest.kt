package com.calvivel.app.ui.launcher

import com.calvivel.app.R
import com.calvivel.app.RunningApp
import com.calvivel.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest : RunningApp() {

    @Test
    fun theLauncherOpensTheMainActivityWithTheHomeTabs() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        settleUntil { shadowOf(launcher.get()).peekNextStartedActivity() != null } // after the launch ad, when one is served
        val next = shadowOf(launcher.get()).nextStartedActivity
        launcher.pause().stop().destroy()
        assertEquals(MainActivity::class.java.name, next.component?.className)

        start()
        assertEquals("homeTabFragment", destination)
    }

    @Test
    fun aProductLinkOpensTheProductPage() {
        start("https://shop.example/products/midi-dress")

        // the product page is shown, or under the activity popup that may open on top of it
        nav.getBackStackEntry(R.id.productDetailFragment)
    }
}
