package com.calvivel.app.ui.detail

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.calvivel.app.R
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.ui.MainActivity
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.ReplacementServers
import java.time.Duration

/** A product opened from its link, a size chosen on its page and added: the cart page lists it. */
@RunWith(RobolectricTestRunner::class)
class AddToCartTest {

    private lateinit var servers: ReplacementServers

    @Before
    fun startServers() {
        servers = ReplacementServers(0).start()
        (servers.store.config as MutableMap).remove("activity") // its popup would cover the pages
        MMKV.defaultMMKV().encode("is_dev_environment", true)
        MMKV.defaultMMKV().encode("dev_server_url", "http://127.0.0.1:${servers.port}")
        ShopifyConfig.loadDevEnvironmentFlag()
    }

    @After
    fun stopServers() {
        opened?.pause()?.stop()?.destroy() // its view models stop observing the account
        servers.stop()
    }

    private var opened: ActivityController<MainActivity>? = null

    private fun settle() = repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(15) }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the view showing [text], as a finger would: the nearest view that handles clicks. */
    private fun tap(root: View, text: String) {
        var view = find(root, text)
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        settle()
    }

    @Test
    fun aSizeChosenAndAddedIsInTheCart() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://dev.shop.example/products/midi-dress"))
        opened = Robolectric.buildActivity(MainActivity::class.java, link).setup().visible()
        val main = opened!!.get()
        settle()
        val pages = (main.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).childFragmentManager
        val product = pages.fragments.first { it is DetailFragment }.requireView()

        tap(product, "Add to cart")
        tap(product, "M")
        tap(product, "Add to cart")
        main.findNavController(R.id.container).navigate(R.id.global_action_to_cart)
        settle()

        assertEquals("Checkout (1)", (find(pages.primaryNavigationFragment!!.requireView(), "Checkout (1)") as TextView).text.toString())
    }
}
