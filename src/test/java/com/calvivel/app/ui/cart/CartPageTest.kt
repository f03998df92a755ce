package com.calvivel.app.ui.cart

import android.os.Bundle
import android.os.Looper
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.calvivel.app.R
import com.calvivel.app.ui.MainActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The cart page opened as the global cart action opens it, with the activity's view models it shares. */
@RunWith(RobolectricTestRunner::class)
class CartPageTest {

    @Test
    fun theCartPageOpensWithItsList() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        main.findNavController(R.id.container).navigate(R.id.global_action_to_cart, Bundle())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val host = main.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        val page = host.childFragmentManager.primaryNavigationFragment
        assertTrue(page is CartFragment)
        assertNotNull(page!!.requireView().findViewById(R.id.rv_cart))
    }
}
