package com.calvivel.app.ui.launcher

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.navigation.findNavController
import com.calvivel.app.R
import com.calvivel.app.ui.HomeTabFragment
import com.calvivel.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {

    @Test
    fun theLauncherOpensTheMainActivityWithTheHomeTabs() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragments = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        assertTrue(fragments.any { it is HomeTabFragment })
    }

    @Test
    fun aProductLinkOpensTheProductPage() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/products/midi-dress"))
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // the product page is shown, or under the activity popup that may open on top of it
        main.findNavController(R.id.container).getBackStackEntry(R.id.productDetailFragment)
    }
}
