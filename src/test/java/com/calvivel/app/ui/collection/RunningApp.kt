package com.calvivel.app.ui.collection

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.calvivel.app.R
import com.calvivel.app.repository.account.AccountMgr
import com.calvivel.app.repository.bloom.BloomBackendRepository
import com.calvivel.app.repository.shopify.ShopifyConfig
import com.calvivel.app.repository.shopify.ShopifyRetrofitRepository
import com.calvivel.app.ui.MainActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.ReplacementServers
import java.time.Duration

/** The app on the replacement servers, driven through its screens as a finger would (the tests of these screens extend it). */
abstract class RunningApp {

    lateinit var servers: ReplacementServers
    lateinit var main: MainActivity
    private var opened: ActivityController<MainActivity>? = null

    @Before
    fun startServers() {
        servers = ReplacementServers(0).start()
        MMKV.defaultMMKV().encode("is_dev_environment", true)
        MMKV.defaultMMKV().encode("dev_server_url", "http://127.0.0.1:${servers.port}")
        ShopifyConfig.loadDevEnvironmentFlag()
    }

    /** Signed out and the settings dropped again: they are kept in objects that outlive a test. */
    @After
    fun stopServers() {
        opened?.pause()?.stop()?.destroy() // its view models stop observing the account
        AccountMgr.logout2()
        settle() // the account's posted values delivered while this test's looper runs
        MMKV.defaultMMKV().clearAll()
        ShopifyConfig.loadDevEnvironmentFlag()
        servers.stop()
    }

    fun signIn() = runBlocking {
        val token = ShopifyRetrofitRepository.login("demo@calvivel.example", "demo1234").accessToken
        AccountMgr.getCustomerAccountStore().setToken(token)
        BloomBackendRepository.login(token, "demo@calvivel.example")
    }

    fun start(link: String? = null) {
        val intent = link?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
        opened = Robolectric.buildActivity(MainActivity::class.java, intent).setup().visible()
        main = opened!!.get()
        settle()
    }

    fun settle() = repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(15) }

    val nav: NavController get() = main.findNavController(R.id.container)

    /** The page on top. */
    val page: Fragment
        get() = (main.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    /** The shown view with [text] as its text or description, in [root] (all of the activity's windows by default). */
    fun find(text: String, root: View? = null): View? {
        val roots = root?.let { listOf(it) } ?: (listOf(main.window.decorView) + shadowOf(main.application).latestPopupWindow?.contentView.let { listOfNotNull(it) })
        return roots.firstNotNullOfOrNull { findIn(it, text) }
    }

    private fun findIn(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text || view.contentDescription == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findIn(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the view showing [text]: the nearest view that handles clicks. */
    fun tap(text: String) {
        var view = find(text) ?: throw AssertionError("'$text' is not shown")
        while (!view.hasOnClickListeners() && !view.isClickable) view = view.parent as? View ?: throw AssertionError("'$text' takes no tap")
        view.performClick()
        settle()
    }

    /** The texts shown in [root], in layout order. */
    fun texts(root: View = page.requireView()): List<String> = when {
        !root.isShown -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }
}
